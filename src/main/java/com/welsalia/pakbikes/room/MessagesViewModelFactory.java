/*
 * Creates MessagesViewModel instances from a database and a conversation id, for use with
 * ViewModelProvider.
 */
package com.welsalia.pakbikes.room;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class MessagesViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final AppDatabase database;
    private int conversationId;

    public MessagesViewModelFactory(AppDatabase database, int conversationId) {
        this.database = database;
        this.conversationId = conversationId;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The requested modelClass is not read, so each call builds a new MessagesViewModel from
        // the stored arguments.
        return (T) new MessagesViewModel(database, conversationId);
    }

}
