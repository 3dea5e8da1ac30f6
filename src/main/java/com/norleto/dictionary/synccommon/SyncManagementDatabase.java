/*
 * Opens a SQLite database file kept in the common private folder reported by
 * OfflineDatabaseFileManager, at schema version 1, creating no tables on first open and doing
 * nothing on upgrade.
 */
package com.norleto.dictionary.synccommon;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norleto.dictionary.database.OfflineDatabaseFileManager;

import java.io.File;

public class SyncManagementDatabase extends SQLiteOpenHelper {

    /**
     * Read only when a helper is constructed, so reassigning it changes the file only for helpers
     * made afterwards.
     */
    public static String DATABASE_NAME = "syncmanagement.db";

    public SyncManagementDatabase(Context context) {
        super(context, GetDatabaseName(context), null, 1);
    }

    private static String GetDatabaseName(Context context) {
        return OfflineDatabaseFileManager
                .GetPrivateSqlLiteCommonDatabaseFolderPath(context)
                + File.separator
                + DATABASE_NAME;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
