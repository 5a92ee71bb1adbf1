package com.welsalia.pakbikes.room;

import androidx.lifecycle.LiveData;

import com.welsalia.pakbikes.model.Company;
import com.welsalia.pakbikes.model.Message;
import com.welsalia.pakbikes.model.NewsItem;
import com.welsalia.pakbikes.model.Question;

import java.util.List;

/**
 * Element types do not follow the method names: insertCompanies takes Question,
 * insertConversations takes Company, and getConversationsLive yields lists of Company.
 */
public interface AppDao {

    void insertCompanies(Question... companies);

    void insertConversations(Company... conversations);

    void insertMessages(Message... messages);

    void insertNews(NewsItem... news);

    d.p.d_2.a<Integer, NewsItem> getPagedNews();

    d.p.d_2.a<Integer, Message> getMessagesByConversation(int conversationId);

    d.p.d_2.a<Integer, Question> getPagedCompanies();

    d.p.d_2.a<Integer, Question> getPagedCompaniesWithModels();

    LiveData<List<Company>> getConversationsLive();

    void deleteAllConversations();

    void deleteAllMessages();

    void deleteAllNews();

    void updateUserName(String sOldName, String sNewName);

    void deleteConversationById(int id);
}
