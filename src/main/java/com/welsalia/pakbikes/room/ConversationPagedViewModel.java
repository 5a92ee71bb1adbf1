package com.welsalia.pakbikes.room;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.welsalia.pakbikes.model.Question;

public class ConversationPagedViewModel extends ViewModel {

    private final LiveData<PagedList<Question>> pagedList;

    public ConversationPagedViewModel(AppDatabase database, boolean showAll) {
        LivePagedListBuilder<Integer, Question> mPageList;
        // showAll picks getLatestConversations, otherwise getPagedConversations. The choice is
        // fixed for this view model's life. The first load takes every row: the screens copy the
        // list and never load further pages.
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(10).setInitialLoadSizeHint(Integer.MAX_VALUE).build();
        if (showAll) {
            mPageList = new LivePagedListBuilder<>(database.getAppDao().getLatestConversations(), config);
        } else {
            mPageList = new LivePagedListBuilder<>(database.getAppDao().getPagedConversations(), config);
        }
        // Built once, so every getPagedList call shares this LiveData.
        pagedList = mPageList.build();
    }

    public LiveData<PagedList<Question>> getPagedList() {
        return pagedList;
    }

}
