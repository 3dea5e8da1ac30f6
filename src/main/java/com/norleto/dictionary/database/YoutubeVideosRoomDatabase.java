/*
 * Declares a database type exposing one YoutubeVideoDao, implemented by
 * YoutubeVideosRoomDatabase_Impl.
 */
package com.norleto.dictionary.database;

import com.norleto.dictionary.activity.YoutubeVideoDao;

public abstract class YoutubeVideosRoomDatabase extends android.arch.b.b.f {
    public abstract YoutubeVideoDao getYoutubeVideoDao();

}
