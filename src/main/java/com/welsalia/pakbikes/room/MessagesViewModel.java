package com.welsalia.pakbikes.room;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.welsalia.pakbikes.model.Company;
import com.welsalia.pakbikes.model.Message;

import java.util.List;

/**
 * getMessages returns the DAO's live conversation list. conversationId is used only for the paged
 * list built in the constructor.
 */
public class MessagesViewModel extends ViewModel {

    private final LiveData<List<Company>> messages;

    public MessagesViewModel(AppDatabase database, int conversationId) {

        // Taken once here, so every getMessages call returns the same LiveData instance.
        messages = database.getAppDao().getConversationsLive();

        // The paged message list is built here but its result is not kept.
        d.p.e_2<Integer, Message> mPageList =
                new d.p.e_2<>(database.getAppDao().getMessagesByConversation(conversationId), 10);

        mPageList.a();
    }

    public LiveData<List<Company>> getMessages() {
        return messages;
    }

}
