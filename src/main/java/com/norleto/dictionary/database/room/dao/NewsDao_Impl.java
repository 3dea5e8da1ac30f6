/*
 * Stores and reads news items (UpdatesDataResult) in the SQLite table news_table through Room.
 * insertNews writes a whole list with one INSERT OR REPLACE per item inside a single transaction,
 * deleteAllNews empties the table in a transaction, and getAllNews turns every row back into an
 * object. Writes fill placeholders by position while reads look columns up by name, so adding or
 * renaming a column means changing the query, bind and the read mapping together. Every method
 * first asserts that it is not running inside a suspending transaction.
 */
package com.norleto.dictionary.database.room.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.SharedSQLiteStatement;
import android.database.Cursor;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norleto.dictionary.datamodel.UpdatesDataResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds one RoomDatabase and two statement helpers built from it in the constructor; each helper
 * prepares its SQL once and is reused by later calls.
 */
@SuppressWarnings("unchecked")
public final class NewsDao_Impl implements NewsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UpdatesDataResult> __insertionAdapterOfUpdatesDataResult;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNews;

  public NewsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUpdatesDataResult = new EntityInsertionAdapter<UpdatesDataResult>(__db) {
      @Override
      public String createQuery() {
        // Columns and ? placeholders line up one to one, so bind must fill positions 1 to 36 in
        // this order. OR REPLACE removes a row that clashes on a unique or primary key and writes
        // the new one instead of failing. nullif(?, 0) on articleId, position 21, turns a bound 0
        // into NULL.
        return "INSERT OR REPLACE INTO `news_table` (`id`,`article_id`,`title`,`link`,`keywords`,`creator`,`description`,`pubDate`,`image_url`,`source_id`,`source_name`,`source_url`,`language`,`country`,`category`,`duplicate`,`created_at`,`articleCategoryID`,`dateWithoutFormatting`,`read_status`,`articleId`,`dateStamp`,`englishWord`,`hindiWord`,`tileType`,`isBookMarked`,`sentenceId`,`article`,`isArticle`,`sodEnglishsentence`,`sodHindiSentence`,`isAdsShowSod`,`topFeatureUpdate`,`isDownloaded`,`downloadAttempts`,`lastDownloadAttempt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdatesDataResult value) {
        // Each nullable string gets bindNull or bindString, since bindString rejects null; numbers
        // and flags go straight to bindLong with no null check.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.article_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.article_id);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.link == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.link);
        }
        if (value.keywords == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.keywords);
        }
        if (value.creator == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.creator);
        }
        if (value.description == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.description);
        }
        if (value.pubDate == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.pubDate);
        }
        if (value.image_url == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.image_url);
        }
        if (value.source_id == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.source_id);
        }
        if (value.source_name == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.source_name);
        }
        if (value.source_url == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.source_url);
        }
        if (value.language == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.language);
        }
        if (value.country == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.country);
        }
        if (value.category == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.category);
        }
        if (value.duplicate == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.duplicate);
        }
        if (value.created_at == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.created_at);
        }
        // No nullif here, so a category id of 0 is stored as 0.
        stmt.bindLong(18, value.articleCategoryID);
        if (value.dateWithoutFormatting == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.dateWithoutFormatting);
        }
        stmt.bindLong(20, value.getRead_status());
        // A 0 here reaches the nullif in the query and is stored as NULL; any other value, for
        // example 42, is stored as 42.
        stmt.bindLong(21, value.getArticleId());
        if (value.getDateStamp() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDateStamp());
        }
        if (value.getEnglishWord() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getEnglishWord());
        }
        if (value.getHindiWord() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getHindiWord());
        }
        if (value.getTileType() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getTileType());
        }
        // Booleans are stored as 1 or 0; getAllNews reads them back with != 0.
        final int _tmp = value.isBookMarked() ? 1 : 0;
        stmt.bindLong(26, _tmp);
        stmt.bindLong(27, value.getSentenceId());
        if (value.getArticle() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getArticle());
        }
        final int _tmp_1 = value.isArticle() ? 1 : 0;
        stmt.bindLong(29, _tmp_1);
        if (value.getSodEnglishsentence() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getSodEnglishsentence());
        }
        if (value.getSodHindiSentence() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getSodHindiSentence());
        }
        final int _tmp_2 = value.isAdsShowSod() ? 1 : 0;
        stmt.bindLong(32, _tmp_2);
        stmt.bindLong(33, value.getTopFeatureUpdate());
        final int _tmp_3 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(34, _tmp_3);
        stmt.bindLong(35, value.getDownloadAttempts());
        // bindLong keeps the full long range; getAllNews reads this column back with getLong.
        stmt.bindLong(36, value.getLastDownloadAttempt());
      }
    };
    // DELETE with no arguments; acquire and release let repeated calls reuse one compiled
    // statement.
    this.__preparedStmtOfDeleteAllNews = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM news_table";
        return _query;
      }
    };
  }

  @Override
  public void insertNews(final List<? extends UpdatesDataResult> data) {
    // Fails at once when called inside a suspending transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    // All items go in one transaction: if any insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls back every item of the list. An empty list commits an empty
    // transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUpdatesDataResult.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllNews() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the
    // statement is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNews.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllNews.release(_stmt);
    }
  }

  @Override
  public List<UpdatesDataResult> getAllNews() {
    // No placeholders, hence 0 arguments; the query is released in the finally block along with
    // the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM news_table", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A news row's columns (the news constructor's) and its key, then the other stored columns.
      final String[] _columns = {"id", "article_id", "title", "link", "keywords", "creator", "description", "pubDate",
          "image_url", "source_id", "source_name", "source_url", "language", "country", "category", "duplicate", "created_at"};
      // Reused for each row: all 17 slots are overwritten before the constructor call, so nothing
      // carries over from the previous row.
      final String[] _values = new String[_columns.length];
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
      // Sized to the row count up front; an empty table gives an empty list.
      final List<UpdatesDataResult> _result = new ArrayList<UpdatesDataResult>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        for (int _i = 0; _i < _columns.length; _i++) {
          // Looked up by name for every row and column; throws IllegalArgumentException if the
          // column is missing from the result.
          final int _index = CursorUtil.getColumnIndexOrThrow(_cursor, _columns[_i]);
          // SQL NULL becomes Java null explicitly instead of depending on what getString returns
          // for it.
          _values[_i] = _cursor.isNull(_index) ? null : _cursor.getString(_index);
        }
        // Argument order follows _columns, so both must change together if the constructor
        // changes.
        final UpdatesDataResult _item = new UpdatesDataResult(_values[0], _values[1], _values[2], _values[3], _values[4],
            _values[5], _values[6], _values[7], _values[8], _values[9], _values[10], _values[11], _values[12], _values[13],
            _values[14], _values[15], _values[16]);
        // Columns outside the constructor are set afterwards; articleId uses the index fetched
        // once before the loop, the rest are looked up per row.
        _item.setArticleId(_cursor.getInt(_cursorIndexOfArticleId));
        _item.articleCategoryID = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "articleCategoryID"));
        _item.dateWithoutFormatting = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "dateWithoutFormatting"));
        _item.setRead_status(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "read_status")));
        _item.setDateStamp(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "dateStamp")));
        _item.setEnglishWord(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "englishWord")));
        _item.setHindiWord(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "hindiWord")));
        _item.setTileType(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "tileType")));
        // Any non-zero integer reads as true, matching the 1 or 0 written by bind.
        _item.setBookMarked(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isBookMarked")) != 0);
        // sentenceId and lastDownloadAttempt use getLong to match their long writes; the other
        // numeric columns are read as int.
        _item.setSentenceId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "sentenceId")));
        _item.setArticle(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "article")));
        _item.setIsArticle(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isArticle")) != 0);
        _item.setSodEnglishsentence(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "sodEnglishsentence")));
        _item.setSodHindiSentence(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "sodHindiSentence")));
        _item.setAdsShowSod(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isAdsShowSod")) != 0);
        _item.setTopFeatureUpdate(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "topFeatureUpdate")));
        _item.setDownloaded(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded")) != 0);
        _item.setDownloadAttempts(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "downloadAttempts")));
        _item.setLastDownloadAttempt(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "lastDownloadAttempt")));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every column maps without a Room type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
