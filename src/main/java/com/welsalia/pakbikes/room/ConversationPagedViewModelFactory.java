/*
 * Creates ConversationPagedViewModel instances that carry a database and the showAll choice, for
 * use with ViewModelProvider.
 */
package com.welsalia.pakbikes.room;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class ConversationPagedViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final AppDatabase database;
    private boolean showAll;

    public ConversationPagedViewModelFactory(AppDatabase database, boolean showAll) {
        this.database = database;
        this.showAll = showAll;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not read; each call builds a new view model from the stored arguments.
        return (T) new ConversationPagedViewModel(database, showAll);
    }

}
