package com.welsalia.pakbikes.room;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.welsalia.pakbikes.model.Message;

public class MessagePagedViewModel extends ViewModel {

    private final LiveData<d.p.g<Message>> pagedList;

    /**
     * Package-private: only code in this package, such as its factory, can construct it.
     */
    MessagePagedViewModel(AppDatabase database, int conversationId) {
        d.p.e_2<Integer, Message> mPageList;
        mPageList = new d.p.e_2<>(database.getAppDao().getMessagesByConversation(conversationId), 10);
        pagedList = mPageList.a();
    }

    public LiveData<d.p.g<Message>> getPagedList() {
        return pagedList;
    }

}
