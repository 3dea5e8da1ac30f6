/*
 * Exposes a content provider under AUTHORITY whose only working behaviour is turning URIs into
 * MIME types. A static UriMatcher recognises the bare "entries" path and "entries/" followed by
 * one segment, and getType maps those matches to a directory type and a single-item type, throwing
 * for anything else. Query, insert, update and delete return null or zero without reading or
 * writing any storage, and onCreate reports success with no setup, so no state is shared between
 * calls.
 */
package com.norleto.dictionary.provider;

import NorleTo.Hindi.Android.Common.StringOps;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

public class FeedProvider extends ContentProvider {

    /**
     * The authority for this content provider.
     */
    public static final String AUTHORITY = "com.norleto.dictionary";

    /**
     * An identifier for the entries table in the content provider.
     */
    private static final int ENTRIES = 1;

    /**
     * An identifier for single entry in the entry table.
     */
    private static final int ENTRY_ID = 2;

    /**
     * An identifier for matching
     */
    private static final UriMatcher sUriMatcher;

    static {
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI(AUTHORITY, "entries", ENTRIES);
        // The * wildcard matches any single segment, not only digits, so "entries/abc" resolves to
        // ENTRY_ID while "entries/a/b" matches nothing.
        sUriMatcher.addURI(AUTHORITY, "entries/*", ENTRY_ID);
    }


    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        switch(sUriMatcher.match(uri)) {
            case ENTRIES:
                return "vnd.android.cursor.dir/vnd.hinkhojsyncadapter.entries";
            case ENTRY_ID:
                return "vnd.android.cursor.item/vnd.hinkhojsyncadapter.entry";
            default:
                throw new UnsupportedOperationException(StringOps.appendUri("Unknown uri: ", uri));
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
