/*
 * Room database for the article and word-of-day topic tables, with Converters mapping column types
 * such as WordOfDayTopic's Date. getDatabase builds it lazily and hands out one instance, whose
 * DAO getters Room implements.
 */
package com.norleto.dictionary.topicsKit;

import android.app.Application;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.norleto.dictionary.topicsKit.daos.ArticleTopicDao;
import com.norleto.dictionary.topicsKit.daos.WordOfDayTopicDao;

@Database(entities = {ArticleTopic.class, WordOfDayTopic.class}, version = 1, exportSchema = false)
@TypeConverters({Converters.class})
public abstract class FcmTopicsRoomDatabase extends RoomDatabase {

    // volatile lets threads that skip the lock see a fully built instance.
    private static volatile FcmTopicsRoomDatabase INSTANCE;

    /**
     * One shared instance for the whole application.
     */
    public static FcmTopicsRoomDatabase getDatabase(Application application) {
        // Checked outside the lock to avoid locking once built, and inside so two threads that
        // both saw null don't build two databases.
        if (INSTANCE == null) {
            synchronized (FcmTopicsRoomDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(application,
                            FcmTopicsRoomDatabase.class, "fcm_topics_database")
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    public abstract ArticleTopicDao getArticleTopicDao();

    public abstract WordOfDayTopicDao getWordOfDayTopicDao();
}
