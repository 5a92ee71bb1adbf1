/*
 * Data access contract for the local store: varargs inserts for companies, conversations, messages
 * and news; paged sources for news, for conversations and for one conversation's messages; a live
 * company list; and bulk or filtered deletes. The view models feed the paged factories into
 * LivePagedListBuilder.
 */
package com.welsalia.pakbikes.room;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import com.welsalia.pakbikes.model.Company;
import com.welsalia.pakbikes.model.Message;
import com.welsalia.pakbikes.model.NewsItem;
import com.welsalia.pakbikes.model.Question;

import java.util.List;

public interface AppDao {

    void insertCompanies(Company... companies);

    void insertConversations(Question... conversations);

    void insertMessages(Message... messages);

    void insertNews(NewsItem... news);

    DataSource.Factory<Integer, NewsItem> getPagedNews();

    DataSource.Factory<Integer, Message> getMessagesByConversation(int conversationId);

    DataSource.Factory<Integer, Question> getPagedConversations();

    DataSource.Factory<Integer, Question> getLatestConversations();

    LiveData<List<Company>> getCompaniesLive();

    void deleteAllConversations();

    void deleteAllCompanies();

    void deleteAllNews();

    void deleteMessageByUserAndDate(String date, String userName);

    void deleteMessagesByConversation(int conversationId);
}
