/*
 * Exposes a live paged list of one conversation's messages, loaded from the DAO in pages of ten.
 */
package com.welsalia.pakbikes.room;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.welsalia.pakbikes.model.Message;

public class MessagePagedViewModel extends ViewModel {

    private final LiveData<PagedList<Message>> pagedList;

    /**
     * Package-private, so it is created from within this package, as MessagePagedViewModelFactory
     * does; conversationId is fixed for the model's life.
     */
    MessagePagedViewModel(AppDatabase database, int conversationId) {
        LivePagedListBuilder<Integer, Message> mPageList;
        // A bare page size of 10 leaves the rest to PagedList defaults: the first load asks for 30
        // rows, then 10 per page.
        mPageList = new LivePagedListBuilder<>(database.getAppDao().getMessagesByConversation(conversationId), 10);
        pagedList = mPageList.build();
    }

    public LiveData<PagedList<Message>> getPagedList() {
        return pagedList;
    }

}
