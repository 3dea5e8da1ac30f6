/*
 * Backs the list with a one-table SQLite database, word_dictionary.db, and hands each query,
 * insert, update and delete straight to that table. None of the four looks at the uri, so any path
 * under the authority reaches the same table.
 */
package com.norleto.dictionary.WordSearch.wordsearch.view;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The user's own word list for word search, one "word" column, which IOService exports to and
 * imports from a file.
 */
public class WordDictionaryProvider extends ContentProvider {

	public static final String AUTHORITY = "NorleTo.Dictionary.WordDictionaryProvider"; //$NON-NLS-1$

	public static final class Word {
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/word"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		Context context = getContext();
		// Version 1; SQLiteOpenHelper opens or creates the file only on the first
		// getReadableDatabase or getWritableDatabase call, so this onCreate does no disk work.
		helper = new SQLiteOpenHelper(context, "word_dictionary.db", null, 1) { //$NON-NLS-1$
			@Override
			public void onCreate(SQLiteDatabase db) {
				// _id is the row id that cursor adapters expect, and AUTOINCREMENT keeps the ids
				// of deleted words from being reused.
				db.execSQL("CREATE TABLE word (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT)"); //$NON-NLS-1$
			}

			// There is nothing to migrate while the version stays 1.
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Projection, selection, arguments and order pass through unchanged, with no grouping.
		return helper.getReadableDatabase().query("word", projection, selection, selectionArgs, null, null, sortOrder); //$NON-NLS-1$
	}

	@Override
	public String getType(Uri uri) {
		// One directory-kind MIME type is returned for every URI.
		return "vnd.android.cursor.dir/vnd.norleto.word"; //$NON-NLS-1$
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// SQLiteDatabase.insert returns -1 when the row is not written, which then gives a URI
		// ending in /word/-1.
		long id = helper.getWritableDatabase().insert("word", null, values); //$NON-NLS-1$
		return Uri.withAppendedPath(Word.CONTENT_URI, Long.toString(id));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().delete("word", selection, selectionArgs); //$NON-NLS-1$
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update("word", values, selection, selectionArgs); //$NON-NLS-1$
	}
}
