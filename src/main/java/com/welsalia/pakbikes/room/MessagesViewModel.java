package com.welsalia.pakbikes.room;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;

import com.welsalia.pakbikes.model.Company;
import com.welsalia.pakbikes.model.Message;

import java.util.List;

/**
 * getCompanies returns the DAO's live company list. conversationId is used only for the paged
 * list built in the constructor.
 */
public class MessagesViewModel extends ViewModel {

    private final LiveData<List<Company>> companies;

    public MessagesViewModel(AppDatabase database, int conversationId) {

        // Taken once here, so every getCompanies call returns the same LiveData instance.
        companies = database.getAppDao().getCompaniesLive();

        // The paged message list is built here but its result is not kept.
        LivePagedListBuilder<Integer, Message> mPageList =
                new LivePagedListBuilder<>(database.getAppDao().getMessagesByConversation(conversationId), 10);

        mPageList.build();
    }

    public LiveData<List<Company>> getCompanies() {
        return companies;
    }

}
