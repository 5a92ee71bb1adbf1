/*
 * Exposes the news table as a live paged list, built once in the constructor from the DAO's paged
 * news source.
 */
package com.welsalia.pakbikes.room;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.welsalia.pakbikes.model.NewsItem;

public class NewsPagedViewModel extends ViewModel {

    /**
     * The same LiveData is returned on every call; it emits a new list whenever the data source is
     * invalidated.
     */
    private final LiveData<PagedList<NewsItem>> pagedList;

    public NewsPagedViewModel(AppDatabase database) {
        LivePagedListBuilder<Integer, NewsItem> mPageList;
        // The first load takes every row: the screens copy the list and never load further pages.
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(10).setInitialLoadSizeHint(Integer.MAX_VALUE).build();
        mPageList = new LivePagedListBuilder<>(database.getAppDao().getPagedNews(), config);
        // build() returns LiveData whose first list is computed on a background executor once the
        // LiveData gains an active observer.
        pagedList = mPageList.build();
    }

    public LiveData<PagedList<NewsItem>> getPagedList() {
        return pagedList;
    }

}
