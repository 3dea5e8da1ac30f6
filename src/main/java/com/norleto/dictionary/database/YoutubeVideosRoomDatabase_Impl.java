/*
 * Builds the open helper that creates, drops and checks the youtube_video_data table, and hands
 * out a single lazily built YoutubeVideoDao. The callbacks given to h create the table and a
 * master table holding an identity hash, drop the table, and compare the live schema with the
 * expected one, throwing IllegalStateException on any difference. The same hash string goes both
 * into the master table row and into the h constructor.
 */
package com.norleto.dictionary.database;

import android.arch.b.b.h;

import com.norleto.dictionary.activity.YoutubeVideoDao;
import com.norleto.dictionary.activity.YoutubeVideoDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class YoutubeVideosRoomDatabase_Impl extends YoutubeVideosRoomDatabase {
  private volatile YoutubeVideoDao _youtubeVideoDao;

  @Override
  public final android.arch.b.a.c b(android.arch.b.b.a_2 config) {
    final h _openHelper = new h(config, new h.a_2(1) {
      @Override
      public final void b(android.arch.b.a.b_2 _db) {
        // video_id is the text primary key, and all three columns are NOT NULL.
        _db.c("CREATE TABLE IF NOT EXISTS `youtube_video_data` (`video_id` TEXT NOT NULL, `image_url` TEXT NOT NULL, `video_title` TEXT NOT NULL, PRIMARY KEY(`video_id`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id means re-running this insert replaces the one master row instead of adding
        // another.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7e20cb10fad65195b8e6c3ce2943bfdc\")");
      }

      @Override
      public final void a(android.arch.b.a.b_2 _db) {
        _db.c("DROP TABLE IF EXISTS `youtube_video_data`");
      }

      @Override
      public final void a() {
        if (YoutubeVideosRoomDatabase_Impl.this.d != null) {
          for (int _i = 0, _size = YoutubeVideosRoomDatabase_Impl.this.d.size(); _i < _size; _i++) {
            YoutubeVideosRoomDatabase_Impl.this.d.get(_i);
          }
        }
      }

      @Override
      public final void c(android.arch.b.a.b_2 _db) {
        // Stores the opened database in field a before calling a(_db) and then a(_db) on each
        // entry of list d.
        YoutubeVideosRoomDatabase_Impl.this.a = _db;
        YoutubeVideosRoomDatabase_Impl.this.a(_db);
        if (YoutubeVideosRoomDatabase_Impl.this.d != null) {
          for (int _i = 0, _size = YoutubeVideosRoomDatabase_Impl.this.d.size(); _i < _size; _i++) {
            YoutubeVideosRoomDatabase_Impl.this.d.get(_i).a(_db);
          }
        }
      }

      @Override
      public final void d(android.arch.b.a.b_2 _db) {
        final HashMap<String, android.arch.b.b.a.a_2.a_3> _columnsYoutubeVideoData = new HashMap<String, android.arch.b.b.a.a_2.a_3>(3);
        // video_id is the only column given 1 as the last argument, matching its place as the sole
        // PRIMARY KEY column in the CREATE statement; every column passes true and is declared NOT
        // NULL there.
        _columnsYoutubeVideoData.put("video_id", new android.arch.b.b.a.a_2.a_3("video_id", "TEXT", true, 1));
        _columnsYoutubeVideoData.put("image_url", new android.arch.b.b.a.a_2.a_3("image_url", "TEXT", true, 0));
        _columnsYoutubeVideoData.put("video_title", new android.arch.b.b.a.a_2.a_3("video_title", "TEXT", true, 0));
        final HashSet<android.arch.b.b.a.a_2.b_2> _foreignKeysYoutubeVideoData = new HashSet<android.arch.b.b.a.a_2.b_2>(0);
        final HashSet<android.arch.b.b.a.a_2.d> _indicesYoutubeVideoData = new HashSet<android.arch.b.b.a.a_2.d>(0);
        final android.arch.b.b.a.a_2 _infoYoutubeVideoData = new android.arch.b.b.a.a_2("youtube_video_data", _columnsYoutubeVideoData, _foreignKeysYoutubeVideoData, _indicesYoutubeVideoData);
        final android.arch.b.b.a.a_2 _existingYoutubeVideoData = android.arch.b.b.a.a_2.a(_db, "youtube_video_data");
        // A table read from the database that differs from the expected description in columns,
        // foreign keys or indices fails here, with both descriptions printed in the message.
        if (! _infoYoutubeVideoData.equals(_existingYoutubeVideoData)) {
          throw new IllegalStateException("Migration didn't properly handle youtube_video_data(com.norleto.dictionary.datamodel.YoutubeVideoData).\n"
                  + " Expected:\n" + _infoYoutubeVideoData + "\n"
                  + " Found:\n" + _existingYoutubeVideoData);
        }
      }
    }, "7e20cb10fad65195b8e6c3ce2943bfdc");
    // The builder takes config.b, then gets config.c and the open helper, and the built
    // configuration is given to config.a to create the returned helper.
    final android.arch.b.a.c.b_2.a_2 _sqliteConfigBuilder = android.arch.b.a.c.b_2.a(config.b);
    _sqliteConfigBuilder.b = config.c;
    _sqliteConfigBuilder.c = _openHelper;
    final android.arch.b.a.c.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
    final android.arch.b.a.c _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public final android.arch.b.b.d a() {
    return new android.arch.b.b.d(this, "youtube_video_data");
  }

  @Override
  public final YoutubeVideoDao getYoutubeVideoDao() {
    // The volatile field gives a lock-free fast path; the second null check under the lock ensures
    // only one YoutubeVideoDaoImpl is created per database object even when threads race.
    if (_youtubeVideoDao != null) {
      return _youtubeVideoDao;
    } else {
      synchronized(this) {
        if(_youtubeVideoDao == null) {
          _youtubeVideoDao = new YoutubeVideoDaoImpl(this);
        }
        return _youtubeVideoDao;
      }
    }
  }
}
