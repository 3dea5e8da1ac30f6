/*
 * Implements YoutubeVideosRoomDatabase for Room. Room calls createOpenHelper and
 * createInvalidationTracker when the database is built. The helper's callbacks create, drop and
 * validate the video_data table. On open, the stored connection drives change tracking for
 * video_data. The identity hash written into room_master_table must match the one passed to
 * RoomOpenHelper, or Room rejects the file on open.
 */
package com.norleto.dictionary.database.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.norleto.dictionary.database.room.dao.VideosDao;
import com.norleto.dictionary.database.room.dao.VideosDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class YoutubeVideosRoomDatabase_Impl extends YoutubeVideosRoomDatabase {
  // Volatile so that other threads see a fully built DAO once the double-checked lock in videosDao
  // has set it.
  private volatile VideosDao _videosDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(2) is the schema version. A file on disk with a different version makes Room look
    // for migrations.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // video_id is the only primary key, so a second row with the same video_id conflicts. All
        // ten columns are NOT NULL TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video_data` (`video_title` TEXT NOT NULL, `added_date` TEXT NOT NULL, `send_date` TEXT NOT NULL, `cat_id` TEXT NOT NULL, `thumbnail_url` TEXT NOT NULL, `youtube_id` TEXT NOT NULL, `video_tag` TEXT NOT NULL, `video_available` TEXT NOT NULL, `video_id` TEXT NOT NULL, `bookmark` TEXT NOT NULL, PRIMARY KEY(`video_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one hash row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9d792af8b150db7d76c3d1c87beb6413')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on destructive migration. Registered callbacks are told after the table is dropped,
        // and Room then rebuilds it through createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `video_data`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection and starts invalidation tracking before user callbacks run, so
        // they see a ready database.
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
        // Removes any FTS sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected layout of video_data and compares it with what TableInfo.read finds
        // in the file. The int argument is the primary-key position, which is 1 only for video_id.
        // Any difference, such as a missing or nullable column, fails validation with both layouts
        // in the message.
        final HashMap<String, TableInfo.Column> _columnsVideoData = new HashMap<String, TableInfo.Column>(10);
        _columnsVideoData.put("video_title", new TableInfo.Column("video_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("added_date", new TableInfo.Column("added_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("send_date", new TableInfo.Column("send_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("cat_id", new TableInfo.Column("cat_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("youtube_id", new TableInfo.Column("youtube_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("video_tag", new TableInfo.Column("video_tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("video_available", new TableInfo.Column("video_available", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("video_id", new TableInfo.Column("video_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("bookmark", new TableInfo.Column("bookmark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoData = new TableInfo("video_data", _columnsVideoData, _foreignKeysVideoData, _indicesVideoData);
        final TableInfo _existingVideoData = TableInfo.read(_db, "video_data");
        if (! _infoVideoData.equals(_existingVideoData)) {
          return new RoomOpenHelper.ValidationResult(false, "video_data(com.norleto.dictionary.datamodel.FeedVideo).\n"
                  + " Expected:\n" + _infoVideoData + "\n"
                  + " Found:\n" + _existingVideoData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9d792af8b150db7d76c3d1c87beb6413", "f88837c065044be374cd513a00429d38");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only video_data is observed; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "video_data");
  }

  @Override
  public void clearAllTables() {
    // Rejects main-thread calls unless main-thread queries were allowed when the database was
    // built, which getAppDatabase does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `video_data`");
      super.setTransactionSuccessful();
    } finally {
      // After the transaction ends, a full WAL checkpoint and then VACUUM shrink the file. VACUUM
      // runs only when no outer transaction is open, since SQLite refuses it inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(VideosDao.class, VideosDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so this set and the list below are empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public VideosDao videosDao() {
    // The unlocked read is the fast path. The second null check inside the lock keeps two threads
    // from each creating a DAO.
    if (_videosDao != null) {
      return _videosDao;
    } else {
      synchronized(this) {
        if(_videosDao == null) {
          _videosDao = new VideosDao_Impl(this);
        }
        return _videosDao;
      }
    }
  }
}
