/*
 * Hands out one lazily built Room database file, news_database, whose DAO reads and writes the
 * cached news; the first getDatabase call builds it.
 */
package com.norleto.dictionary.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.norleto.dictionary.database.room.dao.NewsDao;

/**
 * Room database holding news_table, the cached news rows (UpdatesDataResult) written through
 * NewsDao.
 */
public abstract class NewsDatabase extends RoomDatabase {

    /**
     * Stays null until the first getDatabase call, then every later call returns the same object.
     */
    private static NewsDatabase INSTANCE;

    public static NewsDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            // Builds on the application context so the database holds no screen;
            // allowMainThreadQueries lets callers query on the UI thread.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            NewsDatabase.class, "news_database")
                    .allowMainThreadQueries()
                    .build();
        }
        return INSTANCE;
    }

    public abstract NewsDao newsDao();

}
