/*
 * Creates NewsPagedViewModel instances over the given database, for use with ViewModelProvider.
 */
package com.welsalia.pakbikes.room;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class NewsPagedViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final AppDatabase database;

    public NewsPagedViewModelFactory(AppDatabase database) {
        this.database = database;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not read; each call returns a new NewsPagedViewModel on the stored
        // database.
        return (T) new NewsPagedViewModel(database);
    }

}
