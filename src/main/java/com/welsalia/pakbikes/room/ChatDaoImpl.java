/*
 * Maps the Company, Message, Question and NewsItem models to the Companey, Message, Conversation
 * and News tables through Room's support statements. Insert adapters turn each object into bound
 * parameters, shared delete statements clear whole tables or the messages that match, and the read
 * paths turn cursor rows back into objects. The constructor builds every adapter and statement
 * once against the given RoomDatabase. Each write method then wraps its statement in a transaction
 * on that same database. Reads come in two forms: a company list that is recomputed when its table
 * changes, and paging factories whose data sources are rebuilt when their table changes. The
 * column names written by the insert adapters must match the names the readers look up, or reads
 * throw.
 */
package com.welsalia.pakbikes.room;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welsalia.pakbikes.model.Company;
import com.welsalia.pakbikes.model.Message;
import com.welsalia.pakbikes.model.NewsItem;
import com.welsalia.pakbikes.model.Question;
import com.welsalia.pakbikes.model.TypeConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements AppDao over one RoomDatabase; all SQL text for the four tables lives here, so a
 * schema change means editing both the writing and the reading side below.
 */
public final class ChatDaoImpl implements AppDao {
    /**
     * Database shared by every adapter, statement and query below; writes open transactions on it
     * and reads run their cursors through it.
     */
    private final RoomDatabase database;

    /**
     * Writes Company rows with INSERT OR REPLACE, so inserting a company whose id already exists
     * overwrites the stored row instead of failing.
     */
    private final EntityInsertionAdapter<Company> companyInsertionAdapter;

    /**
     * Writes Message rows with INSERT OR REPLACE; a message with an existing id replaces the
     * stored one.
     */
    private final EntityInsertionAdapter<Message> messageInsertionAdapter;

    /**
     * Writes Question objects into the Conversation table with INSERT OR IGNORE. A question whose
     * id already exists is skipped and the stored row stays unchanged, unlike the other three
     * insert adapters.
     */
    private final EntityInsertionAdapter<Question> conversationInsertionAdapter;

    /**
     * Writes NewsItem rows with INSERT OR REPLACE, keyed by id.
     */
    private final EntityInsertionAdapter<NewsItem> newsInsertionAdapter;

    /**
     * SharedSQLiteStatement hands out one reusable compiled statement; each delete method must
     * acquire it and release it when done so the next call can take it again.
     */
    private final SharedSQLiteStatement deleteAllCompaniesStatement;

    /**
     * Deletes every message of one conversation; its single placeholder is bound on each call.
     */
    private final SharedSQLiteStatement deleteMessagesByConversationStatement;

    /**
     * Deletes messages that match both a user name and a date string; placeholder 1 is the user
     * name and 2 is the date.
     */
    private final SharedSQLiteStatement deleteMessageByUserAndDateStatement;

    /**
     * Clears the whole Conversation table, with nothing to bind.
     */
    private final SharedSQLiteStatement deleteAllConversationsStatement;

    private final SharedSQLiteStatement deleteAllNewsStatement;

    /**
     * Only builds the adapters and statements and their SQL text; no SQL is executed here, so
     * construction does not touch table contents.
     */
    public ChatDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.companyInsertionAdapter = new EntityInsertionAdapter<Company>(__db) {
            @Override
            public String createQuery() {
                // Values are bound by position, so the column order here must match the bind
                // indexes below: 1 id, 2 name, 3 iconName, 4 totalModels.
                return "INSERT OR REPLACE INTO `Companey`(`id`,`name`,`iconName`,`totalModels`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Company value) {
                stmt.bindLong(1, value.getId());
                // bindString rejects null, so each nullable string field is checked first and a
                // null value is stored as SQL NULL.
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                // iconName is bound as a number and read back with getInt, so it is stored as an
                // integer rather than text.
                stmt.bindLong(3, value.getIconName());
                stmt.bindLong(4, value.getTotalModels());
            }
        };
        this.messageInsertionAdapter = new EntityInsertionAdapter<Message>(__db) {
            @Override
            public String createQuery() {
                // Twelve columns bound by index 1 to 12 in this order; adding a column means
                // changing both this list and every index in bind below.
                return "INSERT OR REPLACE INTO `Message`(`id`,`userName`,`message`,`msgDate`,`userImage`,`subMessageStatus`,`subUserName`,`subMessage`,`subMsgPosition`,`subMsgUserName`,`userId`,`conversationId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Message value) {
                stmt.bindLong(1, value.getId());
                if (value.getUserName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserName());
                }
                if (value.getMessage() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMessage());
                }
                if (value.getMsgDate() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMsgDate());
                }
                if (value.getUserImage() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUserImage());
                }
                // The boolean is stored as 1 or 0; the paged reader turns any nonzero value back
                // into true.
                final int _tmp;
                _tmp = value.isSubMessageStatus() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                if (value.getSubUserName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getSubUserName());
                }
                if (value.getSubMessage() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getSubMessage());
                }
                // subMsgPosition, userId and conversationId are bound as numbers with no null
                // branch.
                stmt.bindLong(9, value.getSubMsgPosition());
                if (value.getSubMsgUserName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getSubMsgUserName());
                }
                stmt.bindLong(11, value.getUserId());
                stmt.bindLong(12, value.getConversationId());
            }
        };
        this.conversationInsertionAdapter = new EntityInsertionAdapter<Question>(__db) {
            @Override
            public String createQuery() {
                // The entity is Question but the target table is Conversation. With OR IGNORE a
                // duplicate id keeps the earlier row, so later edits to an existing question are
                // not written by insertConversations.
                return "INSERT OR IGNORE INTO `Conversation`(`id`,`userImage`,`userName`,`date`,`totalAwnsers`,`askedQuestion`,`userId`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Question value) {
                stmt.bindLong(1, value.getId());
                if (value.getUserImage() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserImage());
                }
                if (value.getUserName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUserName());
                }
                if (value.getDate() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDate());
                }
                stmt.bindLong(5, value.getTotalAwnsers());
                if (value.getAskedQuestion() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAskedQuestion());
                }
                stmt.bindLong(7, value.getUserId());
            }
        };
        this.newsInsertionAdapter = new EntityInsertionAdapter<NewsItem>(__db) {
            @Override
            public String createQuery() {
                // galleryImages is a list held in a single text column; it is converted to a
                // string when bound and back to a list when read.
                return "INSERT OR REPLACE INTO `News`(`id`,`title`,`date`,`description`,`bannerImage`,`galleryImages`,`companyName`,`pricesList`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NewsItem value) {
                stmt.bindLong(1, value.getId());
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getDate() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDate());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDescription());
                }
                if (value.getBannerImage() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getBannerImage());
                }
                final String _tmp;
                // The converted string, not the list, is what gets bound; a null result is stored
                // as NULL.
                _tmp = TypeConverters.fromArrayList(value.getGalleryImages());
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }
                if (value.getCompanyName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCompanyName());
                }
                if (value.getPricesList() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPricesList());
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<Message>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `Message` SET `id` = ?,`userName` = ?,`message` = ?,`msgDate` = ?,`userImage` = ?,`subMessageStatus` = ?,`subUserName` = ?,`subMessage` = ?,`subMsgPosition` = ?,`subMsgUserName` = ?,`userId` = ?,`conversationId` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Message value) {
                stmt.bindLong(1, value.getId());
                if (value.getUserName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserName());
                }
                if (value.getMessage() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMessage());
                }
                if (value.getMsgDate() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMsgDate());
                }
                if (value.getUserImage() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUserImage());
                }
                final int _tmp;
                _tmp = value.isSubMessageStatus() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                if (value.getSubUserName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getSubUserName());
                }
                if (value.getSubMessage() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getSubMessage());
                }
                stmt.bindLong(9, value.getSubMsgPosition());
                if (value.getSubMsgUserName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getSubMsgUserName());
                }
                stmt.bindLong(11, value.getUserId());
                stmt.bindLong(12, value.getConversationId());
                stmt.bindLong(13, value.getId());
            }
        };
        this.deleteAllCompaniesStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row; there is no WHERE clause and nothing to bind.
                final String _query = "DELETE FROM Companey";
                return _query;
            }
        };
        this.deleteMessagesByConversationStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Its only placeholder is filled with the conversation id on each call.
                final String _query = "DELETE FROM Message WHERE conversationId=?";
                return _query;
            }
        };
        this.deleteMessageByUserAndDateStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Message WHERE userName=? AND msgDate=?";
                return _query;
            }
        };
        this.deleteAllConversationsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Conversation";
                return _query;
            }
        };
        this.deleteAllNewsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM News";
                return _query;
            }
        };
    }

    @Override
    public void insertCompanies(Company... companies) {
        // The transaction makes the batch all-or-nothing. If any row throws, endTransaction runs
        // without setTransactionSuccessful and every row from this call is rolled back. An empty
        // array commits an empty transaction.
        this.database.beginTransaction();
        try {
            companyInsertionAdapter.insert(companies);
            // Must follow the insert and come before endTransaction; without it, ending the
            // transaction rolls the inserts back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertConversations(Question... conversations) {
        // Same all-or-nothing batch as insertCompanies. Rows whose id already exists are skipped
        // by OR IGNORE rather than failing the batch, so a mix of new and old questions stores
        // only the new ones.
        this.database.beginTransaction();
        try {
            conversationInsertionAdapter.insert(conversations);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertMessages(Message... messages) {
        // All messages in the array replace or add rows inside this one transaction, so observers
        // of Message see the batch as a single change.
        this.database.beginTransaction();
        try {
            this.messageInsertionAdapter.insert(messages);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertNews(NewsItem... news) {
        // Same batch pattern; a NewsItem with an existing id overwrites the stored row, including
        // its gallery string.
        this.database.beginTransaction();
        try {
            newsInsertionAdapter.insert(news);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAllCompanies() {
        // The statement is acquired before the transaction opens and released only in the finally
        // block after endTransaction, so it goes back to the shared slot whether the delete
        // succeeds or throws.
        final SupportSQLiteStatement _stmt = deleteAllCompaniesStatement.acquire();
        this.database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed. The count is dropped, so
            // clearing an empty table and a full one look the same to the caller.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            deleteAllCompaniesStatement.release(_stmt);
        }
    }

    @Override
    public void deleteMessagesByConversation(int conversationId) {
        final SupportSQLiteStatement _stmt = deleteMessagesByConversationStatement.acquire();
        this.database.beginTransaction();
        try {
            // conversationId fills the only placeholder; an id with no messages deletes nothing
            // and the transaction still commits.
            _stmt.bindLong(1, conversationId);
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            deleteMessagesByConversationStatement.release(_stmt);
        }
    }

    @Override
    public void deleteMessageByUserAndDate(String date, String userName) {
        final SupportSQLiteStatement _stmt = deleteMessageByUserAndDateStatement.acquire();
        this.database.beginTransaction();
        try {
            // A null bound to either placeholder makes that SQL equality unknown rather than true,
            // so no row is deleted when either argument is null.
            if (userName == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, userName);
            }
            if (date == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, date);
            }
            // Every message with this exact user name and date string is removed, so several
            // messages that share both values are all deleted together.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            deleteMessageByUserAndDateStatement.release(_stmt);
        }
    }

    @Override
    public void deleteAllConversations() {
        // Same acquire, transaction and release order as deleteAllCompanies.
        final SupportSQLiteStatement _stmt = deleteAllConversationsStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            deleteAllConversationsStatement.release(_stmt);
        }
    }

    @Override
    public void deleteAllNews() {
        // Same acquire, transaction and release order as deleteAllCompanies; the statement is
        // released even if the delete throws.
        final SupportSQLiteStatement _stmt = deleteAllNewsStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            deleteAllNewsStatement.release(_stmt);
        }
    }

    @Override
    public LiveData<List<Company>> getCompaniesLive() {
        // The query has no ORDER BY, so companies come back in whatever order SQLite returns them.
        final String _sql = "select * from Companey";
        // The pooled query object is held for the life of this LiveData and goes back to the pool
        // only in finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // compute runs on the database's query executor, off the caller's thread; getLiveData
        // returns the observable holder that receives each result.
        return new ComputableLiveData<List<Company>>(database.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Company> compute() {
                // The observer is created on the first compute rather than at construction. It is
                // added as a weak observer, so the invalidation tracker does not keep this
                // LiveData alive.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("Companey") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // invalidate schedules compute to run again, so any write to Companey
                            // reloads the whole list for active observers.
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfIconName = _cursor.getColumnIndexOrThrow("iconName");
                    final int _cursorIndexOfTotalModels = _cursor.getColumnIndexOrThrow("totalModels");
                    // Sized to the row count up front; an empty table gives an empty list, never
                    // null.
                    final List<Company> _result = new ArrayList<Company>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Company _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final int _tmpIconName;
                        _tmpIconName = _cursor.getInt(_cursorIndexOfIconName);
                        final int _tmpTotalModels;
                        _tmpTotalModels = _cursor.getInt(_cursorIndexOfTotalModels);
                        // Constructor arguments go in the order id, name, iconName, totalModels; a
                        // NULL name column gives a null name.
                        _item = new Company(_tmpId,_tmpName,_tmpIconName,_tmpTotalModels);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so the cursor is freed even when a column lookup throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query only when this object is garbage collected, not when
                // observers go away.
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public DataSource.Factory<Integer, Question> getPagedConversations() {
        // Newest first by id; the data source pages through this ordering by wrapping it with
        // LIMIT and OFFSET.
        final String _sql = "select * from Conversation ORDER BY id DESC";
        // One query object with no arguments is shared by every data source this factory creates.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new DataSource.Factory<Integer, Question>() {
            // Called again each time the current data source is invalidated; every new source
            // reruns the same SQL from the start of the ordering.
            @Override
            public LimitOffsetDataSource<Question> create() {
                // false means the count and the page loads are not wrapped in a transaction. The
                // table name makes the source invalid whenever Conversation changes, so inserts
                // and deletes lead to a fresh source.
                return new LimitOffsetDataSource<Question>(database, _statement, false, "Conversation") {
                    @Override
                    protected List<Question> convertRows(Cursor cursor) {
                        // Column positions are looked up by name once per page, so table column
                        // order does not matter; a missing column makes getColumnIndexOrThrow
                        // throw IllegalArgumentException.
                        final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
                        final int _cursorIndexOfUserImage = cursor.getColumnIndexOrThrow("userImage");
                        final int _cursorIndexOfUserName = cursor.getColumnIndexOrThrow("userName");
                        final int _cursorIndexOfDate = cursor.getColumnIndexOrThrow("date");
                        final int _cursorIndexOfTotalAwnsers = cursor.getColumnIndexOrThrow("totalAwnsers");
                        final int _cursorIndexOfAskedQuestion = cursor.getColumnIndexOrThrow("askedQuestion");
                        final int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("userId");
                        final List<Question> _result = new ArrayList<Question>(cursor.getCount());
                        while(cursor.moveToNext()) {
                            final Question _item;
                            // Question is filled through a no-argument constructor and setters,
                            // unlike Company and NewsItem, which take every value in their
                            // constructor.
                            _item = new Question();
                            final int _tmpId;
                            _tmpId = cursor.getInt(_cursorIndexOfId);
                            _item.setId(_tmpId);
                            final String _tmpUserImage;
                            _tmpUserImage = cursor.getString(_cursorIndexOfUserImage);
                            _item.setUserImage(_tmpUserImage);
                            final String _tmpUserName;
                            _tmpUserName = cursor.getString(_cursorIndexOfUserName);
                            _item.setUserName(_tmpUserName);
                            final String _tmpDate;
                            _tmpDate = cursor.getString(_cursorIndexOfDate);
                            _item.setDate(_tmpDate);
                            final int _tmpTotalAwnsers;
                            _tmpTotalAwnsers = cursor.getInt(_cursorIndexOfTotalAwnsers);
                            _item.setTotalAwnsers(_tmpTotalAwnsers);
                            final String _tmpAskedQuestion;
                            _tmpAskedQuestion = cursor.getString(_cursorIndexOfAskedQuestion);
                            _item.setAskedQuestion(_tmpAskedQuestion);
                            // userId is read as a long while id is read as an int.
                            final long _tmpUserId;
                            _tmpUserId = cursor.getLong(_cursorIndexOfUserId);
                            _item.setUserId(_tmpUserId);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    @Override
    public DataSource.Factory<Integer, Question> getLatestConversations() {
        // LIMIT 2 sits inside the query that the data source wraps, so its count and its pages
        // cover at most two rows. With ids 1 to 5 stored, the list holds only ids 5 and 4.
        final String _sql = "select * from Conversation ORDER BY id DESC LIMIT 2";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new DataSource.Factory<Integer, Question>() {
            @Override
            public LimitOffsetDataSource<Question> create() {
                // Like the full list, this source is invalidated by any change to Conversation, so
                // a new question replaces the older of the two shown.
                return new LimitOffsetDataSource<Question>(database, _statement, false, "Conversation") {
                    @Override
                    protected List<Question> convertRows(Cursor cursor) {
                        // Row mapping matches getPagedConversations column for column, so both
                        // lists produce identical Question objects.
                        final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
                        final int _cursorIndexOfUserImage = cursor.getColumnIndexOrThrow("userImage");
                        final int _cursorIndexOfUserName = cursor.getColumnIndexOrThrow("userName");
                        final int _cursorIndexOfDate = cursor.getColumnIndexOrThrow("date");
                        final int _cursorIndexOfTotalAwnsers = cursor.getColumnIndexOrThrow("totalAwnsers");
                        final int _cursorIndexOfAskedQuestion = cursor.getColumnIndexOrThrow("askedQuestion");
                        final int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("userId");
                        final List<Question> _result = new ArrayList<Question>(cursor.getCount());
                        while(cursor.moveToNext()) {
                            final Question _item;
                            _item = new Question();
                            final int _tmpId;
                            _tmpId = cursor.getInt(_cursorIndexOfId);
                            _item.setId(_tmpId);
                            final String _tmpUserImage;
                            _tmpUserImage = cursor.getString(_cursorIndexOfUserImage);
                            _item.setUserImage(_tmpUserImage);
                            final String _tmpUserName;
                            _tmpUserName = cursor.getString(_cursorIndexOfUserName);
                            _item.setUserName(_tmpUserName);
                            final String _tmpDate;
                            _tmpDate = cursor.getString(_cursorIndexOfDate);
                            _item.setDate(_tmpDate);
                            final int _tmpTotalAwnsers;
                            _tmpTotalAwnsers = cursor.getInt(_cursorIndexOfTotalAwnsers);
                            _item.setTotalAwnsers(_tmpTotalAwnsers);
                            final String _tmpAskedQuestion;
                            _tmpAskedQuestion = cursor.getString(_cursorIndexOfAskedQuestion);
                            _item.setAskedQuestion(_tmpAskedQuestion);
                            final long _tmpUserId;
                            _tmpUserId = cursor.getLong(_cursorIndexOfUserId);
                            _item.setUserId(_tmpUserId);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    @Override
    public DataSource.Factory<Integer, Message> getMessagesByConversation(
            int conversationId) {
        // Only messages of one conversation, ordered by msgDate ascending as the stored values
        // compare.
        final String _sql = "select * from Message Where conversationId=? ORDER BY msgDate ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The id is bound once here, so every data source the factory creates later reads the same
        // conversation; showing another conversation needs a new call.
        _statement.bindLong(1, conversationId);
        return new DataSource.Factory<Integer, Message>() {
            @Override
            public LimitOffsetDataSource<Message> create() {
                // Invalidated by any change to the Message table, including writes to other
                // conversations, which also reload this list.
                return new LimitOffsetDataSource<Message>(database, _statement, false, "Message") {
                    @Override
                    protected List<Message> convertRows(Cursor cursor) {
                        final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
                        final int _cursorIndexOfUserName = cursor.getColumnIndexOrThrow("userName");
                        final int _cursorIndexOfMessage = cursor.getColumnIndexOrThrow("message");
                        final int _cursorIndexOfMsgDate = cursor.getColumnIndexOrThrow("msgDate");
                        final int _cursorIndexOfUserImage = cursor.getColumnIndexOrThrow("userImage");
                        final int _cursorIndexOfSubMessageStatus = cursor.getColumnIndexOrThrow("subMessageStatus");
                        final int _cursorIndexOfSubUserName = cursor.getColumnIndexOrThrow("subUserName");
                        final int _cursorIndexOfSubMessage = cursor.getColumnIndexOrThrow("subMessage");
                        final int _cursorIndexOfSubMsgPosition = cursor.getColumnIndexOrThrow("subMsgPosition");
                        final int _cursorIndexOfSubMsgUserName = cursor.getColumnIndexOrThrow("subMsgUserName");
                        final int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("userId");
                        final int _cursorIndexOfConversationId = cursor.getColumnIndexOrThrow("conversationId");
                        final List<Message> _result = new ArrayList<Message>(cursor.getCount());
                        while(cursor.moveToNext()) {
                            final Message _item;
                            _item = new Message();
                            final int _tmpId;
                            _tmpId = cursor.getInt(_cursorIndexOfId);
                            _item.setId(_tmpId);
                            final String _tmpUserName;
                            _tmpUserName = cursor.getString(_cursorIndexOfUserName);
                            _item.setUserName(_tmpUserName);
                            final String _tmpMessage;
                            _tmpMessage = cursor.getString(_cursorIndexOfMessage);
                            _item.setMessage(_tmpMessage);
                            final String _tmpDate;
                            _tmpDate = cursor.getString(_cursorIndexOfMsgDate);
                            _item.setMsgDate(_tmpDate);
                            final String _tmpUserImage;
                            _tmpUserImage = cursor.getString(_cursorIndexOfUserImage);
                            _item.setUserImage(_tmpUserImage);
                            final boolean _tmpSubMsgStatus;
                            final int _tmp;
                            _tmp = cursor.getInt(_cursorIndexOfSubMessageStatus);
                            // Any nonzero stored value reads as true, so 1 and 2 both give true
                            // and only 0 gives false.
                            _tmpSubMsgStatus = _tmp != 0;
                            _item.setSubMessageStatus(_tmpSubMsgStatus);
                            final String _tmpSubName;
                            _tmpSubName = cursor.getString(_cursorIndexOfSubUserName);
                            _item.setSubUserName(_tmpSubName);
                            final String _tmpSubMessage;
                            _tmpSubMessage = cursor.getString(_cursorIndexOfSubMessage);
                            _item.setSubMessage(_tmpSubMessage);
                            final int _tmpIndex;
                            _tmpIndex = cursor.getInt(_cursorIndexOfSubMsgPosition);
                            _item.setSubMsgPosition(_tmpIndex);
                            final String _tmpSubMsgUserName;
                            _tmpSubMsgUserName = cursor.getString(_cursorIndexOfSubMsgUserName);
                            _item.setSubMsgUserName(_tmpSubMsgUserName);
                            final long _tmpUserId;
                            _tmpUserId = cursor.getLong(_cursorIndexOfUserId);
                            _item.setUserId(_tmpUserId);
                            // conversationId is read back as an int, matching the int parameter
                            // used to filter and delete by conversation.
                            final int _tmpConversationId;
                            _tmpConversationId = cursor.getInt(_cursorIndexOfConversationId);
                            _item.setConversationId(_tmpConversationId);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    @Override
    public DataSource.Factory<Integer, NewsItem> getPagedNews() {
        // Newest news first by id, paged the same way as conversations and invalidated by changes
        // to News.
        final String _sql = "select * from News ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new DataSource.Factory<Integer, NewsItem>() {
            @Override
            public LimitOffsetDataSource<NewsItem> create() {
                return new LimitOffsetDataSource<NewsItem>(database, _statement, false, "News") {
                    @Override
                    protected List<NewsItem> convertRows(Cursor cursor) {
                        final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
                        final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
                        final int _cursorIndexOfDate = cursor.getColumnIndexOrThrow("date");
                        final int _cursorIndexOfDescription = cursor.getColumnIndexOrThrow("description");
                        final int _cursorIndexOfBannerImage = cursor.getColumnIndexOrThrow("bannerImage");
                        final int _cursorIndexOfGalleryImages = cursor.getColumnIndexOrThrow("galleryImages");
                        final int _cursorIndexOfCompanyName = cursor.getColumnIndexOrThrow("companyName");
                        final int _cursorIndexOfPricesList = cursor.getColumnIndexOrThrow("pricesList");
                        final List<NewsItem> _result = new ArrayList<NewsItem>(cursor.getCount());
                        while(cursor.moveToNext()) {
                            final NewsItem _item;
                            final int _tmpId;
                            _tmpId = cursor.getInt(_cursorIndexOfId);
                            final String _tmpTitle;
                            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                            final String _tmpDate;
                            _tmpDate = cursor.getString(_cursorIndexOfDate);
                            final String _tmpDescription;
                            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                            final String _tmpBannerImage;
                            _tmpBannerImage = cursor.getString(_cursorIndexOfBannerImage);
                            final ArrayList<String> _tmpGalleryImages;
                            final String _tmp;
                            // The stored string is passed to TypeConverters.fromString to rebuild
                            // the gallery list written through fromArrayList at insert time.
                            _tmp = cursor.getString(_cursorIndexOfGalleryImages);
                            _tmpGalleryImages = TypeConverters.fromString(_tmp);
                            final String _tmpCompanyName;
                            _tmpCompanyName = cursor.getString(_cursorIndexOfCompanyName);
                            final String _tmpPricesList;
                            _tmpPricesList = cursor.getString(_cursorIndexOfPricesList);
                            // Argument order must match the NewsItem constructor: id, title, date,
                            // description, bannerImage, galleryImages, companyName, pricesList.
                            _item = new NewsItem(_tmpId,_tmpTitle,_tmpDate,_tmpDescription,_tmpBannerImage,_tmpGalleryImages,_tmpCompanyName,_tmpPricesList);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }
}
