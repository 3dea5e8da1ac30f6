/*
 * Provides one shared Room database stored as videos_database, whose videosDao gives access to the
 * video records. getAppDatabase builds it once, under a lock, from the application context and
 * allows main-thread queries.
 */
package com.norleto.dictionary.database.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.norleto.dictionary.database.room.dao.VideosDao;

public abstract class YoutubeVideosRoomDatabase extends RoomDatabase {

    private static YoutubeVideosRoomDatabase INSTANCE;

    public static synchronized YoutubeVideosRoomDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            YoutubeVideosRoomDatabase.class, "videos_database")
                    .allowMainThreadQueries()
                    .build();
        }
        return INSTANCE;
    }

    public abstract VideosDao videosDao();

}
