/*
 * Maps FeedVideo objects to and from rows of the SQLite table video_data through Room, and
 * supplies the SQL behind each VideosDao operation. The constructor builds two statement adapters.
 * Each holds an INSERT OR REPLACE or UPDATE text and copies the ten string fields into positional
 * parameters. insert, insertAllVideos and update run these adapters inside a transaction on the
 * shared RoomDatabase. The one-shot reads run a pooled query on the calling thread and rebuild
 * FeedVideo objects column by column. The four Flowable reads bind their arguments once and re-run
 * the same query whenever Room reports a change to video_data.
 */
package com.norleto.dictionary.database.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norleto.dictionary.datamodel.FeedVideo;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds no state besides the database and the two write adapters, which are created once in the
 * constructor and reused for every write call.
 */
public final class VideosDao_Impl implements VideosDao {
  /**
   * Shared database handle: writes open their transactions on it, reads run their cursors through
   * it, and the Flowable reads register their table observer with it.
   */
  private final RoomDatabase __db;

  /**
   * Writes each FeedVideo through INSERT OR REPLACE, so an insert that clashes with an existing
   * row on a unique column deletes that row and stores the new one instead of failing.
   */
  private final EntityInsertionAdapter<FeedVideo> __insertionAdapterOfFeedVideo;

  /**
   * Used only by update, and picks the target row by its video_id.
   */
  private final EntityDeletionOrUpdateAdapter<FeedVideo> __updateAdapterOfFeedVideo;

  /**
   * Wires both write adapters to the same database that the read methods query.
   */
  public VideosDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeedVideo = new EntityInsertionAdapter<FeedVideo>(__db) {
      @Override
      public String createQuery() {
        // Ten placeholders in the order of the column list; bind below must fill position 1 with
        // video_title through position 10 with bookmark, so adding a column here needs a matching
        // bind step and a matching setter read in every query method.
        return "INSERT OR REPLACE INTO `video_data` (`video_title`,`added_date`,`send_date`,`cat_id`,`thumbnail_url`,`youtube_id`,`video_tag`,`video_available`,`video_id`,`bookmark`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedVideo value) {
        // Each getter result goes to its own parameter: a null field is bound as SQL NULL and any
        // other value as text, with positions 1 to 10 following the column list above.
        if (value.getVideo_title() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVideo_title());
        }
        if (value.getAdded_date() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAdded_date());
        }
        if (value.getSend_date() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSend_date());
        }
        if (value.getCat_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCat_id());
        }
        if (value.getThumbnail_url() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThumbnail_url());
        }
        if (value.getYoutube_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getYoutube_id());
        }
        if (value.getVideo_tag() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVideo_tag());
        }
        if (value.getVideo_available() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getVideo_available());
        }
        if (value.getVideo_id() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVideo_id());
        }
        if (value.getBookmark() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBookmark());
        }
      }
    };
    // The update statement comes from Room's delete-or-update adapter class; what it does is set
    // by the query string it returns, here an UPDATE.
    this.__updateAdapterOfFeedVideo = new EntityDeletionOrUpdateAdapter<FeedVideo>(__db) {
      @Override
      public String createQuery() {
        // Positions 1 to 10 set every column, video_id included, and position 11 picks the row by
        // video_id; UPDATE OR ABORT stops the statement and undoes its own change if a constraint
        // is broken.
        return "UPDATE OR ABORT `video_data` SET `video_title` = ?,`added_date` = ?,`send_date` = ?,`cat_id` = ?,`thumbnail_url` = ?,`youtube_id` = ?,`video_tag` = ?,`video_available` = ?,`video_id` = ?,`bookmark` = ? WHERE `video_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedVideo value) {
        // Same field-to-position mapping as the insert adapter for positions 1 to 10; each bind
        // method must stay in step with the query string of its own adapter.
        if (value.getVideo_title() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVideo_title());
        }
        if (value.getAdded_date() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAdded_date());
        }
        if (value.getSend_date() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSend_date());
        }
        if (value.getCat_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCat_id());
        }
        if (value.getThumbnail_url() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThumbnail_url());
        }
        if (value.getYoutube_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getYoutube_id());
        }
        if (value.getVideo_tag() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVideo_tag());
        }
        if (value.getVideo_available() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getVideo_available());
        }
        // video_id is bound at 9 as the new value and at 11 as the row key, both from the same
        // getter, so the matched row is rewritten in place and keeps its key.
        if (value.getVideo_id() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVideo_id());
        }
        if (value.getBookmark() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBookmark());
        }
        // A null video_id binds NULL here, and video_id = NULL is never true in SQL, so no row is
        // matched and the update reports 0 changed rows.
        if (value.getVideo_id() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getVideo_id());
        }
      }
    };
  }

  /**
   * Empty because every column is read and written as a plain String, so no TypeConverter is
   * needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts or replaces one row and returns the SQLite row id from insertAndReturnId.
   * setTransactionSuccessful is reached only if the insert returns normally, so on an exception
   * endTransaction in finally rolls the write back and the exception reaches the caller.
   */
  @Override
  public long insert(final FeedVideo feedVideo) {
    // Checked before the transaction opens: Room refuses this blocking call on a thread already
    // inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFeedVideo.insertAndReturnId(feedVideo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the whole list in one transaction and returns one row id per element in input order; if
   * any element throws, the rollback in finally discards the elements already written. Elements
   * are inserted in turn with OR REPLACE, so two that clash on a unique column leave only the
   * later one.
   */
  @Override
  public List<Long> insertAllVideos(final List<FeedVideo> feedVideo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfFeedVideo.insertAndReturnIdsList(feedVideo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the changed-row count that handle reports: 1 when a row with this video_id exists, 0
   * when none does. An exception skips setTransactionSuccessful and rolls the change back.
   */
  @Override
  public int update(final FeedVideo feedVideo) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds the entity, executes the UPDATE and returns how many rows changed; with a
      // single entity _total equals that one count.
      _total +=__updateAdapterOfFeedVideo.handle(feedVideo);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reads every row of video_data synchronously on the calling thread, in whatever order SQLite
   * returns them, since the query has no ORDER BY.
   */
  @Override
  public List<FeedVideo> getAllVideos() {
    final String _sql = "SELECT * FROM video_data";
    // Takes a query object from Room's pool with zero bound arguments; it goes back to the pool
    // through release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // An empty table yields an empty list, never null.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and throw if the cursor
      // lacks any of the ten columns; with SELECT * their positions follow the table's own column
      // order.
      final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
      final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_date");
      final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "send_date");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_id");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfYoutubeId = CursorUtil.getColumnIndexOrThrow(_cursor, "youtube_id");
      final int _cursorIndexOfVideoTag = CursorUtil.getColumnIndexOrThrow(_cursor, "video_tag");
      final int _cursorIndexOfVideoAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "video_available");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
      // getCount only sets the list's initial capacity; rows are still added one at a time in the
      // loop.
      final List<FeedVideo> _result = new ArrayList<FeedVideo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FeedVideo _item;
        // A fresh FeedVideo per row, filled through its setters; each column is tested with isNull
        // first so a SQL NULL becomes a null field explicitly.
        _item = new FeedVideo();
        final String _tmpVideo_title;
        if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
          _tmpVideo_title = null;
        } else {
          _tmpVideo_title = _cursor.getString(_cursorIndexOfVideoTitle);
        }
        _item.setVideo_title(_tmpVideo_title);
        final String _tmpAdded_date;
        if (_cursor.isNull(_cursorIndexOfAddedDate)) {
          _tmpAdded_date = null;
        } else {
          _tmpAdded_date = _cursor.getString(_cursorIndexOfAddedDate);
        }
        _item.setAdded_date(_tmpAdded_date);
        final String _tmpSend_date;
        if (_cursor.isNull(_cursorIndexOfSendDate)) {
          _tmpSend_date = null;
        } else {
          _tmpSend_date = _cursor.getString(_cursorIndexOfSendDate);
        }
        _item.setSend_date(_tmpSend_date);
        final String _tmpCat_id;
        if (_cursor.isNull(_cursorIndexOfCatId)) {
          _tmpCat_id = null;
        } else {
          _tmpCat_id = _cursor.getString(_cursorIndexOfCatId);
        }
        _item.setCat_id(_tmpCat_id);
        final String _tmpThumbnail_url;
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnail_url = null;
        } else {
          _tmpThumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
        _item.setThumbnail_url(_tmpThumbnail_url);
        final String _tmpYoutube_id;
        if (_cursor.isNull(_cursorIndexOfYoutubeId)) {
          _tmpYoutube_id = null;
        } else {
          _tmpYoutube_id = _cursor.getString(_cursorIndexOfYoutubeId);
        }
        _item.setYoutube_id(_tmpYoutube_id);
        final String _tmpVideo_tag;
        if (_cursor.isNull(_cursorIndexOfVideoTag)) {
          _tmpVideo_tag = null;
        } else {
          _tmpVideo_tag = _cursor.getString(_cursorIndexOfVideoTag);
        }
        _item.setVideo_tag(_tmpVideo_tag);
        final String _tmpVideo_available;
        if (_cursor.isNull(_cursorIndexOfVideoAvailable)) {
          _tmpVideo_available = null;
        } else {
          _tmpVideo_available = _cursor.getString(_cursorIndexOfVideoAvailable);
        }
        _item.setVideo_available(_tmpVideo_available);
        final String _tmpVideo_id;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideo_id = null;
        } else {
          _tmpVideo_id = _cursor.getString(_cursorIndexOfVideoId);
        }
        _item.setVideo_id(_tmpVideo_id);
        final String _tmpBookmark;
        if (_cursor.isNull(_cursorIndexOfBookmark)) {
          _tmpBookmark = null;
        } else {
          _tmpBookmark = _cursor.getString(_cursorIndexOfBookmark);
        }
        _item.setBookmark(_tmpBookmark);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor close and statement release run even when mapping throws, so a failed read still
      // returns the pooled statement.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the bookmark text of the first matching row, or null both when nothing matches and
   * when that row's bookmark is NULL, so the return value alone cannot tell those two cases apart.
   */
  @Override
  public String getBookmark(final String video_id) {
    // LIKE makes % and _ in the argument act as wildcards and, by SQLite's default, ignores ASCII
    // case, so "ab%" matches any video_id starting with "ab" or "AB".
    final String _sql = "SELECT bookmark FROM video_data WHERE video_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and video_id LIKE NULL is never true, so the method then returns null.
    if (video_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, video_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Only the first row is read; column 0 is bookmark because it is the only column selected.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose added_date falls on the same calendar day as the argument, or null
   * when no row does.
   */
  @Override
  public FeedVideo getTodayData(final String sendDate) {
    // Date() reduces both sides to YYYY-MM-DD, so a stored value that includes a time of day still
    // matches a bare date on that day. A value Date() cannot parse gives NULL and matches nothing.
    // The argument is compared with added_date.
    final String _sql = "SELECT * FROM video_data WHERE Date(added_date) LIKE Date(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sendDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sendDate);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
      final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_date");
      final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "send_date");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_id");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfYoutubeId = CursorUtil.getColumnIndexOrThrow(_cursor, "youtube_id");
      final int _cursorIndexOfVideoTag = CursorUtil.getColumnIndexOrThrow(_cursor, "video_tag");
      final int _cursorIndexOfVideoAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "video_available");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
      final FeedVideo _result;
      // When several rows share that day, only the row SQLite returns first is mapped and the rest
      // are ignored.
      if(_cursor.moveToFirst()) {
        _result = new FeedVideo();
        final String _tmpVideo_title;
        if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
          _tmpVideo_title = null;
        } else {
          _tmpVideo_title = _cursor.getString(_cursorIndexOfVideoTitle);
        }
        _result.setVideo_title(_tmpVideo_title);
        final String _tmpAdded_date;
        if (_cursor.isNull(_cursorIndexOfAddedDate)) {
          _tmpAdded_date = null;
        } else {
          _tmpAdded_date = _cursor.getString(_cursorIndexOfAddedDate);
        }
        _result.setAdded_date(_tmpAdded_date);
        final String _tmpSend_date;
        if (_cursor.isNull(_cursorIndexOfSendDate)) {
          _tmpSend_date = null;
        } else {
          _tmpSend_date = _cursor.getString(_cursorIndexOfSendDate);
        }
        _result.setSend_date(_tmpSend_date);
        final String _tmpCat_id;
        if (_cursor.isNull(_cursorIndexOfCatId)) {
          _tmpCat_id = null;
        } else {
          _tmpCat_id = _cursor.getString(_cursorIndexOfCatId);
        }
        _result.setCat_id(_tmpCat_id);
        final String _tmpThumbnail_url;
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnail_url = null;
        } else {
          _tmpThumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
        _result.setThumbnail_url(_tmpThumbnail_url);
        final String _tmpYoutube_id;
        if (_cursor.isNull(_cursorIndexOfYoutubeId)) {
          _tmpYoutube_id = null;
        } else {
          _tmpYoutube_id = _cursor.getString(_cursorIndexOfYoutubeId);
        }
        _result.setYoutube_id(_tmpYoutube_id);
        final String _tmpVideo_tag;
        if (_cursor.isNull(_cursorIndexOfVideoTag)) {
          _tmpVideo_tag = null;
        } else {
          _tmpVideo_tag = _cursor.getString(_cursorIndexOfVideoTag);
        }
        _result.setVideo_tag(_tmpVideo_tag);
        final String _tmpVideo_available;
        if (_cursor.isNull(_cursorIndexOfVideoAvailable)) {
          _tmpVideo_available = null;
        } else {
          _tmpVideo_available = _cursor.getString(_cursorIndexOfVideoAvailable);
        }
        _result.setVideo_available(_tmpVideo_available);
        final String _tmpVideo_id;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideo_id = null;
        } else {
          _tmpVideo_id = _cursor.getString(_cursorIndexOfVideoId);
        }
        _result.setVideo_id(_tmpVideo_id);
        final String _tmpBookmark;
        if (_cursor.isNull(_cursorIndexOfBookmark)) {
          _tmpBookmark = null;
        } else {
          _tmpBookmark = _cursor.getString(_cursorIndexOfBookmark);
        }
        _result.setBookmark(_tmpBookmark);
      } else {
        // No matching row gives null rather than an empty FeedVideo, so callers must check for
        // null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits up to ten rows of video_data as a list, then a fresh list each time video_data changes;
   * without ORDER BY, SQLite decides which ten rows come back and in what order.
   */
  @Override
  public Flowable<List<FeedVideo>> getUpdatesVideosData() {
    final String _sql = "SELECT * FROM video_data LIMIT 10";
    // Acquired once per call of this method and kept for the life of the returned Flowable,
    // because the callable below re-executes it on every re-query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches the tables named here, so a write to video_data through insert or update
    // triggers call again; false means the query is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"video_data"}, new Callable<List<FeedVideo>>() {
      @Override
      public List<FeedVideo> call() throws Exception {
        // Runs on subscription and again after each change; only the cursor is closed afterwards,
        // so the statement stays bound for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
          final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_date");
          final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "send_date");
          final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_id");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
          final int _cursorIndexOfYoutubeId = CursorUtil.getColumnIndexOrThrow(_cursor, "youtube_id");
          final int _cursorIndexOfVideoTag = CursorUtil.getColumnIndexOrThrow(_cursor, "video_tag");
          final int _cursorIndexOfVideoAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "video_available");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
          final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
          // Initial capacity is at most ten here because of LIMIT 10.
          final List<FeedVideo> _result = new ArrayList<FeedVideo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FeedVideo _item;
            _item = new FeedVideo();
            final String _tmpVideo_title;
            if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
              _tmpVideo_title = null;
            } else {
              _tmpVideo_title = _cursor.getString(_cursorIndexOfVideoTitle);
            }
            _item.setVideo_title(_tmpVideo_title);
            final String _tmpAdded_date;
            if (_cursor.isNull(_cursorIndexOfAddedDate)) {
              _tmpAdded_date = null;
            } else {
              _tmpAdded_date = _cursor.getString(_cursorIndexOfAddedDate);
            }
            _item.setAdded_date(_tmpAdded_date);
            final String _tmpSend_date;
            if (_cursor.isNull(_cursorIndexOfSendDate)) {
              _tmpSend_date = null;
            } else {
              _tmpSend_date = _cursor.getString(_cursorIndexOfSendDate);
            }
            _item.setSend_date(_tmpSend_date);
            final String _tmpCat_id;
            if (_cursor.isNull(_cursorIndexOfCatId)) {
              _tmpCat_id = null;
            } else {
              _tmpCat_id = _cursor.getString(_cursorIndexOfCatId);
            }
            _item.setCat_id(_tmpCat_id);
            final String _tmpThumbnail_url;
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _tmpThumbnail_url = null;
            } else {
              _tmpThumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            _item.setThumbnail_url(_tmpThumbnail_url);
            final String _tmpYoutube_id;
            if (_cursor.isNull(_cursorIndexOfYoutubeId)) {
              _tmpYoutube_id = null;
            } else {
              _tmpYoutube_id = _cursor.getString(_cursorIndexOfYoutubeId);
            }
            _item.setYoutube_id(_tmpYoutube_id);
            final String _tmpVideo_tag;
            if (_cursor.isNull(_cursorIndexOfVideoTag)) {
              _tmpVideo_tag = null;
            } else {
              _tmpVideo_tag = _cursor.getString(_cursorIndexOfVideoTag);
            }
            _item.setVideo_tag(_tmpVideo_tag);
            final String _tmpVideo_available;
            if (_cursor.isNull(_cursorIndexOfVideoAvailable)) {
              _tmpVideo_available = null;
            } else {
              _tmpVideo_available = _cursor.getString(_cursorIndexOfVideoAvailable);
            }
            _item.setVideo_available(_tmpVideo_available);
            final String _tmpVideo_id;
            if (_cursor.isNull(_cursorIndexOfVideoId)) {
              _tmpVideo_id = null;
            } else {
              _tmpVideo_id = _cursor.getString(_cursorIndexOfVideoId);
            }
            _item.setVideo_id(_tmpVideo_id);
            final String _tmpBookmark;
            if (_cursor.isNull(_cursorIndexOfBookmark)) {
              _tmpBookmark = null;
            } else {
              _tmpBookmark = _cursor.getString(_cursorIndexOfBookmark);
            }
            _item.setBookmark(_tmpBookmark);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement goes back only when this callable is garbage-collected, which is why
      // release sits here and not in the finally above.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Streams rows whose video_tag and video_available both match their patterns; both values are
   * bound once here, so filtering on other values needs a new call.
   */
  @Override
  public Flowable<List<FeedVideo>> getAllVideosByTag(final String tag,
      final String video_available) {
    // Both tests use LIKE, so passing "%" for video_available leaves only the tag filter, though
    // rows whose video_available is NULL still drop out. "Ab" matches "ab" under SQLite's default
    // ASCII case folding. A null for either argument makes the whole WHERE false and the list
    // empty.
    final String _sql = "SELECT * FROM video_data WHERE video_tag LIKE ? AND video_available LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    // The second placeholder is always position 2, so the index is set directly rather than
    // incremented.
    _argIndex = 2;
    if (video_available == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, video_available);
    }
    // Same re-query pattern as getUpdatesVideosData: the bound statement outlives each run and is
    // released only in finalize.
    return RxRoom.createFlowable(__db, false, new String[]{"video_data"}, new Callable<List<FeedVideo>>() {
      @Override
      public List<FeedVideo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
          final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_date");
          final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "send_date");
          final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_id");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
          final int _cursorIndexOfYoutubeId = CursorUtil.getColumnIndexOrThrow(_cursor, "youtube_id");
          final int _cursorIndexOfVideoTag = CursorUtil.getColumnIndexOrThrow(_cursor, "video_tag");
          final int _cursorIndexOfVideoAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "video_available");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
          final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
          // No matches give an empty list, which is still emitted, so subscribers see the result
          // go empty after a change.
          final List<FeedVideo> _result = new ArrayList<FeedVideo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FeedVideo _item;
            _item = new FeedVideo();
            final String _tmpVideo_title;
            if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
              _tmpVideo_title = null;
            } else {
              _tmpVideo_title = _cursor.getString(_cursorIndexOfVideoTitle);
            }
            _item.setVideo_title(_tmpVideo_title);
            final String _tmpAdded_date;
            if (_cursor.isNull(_cursorIndexOfAddedDate)) {
              _tmpAdded_date = null;
            } else {
              _tmpAdded_date = _cursor.getString(_cursorIndexOfAddedDate);
            }
            _item.setAdded_date(_tmpAdded_date);
            final String _tmpSend_date;
            if (_cursor.isNull(_cursorIndexOfSendDate)) {
              _tmpSend_date = null;
            } else {
              _tmpSend_date = _cursor.getString(_cursorIndexOfSendDate);
            }
            _item.setSend_date(_tmpSend_date);
            final String _tmpCat_id;
            if (_cursor.isNull(_cursorIndexOfCatId)) {
              _tmpCat_id = null;
            } else {
              _tmpCat_id = _cursor.getString(_cursorIndexOfCatId);
            }
            _item.setCat_id(_tmpCat_id);
            final String _tmpThumbnail_url;
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _tmpThumbnail_url = null;
            } else {
              _tmpThumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            _item.setThumbnail_url(_tmpThumbnail_url);
            final String _tmpYoutube_id;
            if (_cursor.isNull(_cursorIndexOfYoutubeId)) {
              _tmpYoutube_id = null;
            } else {
              _tmpYoutube_id = _cursor.getString(_cursorIndexOfYoutubeId);
            }
            _item.setYoutube_id(_tmpYoutube_id);
            final String _tmpVideo_tag;
            if (_cursor.isNull(_cursorIndexOfVideoTag)) {
              _tmpVideo_tag = null;
            } else {
              _tmpVideo_tag = _cursor.getString(_cursorIndexOfVideoTag);
            }
            _item.setVideo_tag(_tmpVideo_tag);
            final String _tmpVideo_available;
            if (_cursor.isNull(_cursorIndexOfVideoAvailable)) {
              _tmpVideo_available = null;
            } else {
              _tmpVideo_available = _cursor.getString(_cursorIndexOfVideoAvailable);
            }
            _item.setVideo_available(_tmpVideo_available);
            final String _tmpVideo_id;
            if (_cursor.isNull(_cursorIndexOfVideoId)) {
              _tmpVideo_id = null;
            } else {
              _tmpVideo_id = _cursor.getString(_cursorIndexOfVideoId);
            }
            _item.setVideo_id(_tmpVideo_id);
            final String _tmpBookmark;
            if (_cursor.isNull(_cursorIndexOfBookmark)) {
              _tmpBookmark = null;
            } else {
              _tmpBookmark = _cursor.getString(_cursorIndexOfBookmark);
            }
            _item.setBookmark(_tmpBookmark);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the statement bound with tag and video_available to the pool once the callable is
      // garbage-collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Streams every row whose bookmark matches the argument as text; a LIKE without wildcards is an
   * exact match except for ASCII case, so "1" matches a stored "1" but not "01".
   */
  @Override
  public Flowable<List<FeedVideo>> getAllVideosByBookmark(final String bookmark) {
    final String _sql = "SELECT * FROM video_data WHERE bookmark LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null bookmark argument matches no row, since bookmark LIKE NULL is never true, so each
    // emission is an empty list.
    if (bookmark == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookmark);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"video_data"}, new Callable<List<FeedVideo>>() {
      @Override
      public List<FeedVideo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
          final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_date");
          final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "send_date");
          final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_id");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
          final int _cursorIndexOfYoutubeId = CursorUtil.getColumnIndexOrThrow(_cursor, "youtube_id");
          final int _cursorIndexOfVideoTag = CursorUtil.getColumnIndexOrThrow(_cursor, "video_tag");
          final int _cursorIndexOfVideoAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "video_available");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
          final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
          final List<FeedVideo> _result = new ArrayList<FeedVideo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FeedVideo _item;
            _item = new FeedVideo();
            final String _tmpVideo_title;
            if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
              _tmpVideo_title = null;
            } else {
              _tmpVideo_title = _cursor.getString(_cursorIndexOfVideoTitle);
            }
            _item.setVideo_title(_tmpVideo_title);
            final String _tmpAdded_date;
            if (_cursor.isNull(_cursorIndexOfAddedDate)) {
              _tmpAdded_date = null;
            } else {
              _tmpAdded_date = _cursor.getString(_cursorIndexOfAddedDate);
            }
            _item.setAdded_date(_tmpAdded_date);
            final String _tmpSend_date;
            if (_cursor.isNull(_cursorIndexOfSendDate)) {
              _tmpSend_date = null;
            } else {
              _tmpSend_date = _cursor.getString(_cursorIndexOfSendDate);
            }
            _item.setSend_date(_tmpSend_date);
            final String _tmpCat_id;
            if (_cursor.isNull(_cursorIndexOfCatId)) {
              _tmpCat_id = null;
            } else {
              _tmpCat_id = _cursor.getString(_cursorIndexOfCatId);
            }
            _item.setCat_id(_tmpCat_id);
            final String _tmpThumbnail_url;
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _tmpThumbnail_url = null;
            } else {
              _tmpThumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            _item.setThumbnail_url(_tmpThumbnail_url);
            final String _tmpYoutube_id;
            if (_cursor.isNull(_cursorIndexOfYoutubeId)) {
              _tmpYoutube_id = null;
            } else {
              _tmpYoutube_id = _cursor.getString(_cursorIndexOfYoutubeId);
            }
            _item.setYoutube_id(_tmpYoutube_id);
            final String _tmpVideo_tag;
            if (_cursor.isNull(_cursorIndexOfVideoTag)) {
              _tmpVideo_tag = null;
            } else {
              _tmpVideo_tag = _cursor.getString(_cursorIndexOfVideoTag);
            }
            _item.setVideo_tag(_tmpVideo_tag);
            final String _tmpVideo_available;
            if (_cursor.isNull(_cursorIndexOfVideoAvailable)) {
              _tmpVideo_available = null;
            } else {
              _tmpVideo_available = _cursor.getString(_cursorIndexOfVideoAvailable);
            }
            _item.setVideo_available(_tmpVideo_available);
            final String _tmpVideo_id;
            if (_cursor.isNull(_cursorIndexOfVideoId)) {
              _tmpVideo_id = null;
            } else {
              _tmpVideo_id = _cursor.getString(_cursorIndexOfVideoId);
            }
            _item.setVideo_id(_tmpVideo_id);
            final String _tmpBookmark;
            if (_cursor.isNull(_cursorIndexOfBookmark)) {
              _tmpBookmark = null;
            } else {
              _tmpBookmark = _cursor.getString(_cursorIndexOfBookmark);
            }
            _item.setBookmark(_tmpBookmark);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the statement bound with the bookmark pattern only when the callable is
      // garbage-collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Streams the rows of one category, sorted first by video_available and then by newest
   * send_date, and re-runs the sorted query on every change to video_data.
   */
  @Override
  public Flowable<List<FeedVideo>> getAllVideosByCategory(final String catId) {
    // video_available sorts as text ascending, so "0" rows come before "1" rows and "10" before
    // "2". Within equal values, Date(send_date) DESC puts later days first. A send_date that
    // Date() cannot parse yields NULL, which SQLite places last in descending order. Rows on the
    // same day have no defined order.
    final String _sql = "SELECT * FROM video_data WHERE cat_id LIKE ? ORDER BY video_available ASC,Date(send_date) DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null catId matches no row, so every emission is an empty list.
    if (catId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, catId);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"video_data"}, new Callable<List<FeedVideo>>() {
      @Override
      public List<FeedVideo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
          final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_date");
          final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "send_date");
          final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_id");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
          final int _cursorIndexOfYoutubeId = CursorUtil.getColumnIndexOrThrow(_cursor, "youtube_id");
          final int _cursorIndexOfVideoTag = CursorUtil.getColumnIndexOrThrow(_cursor, "video_tag");
          final int _cursorIndexOfVideoAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "video_available");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
          final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
          // Rows arrive already ordered by the SQL, and the loop appends them in that order, so
          // the list keeps the sort.
          final List<FeedVideo> _result = new ArrayList<FeedVideo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FeedVideo _item;
            _item = new FeedVideo();
            final String _tmpVideo_title;
            if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
              _tmpVideo_title = null;
            } else {
              _tmpVideo_title = _cursor.getString(_cursorIndexOfVideoTitle);
            }
            _item.setVideo_title(_tmpVideo_title);
            final String _tmpAdded_date;
            if (_cursor.isNull(_cursorIndexOfAddedDate)) {
              _tmpAdded_date = null;
            } else {
              _tmpAdded_date = _cursor.getString(_cursorIndexOfAddedDate);
            }
            _item.setAdded_date(_tmpAdded_date);
            final String _tmpSend_date;
            if (_cursor.isNull(_cursorIndexOfSendDate)) {
              _tmpSend_date = null;
            } else {
              _tmpSend_date = _cursor.getString(_cursorIndexOfSendDate);
            }
            _item.setSend_date(_tmpSend_date);
            final String _tmpCat_id;
            if (_cursor.isNull(_cursorIndexOfCatId)) {
              _tmpCat_id = null;
            } else {
              _tmpCat_id = _cursor.getString(_cursorIndexOfCatId);
            }
            _item.setCat_id(_tmpCat_id);
            final String _tmpThumbnail_url;
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _tmpThumbnail_url = null;
            } else {
              _tmpThumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            _item.setThumbnail_url(_tmpThumbnail_url);
            final String _tmpYoutube_id;
            if (_cursor.isNull(_cursorIndexOfYoutubeId)) {
              _tmpYoutube_id = null;
            } else {
              _tmpYoutube_id = _cursor.getString(_cursorIndexOfYoutubeId);
            }
            _item.setYoutube_id(_tmpYoutube_id);
            final String _tmpVideo_tag;
            if (_cursor.isNull(_cursorIndexOfVideoTag)) {
              _tmpVideo_tag = null;
            } else {
              _tmpVideo_tag = _cursor.getString(_cursorIndexOfVideoTag);
            }
            _item.setVideo_tag(_tmpVideo_tag);
            final String _tmpVideo_available;
            if (_cursor.isNull(_cursorIndexOfVideoAvailable)) {
              _tmpVideo_available = null;
            } else {
              _tmpVideo_available = _cursor.getString(_cursorIndexOfVideoAvailable);
            }
            _item.setVideo_available(_tmpVideo_available);
            final String _tmpVideo_id;
            if (_cursor.isNull(_cursorIndexOfVideoId)) {
              _tmpVideo_id = null;
            } else {
              _tmpVideo_id = _cursor.getString(_cursorIndexOfVideoId);
            }
            _item.setVideo_id(_tmpVideo_id);
            final String _tmpBookmark;
            if (_cursor.isNull(_cursorIndexOfBookmark)) {
              _tmpBookmark = null;
            } else {
              _tmpBookmark = _cursor.getString(_cursorIndexOfBookmark);
            }
            _item.setBookmark(_tmpBookmark);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the statement bound with catId to the pool once the callable is garbage-collected;
      // until then it stays with this Flowable.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
