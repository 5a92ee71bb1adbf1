package com.welsalia.pakbikes.room;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database over four tables: Message, Companey, Conversation and News. Table and column
 * names must match exactly across the create statements, the check maps and the list in c().
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  private volatile AppDao _appDao;

  @Override
  protected d.s.a.c_2 a(d.r.a configuration) {
    final d.r.h _openHelper = new d.r.h(configuration, new d.r.h.a(5) {
      @Override
      public void a(d.s.a.b _db) {
        // IF NOT EXISTS lets this run against a file that already has some of the tables without
        // failing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`id` INTEGER NOT NULL, `userName` TEXT, `message` TEXT, `msgDate` TEXT, `userImage` TEXT, `subMessageStatus` INTEGER NOT NULL, `subUserName` TEXT, `subMessage` TEXT, `subMsgPosition` INTEGER NOT NULL, `subMsgUserName` TEXT, `userId` INTEGER NOT NULL, `conversationId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Companey` (`id` INTEGER NOT NULL, `name` TEXT, `iconName` INTEGER NOT NULL, `totalModels` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Conversation` (`id` INTEGER NOT NULL, `userImage` TEXT, `userName` TEXT, `date` TEXT, `totalAwnsers` INTEGER NOT NULL, `askedQuestion` TEXT, `userId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `News` (`id` INTEGER NOT NULL, `title` TEXT, `date` TEXT, `description` TEXT, `bannerImage` TEXT, `galleryImages` TEXT, `companyName` TEXT, `pricesList` TEXT, PRIMARY KEY(`id`))");
        // INSERT OR REPLACE keeps a single row at id 42. Its hash must equal the first hash passed
        // after this callback, so change both together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"634283bf62199eec3214cfcc73293a98\")");
      }

      // Drops only the four entity tables; room_master_table is kept.
      @Override
      public void b(d.s.a.b _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Message`");
        _db.execSQL("DROP TABLE IF EXISTS `Companey`");
        _db.execSQL("DROP TABLE IF EXISTS `Conversation`");
        _db.execSQL("DROP TABLE IF EXISTS `News`");
      }

      // Calls a(_db) on each element of g in list order; nothing happens when g is null.
      @Override
      protected void c(d.s.a.b _db) {
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            ((d.r.f_2.b) AppDatabase_Impl.this.g.get(_i)).a(_db);
          }
        }
      }

      // a_4 is set first, so it already holds _db while a(_db) and each element's b(_db) run.
      @Override
      public void d(d.s.a.b _db) {
        AppDatabase_Impl.this.a_4 = _db;
        AppDatabase_Impl.this.a(_db);
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            ((d.r.f_2.b) AppDatabase_Impl.this.g.get(_i)).b(_db);
          }
        }
      }

      // Tables are checked in the order Message, Companey, Conversation, News. The first mismatch
      // throws IllegalStateException with the expected and found layouts, and later tables are not
      // checked.
      @Override
      protected void e(d.s.a.b _db) {
        // Each entry gives the name, the SQL type, true for NOT NULL columns and 1 for the primary
        // key. The capacity 12 equals the column count in the create statement.
        final HashMap<String, d.r.m.a.a_2> _columnsMessage = new HashMap<String, d.r.m.a.a_2>(12);
        _columnsMessage.put("id", new d.r.m.a.a_2("id", "INTEGER", true, 1));
        _columnsMessage.put("userName", new d.r.m.a.a_2("userName", "TEXT", false, 0));
        _columnsMessage.put("message", new d.r.m.a.a_2("message", "TEXT", false, 0));
        _columnsMessage.put("msgDate", new d.r.m.a.a_2("msgDate", "TEXT", false, 0));
        _columnsMessage.put("userImage", new d.r.m.a.a_2("userImage", "TEXT", false, 0));
        _columnsMessage.put("subMessageStatus", new d.r.m.a.a_2("subMessageStatus", "INTEGER", true, 0));
        _columnsMessage.put("subUserName", new d.r.m.a.a_2("subUserName", "TEXT", false, 0));
        _columnsMessage.put("subMessage", new d.r.m.a.a_2("subMessage", "TEXT", false, 0));
        _columnsMessage.put("subMsgPosition", new d.r.m.a.a_2("subMsgPosition", "INTEGER", true, 0));
        _columnsMessage.put("subMsgUserName", new d.r.m.a.a_2("subMsgUserName", "TEXT", false, 0));
        _columnsMessage.put("userId", new d.r.m.a.a_2("userId", "INTEGER", true, 0));
        _columnsMessage.put("conversationId", new d.r.m.a.a_2("conversationId", "INTEGER", true, 0));
        // These sets are empty because the create statements declare no foreign keys or indices.
        // Adding either there needs a matching entry here.
        final HashSet<d.r.m.a.b> _foreignKeysMessage = new HashSet<d.r.m.a.b>(0);
        final HashSet<d.r.m.a.d_2> _indicesMessage = new HashSet<d.r.m.a.d_2>(0);
        final d.r.m.a _infoMessage = new d.r.m.a("Message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final d.r.m.a _existingMessage = d.r.m.a.a(_db, "Message");
        if (! _infoMessage.equals(_existingMessage)) {
          throw new IllegalStateException("Migration didn't properly handle Message(com.welsalia.pakbikes.model.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        // Companey has four columns: id is the primary key, and iconName and totalModels are NOT
        // NULL.
        final HashMap<String, d.r.m.a.a_2> _columnsCompaney = new HashMap<String, d.r.m.a.a_2>(4);
        _columnsCompaney.put("id", new d.r.m.a.a_2("id", "INTEGER", true, 1));
        _columnsCompaney.put("name", new d.r.m.a.a_2("name", "TEXT", false, 0));
        _columnsCompaney.put("iconName", new d.r.m.a.a_2("iconName", "INTEGER", true, 0));
        _columnsCompaney.put("totalModels", new d.r.m.a.a_2("totalModels", "INTEGER", true, 0));
        final HashSet<d.r.m.a.b> _foreignKeysCompaney = new HashSet<d.r.m.a.b>(0);
        final HashSet<d.r.m.a.d_2> _indicesCompaney = new HashSet<d.r.m.a.d_2>(0);
        final d.r.m.a _infoCompaney = new d.r.m.a("Companey", _columnsCompaney, _foreignKeysCompaney, _indicesCompaney);
        final d.r.m.a _existingCompaney = d.r.m.a.a(_db, "Companey");
        if (! _infoCompaney.equals(_existingCompaney)) {
          throw new IllegalStateException("Migration didn't properly handle Companey(com.welsalia.pakbikes.model.Companey).\n"
                  + " Expected:\n" + _infoCompaney + "\n"
                  + " Found:\n" + _existingCompaney);
        }
        // Conversation has seven columns; besides id, totalAwnsers and userId are the NOT NULL
        // integers.
        final HashMap<String, d.r.m.a.a_2> _columnsConversation = new HashMap<String, d.r.m.a.a_2>(7);
        _columnsConversation.put("id", new d.r.m.a.a_2("id", "INTEGER", true, 1));
        _columnsConversation.put("userImage", new d.r.m.a.a_2("userImage", "TEXT", false, 0));
        _columnsConversation.put("userName", new d.r.m.a.a_2("userName", "TEXT", false, 0));
        _columnsConversation.put("date", new d.r.m.a.a_2("date", "TEXT", false, 0));
        _columnsConversation.put("totalAwnsers", new d.r.m.a.a_2("totalAwnsers", "INTEGER", true, 0));
        _columnsConversation.put("askedQuestion", new d.r.m.a.a_2("askedQuestion", "TEXT", false, 0));
        _columnsConversation.put("userId", new d.r.m.a.a_2("userId", "INTEGER", true, 0));
        final HashSet<d.r.m.a.b> _foreignKeysConversation = new HashSet<d.r.m.a.b>(0);
        final HashSet<d.r.m.a.d_2> _indicesConversation = new HashSet<d.r.m.a.d_2>(0);
        final d.r.m.a _infoConversation = new d.r.m.a("Conversation", _columnsConversation, _foreignKeysConversation, _indicesConversation);
        final d.r.m.a _existingConversation = d.r.m.a.a(_db, "Conversation");
        if (! _infoConversation.equals(_existingConversation)) {
          throw new IllegalStateException("Migration didn't properly handle Conversation(com.welsalia.pakbikes.model.Conversation).\n"
                  + " Expected:\n" + _infoConversation + "\n"
                  + " Found:\n" + _existingConversation);
        }
        // News has eight columns, all TEXT except the id primary key, so only id is NOT NULL.
        final HashMap<String, d.r.m.a.a_2> _columnsNews = new HashMap<String, d.r.m.a.a_2>(8);
        _columnsNews.put("id", new d.r.m.a.a_2("id", "INTEGER", true, 1));
        _columnsNews.put("title", new d.r.m.a.a_2("title", "TEXT", false, 0));
        _columnsNews.put("date", new d.r.m.a.a_2("date", "TEXT", false, 0));
        _columnsNews.put("description", new d.r.m.a.a_2("description", "TEXT", false, 0));
        _columnsNews.put("bannerImage", new d.r.m.a.a_2("bannerImage", "TEXT", false, 0));
        _columnsNews.put("galleryImages", new d.r.m.a.a_2("galleryImages", "TEXT", false, 0));
        _columnsNews.put("companyName", new d.r.m.a.a_2("companyName", "TEXT", false, 0));
        _columnsNews.put("pricesList", new d.r.m.a.a_2("pricesList", "TEXT", false, 0));
        final HashSet<d.r.m.a.b> _foreignKeysNews = new HashSet<d.r.m.a.b>(0);
        final HashSet<d.r.m.a.d_2> _indicesNews = new HashSet<d.r.m.a.d_2>(0);
        final d.r.m.a _infoNews = new d.r.m.a("News", _columnsNews, _foreignKeysNews, _indicesNews);
        final d.r.m.a _existingNews = d.r.m.a.a(_db, "News");
        if (! _infoNews.equals(_existingNews)) {
          throw new IllegalStateException("Migration didn't properly handle News(com.welsalia.pakbikes.model.News).\n"
                  + " Expected:\n" + _infoNews + "\n"
                  + " Found:\n" + _existingNews);
        }
      }
    }, "634283bf62199eec3214cfcc73293a98", "15ef728702046eccfef7e122e96ffc6b");
    // This builder gets _openHelper before a() produces the config, so the helper must already be
    // built here.
    final d.s.a.c_2.b.a _sqliteConfigBuilder = d.s.a.c_2.b.a(configuration.b);
    _sqliteConfigBuilder.a(configuration.c);
    _sqliteConfigBuilder.a(_openHelper);
    final d.s.a.c_2 _db = configuration.a.a(_sqliteConfigBuilder.a());
    return _db;
  }

  /**
   * Names the same four tables that a() creates, so a new table must be added here too.
   */
  @Override
  protected d.r.d_2 c() {
    return new d.r.d_2(this, "Message","Companey","Conversation","News");
  }

  /**
   * Double-checked lazy init: the volatile read skips the lock once the field is set. The re-check
   * under the lock means only one ChatDaoImpl is ever created per database.
   */
  @Override
  public AppDao getAppDao() {
    if (_appDao != null) {
      return _appDao;
    } else {
      synchronized(this) {
        if(_appDao == null) {
          _appDao = new ChatDaoImpl(this);
        }
        return _appDao;
      }
    }
  }
}
