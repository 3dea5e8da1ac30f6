/*
 * Room database implementation holding the single news_table, whose rows map to UpdatesDataResult.
 * createOpenHelper gives a RoomOpenHelper delegate to the configured SQLite open-helper factory;
 * the delegate creates, drops, opens and validates the version 1 schema. The invalidation tracker
 * watches news_table, so observers of NewsDao queries hear of writes. newsDao lazily builds one
 * NewsDao_Impl that every caller shares. clearAllTables empties the table in a transaction, then
 * checkpoints the write-ahead log and vacuums the file.
 */
package com.norleto.dictionary.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.norleto.dictionary.database.room.dao.NewsDao;
import com.norleto.dictionary.database.room.dao.NewsDao_Impl;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NewsDatabase_Impl extends NewsDatabase {
  // Built on the first call to newsDao. It is volatile so that a thread seeing it non-null outside
  // the lock also sees the fully constructed DAO.
  private volatile NewsDao _newsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Room compares version 1 with the version stored in the file to decide whether migrations or
    // a destructive rebuild must run before the database is used.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns in the order of NewsDao_Impl's insert. articleId is the auto-generated key: the
        // insert's nullif(?, 0) turns 0 into NULL, so SQLite gives the row the next id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `news_table` (`id` TEXT, `article_id` TEXT, `title` TEXT, `link` TEXT, `keywords` TEXT, `creator` TEXT, `description` TEXT, `pubDate` TEXT, `image_url` TEXT, `source_id` TEXT, `source_name` TEXT, `source_url` TEXT, `language` TEXT, `country` TEXT, `category` TEXT, `duplicate` TEXT, `created_at` TEXT, `articleCategoryID` INTEGER NOT NULL, `dateWithoutFormatting` TEXT, `read_status` INTEGER NOT NULL, `articleId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateStamp` TEXT, `englishWord` TEXT, `hindiWord` TEXT, `tileType` TEXT, `isBookMarked` INTEGER NOT NULL, `sentenceId` INTEGER NOT NULL, `article` TEXT, `isArticle` INTEGER NOT NULL, `sodEnglishsentence` TEXT, `sodHindiSentence` TEXT, `isAdsShowSod` INTEGER NOT NULL, `topFeatureUpdate` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `downloadAttempts` INTEGER NOT NULL, `lastDownloadAttempt` INTEGER NOT NULL)");
        // Room keeps the schema's identity hash in this table. On each open, RoomOpenHelper
        // compares it with the hash passed to the delegate, so a file written for a different
        // schema is caught before any query runs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 leaves exactly one hash row, even if table creation
        // runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3a2be788f820b7ca829c2a6fd4d191a9')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on a destructive rebuild and drops only news_table. Room then recreates the tables
        // through createAllTables, and the registered callbacks are told the data was lost.
        _db.execSQL("DROP TABLE IF EXISTS `news_table`");
        // mCallbacks holds the RoomDatabase.Callback objects added on the builder and may be null
        // when none were added, hence the check.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs once, right after createAllTables on a new file, so callbacks see the empty table
        // before any other use.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker's triggers are set up before
        // callbacks run. A callback that queries or writes therefore already goes through a
        // tracked, usable database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Before migrations change tables, this drops any FTS content-sync triggers left in the
        // file. This schema has no FTS tables, so there are usually none.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of news_table, one entry per column of the CREATE statement, which is 36
        // and hence the initial capacity. Each Column gives the name, SQL type, NOT NULL flag,
        // position in the primary key (0 when not part of it) and default value.
        final HashMap<String, TableInfo.Column> _columnsNewsTable = new HashMap<String, TableInfo.Column>(36);
        _columnsNewsTable.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("article_id", new TableInfo.Column("article_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("keywords", new TableInfo.Column("keywords", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("creator", new TableInfo.Column("creator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("pubDate", new TableInfo.Column("pubDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("source_id", new TableInfo.Column("source_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("source_name", new TableInfo.Column("source_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("source_url", new TableInfo.Column("source_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("duplicate", new TableInfo.Column("duplicate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("articleCategoryID", new TableInfo.Column("articleCategoryID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("dateWithoutFormatting", new TableInfo.Column("dateWithoutFormatting", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("read_status", new TableInfo.Column("read_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // articleId is the only key column, at position 1. Every INTEGER column here is expected
        // NOT NULL, matching the CREATE statement, so a file where any of them allows NULL fails
        // validation.
        _columnsNewsTable.put("articleId", new TableInfo.Column("articleId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("dateStamp", new TableInfo.Column("dateStamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("englishWord", new TableInfo.Column("englishWord", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("hindiWord", new TableInfo.Column("hindiWord", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("tileType", new TableInfo.Column("tileType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("isBookMarked", new TableInfo.Column("isBookMarked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("sentenceId", new TableInfo.Column("sentenceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("article", new TableInfo.Column("article", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("isArticle", new TableInfo.Column("isArticle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("sodEnglishsentence", new TableInfo.Column("sodEnglishsentence", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("sodHindiSentence", new TableInfo.Column("sodHindiSentence", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("isAdsShowSod", new TableInfo.Column("isAdsShowSod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("topFeatureUpdate", new TableInfo.Column("topFeatureUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("downloadAttempts", new TableInfo.Column("downloadAttempts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsTable.put("lastDownloadAttempt", new TableInfo.Column("lastDownloadAttempt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, so an index present in the file would also make
        // validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsTable = new TableInfo("news_table", _columnsNewsTable, _foreignKeysNewsTable, _indicesNewsTable);
        final TableInfo _existingNewsTable = TableInfo.read(_db, "news_table");
        if (! _infoNewsTable.equals(_existingNewsTable)) {
          // The message lists both shapes. Room throws on an invalid result, so a mismatched file
          // stops the open rather than serving rows of the wrong shape.
          return new RoomOpenHelper.ValidationResult(false, "news_table(com.norleto.dictionary.datamodel.UpdatesDataResult).\n"
                  + " Expected:\n" + _infoNewsTable + "\n"
                  + " Found:\n" + _existingNewsTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3a2be788f820b7ca829c2a6fd4d191a9", "458c7a31b5262fe289118cf7aa66eba9");
    // The helper uses configuration.name as its file name, and the RoomOpenHelper above becomes
    // the callback that receives SQLite's create, upgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory is the one set on the Room builder, so the SQLite implementation can be swapped
    // without changing this method.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and only writes to
    // news_table notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "news_table");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Deleting inside a transaction makes the clear all-or-nothing, and the tracker reports the
      // change to news_table once the transaction ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `news_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This sits in finally, so it runs even if the delete failed. The FULL checkpoint first
      // copies the write-ahead log into the main file so that VACUUM works on the cleared pages.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open. The rows are then gone, but the file is not shrunk.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps the DAO to the converter classes its queries need. Room checks, when the database is
    // built, that each of them was supplied on the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NewsDao.class, NewsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so both this spec set and the migration list below are
    // empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public NewsDao newsDao() {
    // Double-checked locking: the unlocked read serves every call after the first. The second
    // check under the lock stops two threads that both saw null from building two DAOs.
    if (_newsDao != null) {
      return _newsDao;
    } else {
      synchronized(this) {
        if(_newsDao == null) {
          _newsDao = new NewsDao_Impl(this);
        }
        return _newsDao;
      }
    }
  }
}
