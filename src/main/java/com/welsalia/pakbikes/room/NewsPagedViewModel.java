package com.welsalia.pakbikes.room;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.welsalia.pakbikes.model.NewsItem;

public class NewsPagedViewModel extends ViewModel {

    private final LiveData<d.p.g<NewsItem>> pagedList;

    /**
     * Builds the paged news LiveData once, so every getPagedList call on this instance returns the
     * same object.
     */
    public NewsPagedViewModel(AppDatabase database) {
        d.p.e_2<Integer, NewsItem> mPageList;
        mPageList = new d.p.e_2<>(database.getAppDao().getPagedNews(), 10);
        pagedList = mPageList.a();
    }

    public LiveData<d.p.g<NewsItem>> getPagedList() {
        return pagedList;
    }

}
