/*
 * Creates MessagePagedViewModel instances for one conversation, holding the database and
 * conversation id it was given.
 */
package com.welsalia.pakbikes.room;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class MessagePagedViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final AppDatabase database;
    private int conversationId;

    public MessagePagedViewModelFactory(AppDatabase database, int conversationId) {
        this.database = database;
        this.conversationId = conversationId;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not read; every call returns a new MessagePagedViewModel for the stored
        // conversationId.
        return (T) new MessagePagedViewModel(database, conversationId);
    }

}
