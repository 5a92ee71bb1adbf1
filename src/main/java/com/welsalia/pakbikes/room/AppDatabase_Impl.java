/*
 * Room database implementation that creates, validates and opens the SQLite schema for four tables
 * and supplies the DAO. createOpenHelper wraps a RoomOpenHelper delegate, whose callbacks Room
 * runs at create, open and upgrade time, and hands it to the configured open helper factory.
 * createInvalidationTracker watches the same tables, so live and paged queries refresh after
 * writes. clearAllTables empties the tables in one transaction, and getAppDao lazily builds a
 * single DAO bound to this database.
 */
package com.welsalia.pakbikes.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database over four tables: Message, Companey, Conversation and News. Table and column
 * names must match exactly across the create statements, the check maps and the list in
 * createInvalidationTracker().
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile, so the unlocked read in getAppDao sees the DAO only after it is fully built.
   */
  private volatile AppDao _appDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(5) sets schema version 5; RoomOpenHelper compares it with the version stored in the
    // file to decide whether to create, upgrade or just open the database.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this run again after dropAllTables without failing. Each NOT NULL
        // here must appear as notNull true in validateMigration, and PRIMARY KEY(`id`) must appear
        // as key position 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`id` INTEGER NOT NULL, `userName` TEXT, `message` TEXT, `msgDate` TEXT, `userImage` TEXT, `subMessageStatus` INTEGER NOT NULL, `subUserName` TEXT, `subMessage` TEXT, `subMsgPosition` INTEGER NOT NULL, `subMsgUserName` TEXT, `userId` INTEGER NOT NULL, `conversationId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Companey` (`id` INTEGER NOT NULL, `name` TEXT, `iconName` INTEGER NOT NULL, `totalModels` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Conversation` (`id` INTEGER NOT NULL, `userImage` TEXT, `userName` TEXT, `date` TEXT, `totalAwnsers` INTEGER NOT NULL, `askedQuestion` TEXT, `userId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `News` (`id` INTEGER NOT NULL, `title` TEXT, `date` TEXT, `description` TEXT, `bannerImage` TEXT, `galleryImages` TEXT, `companyName` TEXT, `pricesList` TEXT, PRIMARY KEY(`id`))");
        // room_master_table stores the schema hash. INSERT OR REPLACE on a fixed row id keeps a
        // single row, and the hash written must match the identity hash passed to RoomOpenHelper
        // below, or opening the database throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"634283bf62199eec3214cfcc73293a98\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs before createAllTables during a destructive migration; room_master_table is not
        // dropped because createAllTables overwrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `Message`");
        _db.execSQL("DROP TABLE IF EXISTS `Companey`");
        _db.execSQL("DROP TABLE IF EXISTS `Conversation`");
        _db.execSQL("DROP TABLE IF EXISTS `News`");
      }

      // Calls onCreate(_db) on each of mCallbacks in list order; nothing happens when it is null.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is set first, so it already holds _db while internalInitInvalidationTracker(_db)
      // and each callback's onOpen(_db) run.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Runs after a migration to check each table against this schema; any mismatch throws and
        // the database is not opened. The capacity of 12 matches the twelve Message columns.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(12);
        // The arguments are name, type, notNull and primary key position: id is NOT NULL and first
        // in the key, while a nullable non-key column such as userName gets false and 0.
        _columnsMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMessage.put("userName", new TableInfo.Column("userName", "TEXT", false, 0));
        _columnsMessage.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        _columnsMessage.put("msgDate", new TableInfo.Column("msgDate", "TEXT", false, 0));
        _columnsMessage.put("userImage", new TableInfo.Column("userImage", "TEXT", false, 0));
        _columnsMessage.put("subMessageStatus", new TableInfo.Column("subMessageStatus", "INTEGER", true, 0));
        _columnsMessage.put("subUserName", new TableInfo.Column("subUserName", "TEXT", false, 0));
        _columnsMessage.put("subMessage", new TableInfo.Column("subMessage", "TEXT", false, 0));
        _columnsMessage.put("subMsgPosition", new TableInfo.Column("subMsgPosition", "INTEGER", true, 0));
        _columnsMessage.put("subMsgUserName", new TableInfo.Column("subMsgUserName", "TEXT", false, 0));
        _columnsMessage.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsMessage.put("conversationId", new TableInfo.Column("conversationId", "INTEGER", true, 0));
        // No foreign keys or indices are declared, so an index added to a CREATE statement must be
        // added here too, or the check fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessage = new TableInfo("Message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        // TableInfo.read reads the schema actually in the file; equals then compares every
        // column's name, type, nullability and key position.
        final TableInfo _existingMessage = TableInfo.read(_db, "Message");
        if (! _infoMessage.equals(_existingMessage)) {
          throw new IllegalStateException("Migration didn't properly handle Message(com.welsalia.pakbikes.model.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        // Same check for Companey: four columns, with only id in the primary key.
        final HashMap<String, TableInfo.Column> _columnsCompaney = new HashMap<String, TableInfo.Column>(4);
        _columnsCompaney.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCompaney.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsCompaney.put("iconName", new TableInfo.Column("iconName", "INTEGER", true, 0));
        _columnsCompaney.put("totalModels", new TableInfo.Column("totalModels", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompaney = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompaney = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCompaney = new TableInfo("Companey", _columnsCompaney, _foreignKeysCompaney, _indicesCompaney);
        final TableInfo _existingCompaney = TableInfo.read(_db, "Companey");
        if (! _infoCompaney.equals(_existingCompaney)) {
          throw new IllegalStateException("Migration didn't properly handle Companey(com.welsalia.pakbikes.model.Companey).\n"
                  + " Expected:\n" + _infoCompaney + "\n"
                  + " Found:\n" + _existingCompaney);
        }
        // Conversation has seven columns; besides id, totalAwnsers and userId are the non-null
        // integers.
        final HashMap<String, TableInfo.Column> _columnsConversation = new HashMap<String, TableInfo.Column>(7);
        _columnsConversation.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsConversation.put("userImage", new TableInfo.Column("userImage", "TEXT", false, 0));
        _columnsConversation.put("userName", new TableInfo.Column("userName", "TEXT", false, 0));
        _columnsConversation.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsConversation.put("totalAwnsers", new TableInfo.Column("totalAwnsers", "INTEGER", true, 0));
        _columnsConversation.put("askedQuestion", new TableInfo.Column("askedQuestion", "TEXT", false, 0));
        _columnsConversation.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConversation = new TableInfo("Conversation", _columnsConversation, _foreignKeysConversation, _indicesConversation);
        final TableInfo _existingConversation = TableInfo.read(_db, "Conversation");
        if (! _infoConversation.equals(_existingConversation)) {
          throw new IllegalStateException("Migration didn't properly handle Conversation(com.welsalia.pakbikes.model.Conversation).\n"
                  + " Expected:\n" + _infoConversation + "\n"
                  + " Found:\n" + _existingConversation);
        }
        // News has eight columns, all nullable TEXT except the id key.
        final HashMap<String, TableInfo.Column> _columnsNews = new HashMap<String, TableInfo.Column>(8);
        _columnsNews.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNews.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsNews.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsNews.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsNews.put("bannerImage", new TableInfo.Column("bannerImage", "TEXT", false, 0));
        _columnsNews.put("galleryImages", new TableInfo.Column("galleryImages", "TEXT", false, 0));
        _columnsNews.put("companyName", new TableInfo.Column("companyName", "TEXT", false, 0));
        _columnsNews.put("pricesList", new TableInfo.Column("pricesList", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNews = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNews = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNews = new TableInfo("News", _columnsNews, _foreignKeysNews, _indicesNews);
        final TableInfo _existingNews = TableInfo.read(_db, "News");
        if (! _infoNews.equals(_existingNews)) {
          throw new IllegalStateException("Migration didn't properly handle News(com.welsalia.pakbikes.model.News).\n"
                  + " Expected:\n" + _infoNews + "\n"
                  + " Found:\n" + _existingNews);
        }
      }
    }, "634283bf62199eec3214cfcc73293a98", "15ef728702046eccfef7e122e96ffc6b");
    // This builder gets _openHelper before build() produces the config, so the helper must already be
    // built here.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openHelper);
    // The factory builds the real SQLite helper, which opens the file lazily on first database
    // access; that is when the delegate callbacks above run.
    final SupportSQLiteOpenHelper _db = configuration.sqliteOpenHelperFactory.create(_sqliteConfigBuilder.build());
    return _db;
  }

  /**
   * Names the same four tables that createAllTables() creates, so a new table must be added here
   * too.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "Message","Companey","Conversation","News");
  }

  @Override
  public void clearAllTables() {
    // Rejects a call made on the main thread unless main-thread queries were allowed when the
    // database was built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction: if any throws, setTransactionSuccessful is skipped
      // and endTransaction rolls back every delete.
      super.beginTransaction();
      // Only rows are deleted; the tables and room_master_table remain, so the schema and its hash
      // do not change.
      _db.execSQL("DELETE FROM `Message`");
      _db.execSQL("DELETE FROM `Companey`");
      _db.execSQL("DELETE FROM `Conversation`");
      _db.execSQL("DELETE FROM `News`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public AppDao getAppDao() {
    // Fast path without locking once the DAO exists.
    if (_appDao != null) {
      return _appDao;
    } else {
      // Locks on this database and checks again, so concurrent first calls share a single
      // ChatDaoImpl.
      synchronized(this) {
        if(_appDao == null) {
          _appDao = new ChatDaoImpl(this);
        }
        return _appDao;
      }
    }
  }
}
