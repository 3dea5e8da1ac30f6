/*
 * Declares video feed storage: a single insert returning a long, a bulk insert returning a list of
 * longs, an update returning an int, Flowable lists filtered by category, bookmark or tag, and
 * date-string lookups.
 */
package com.norleto.dictionary.database.room.dao;

import com.norleto.dictionary.datamodel.FeedVideo;

import io.reactivex.Flowable;

import java.util.List;

public interface VideosDao {
    long insert(FeedVideo video);

    List<Long> insertAllVideos(List<FeedVideo> videos);

    int update(FeedVideo video);

    Flowable<List<FeedVideo>> getUpdatesVideosData();

    Flowable<List<FeedVideo>> getAllVideosByCategory(String category);

    Flowable<List<FeedVideo>> getAllVideosByBookmark(String bookmark);

    Flowable<List<FeedVideo>> getAllVideosByTag(String tagname, String tagid);

    FeedVideo getTodayData(String today);

    String getBookmark(String today);

    List<FeedVideo> getAllVideos();
}
