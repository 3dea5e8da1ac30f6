/*
 * Checks that the videos DAO's category query is a live RxJava stream. A subscriber first gets the
 * rows that match, then a fresh list after each insert. Rows come from a helper that fills every
 * field from an id, a category and a date. Each emitted list is reduced to its ids, so one
 * assertion checks both which rows appear and their order.
 */
package com.norleto.dictionary.database.room;

import static org.junit.Assert.assertEquals;

import com.norleto.dictionary.database.room.dao.VideosDao;
import com.norleto.dictionary.datamodel.FeedVideo;

import io.reactivex.observers.BaseTestConsumer;
import io.reactivex.subscribers.TestSubscriber;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The learning-video list of a category (Room videos_database) is a live feed: it shows the
 * category's videos, newest first, and shows them again when a video is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {

    /**
     * Both date fields get the same value, so the three rows keep the same relative order
     * whichever date the query sorts by.
     */
    private static FeedVideo video(String id, String category, String sendDate) {
        FeedVideo video = new FeedVideo();
        video.setVideo_id(id);
        video.setVideo_title("Video " + id);
        video.setAdded_date(sendDate);
        video.setSend_date(sendDate);
        video.setCat_id(category);
        video.setThumbnail_url("thumb/" + id);
        video.setYoutube_id("yt" + id);
        video.setVideo_tag("tag");
        video.setVideo_available("1");
        video.setBookmark("0");
        return video;
    }

    private static List<String> ids(List<FeedVideo> videos) {
        List<String> ids = new ArrayList<>();
        for (FeedVideo video : videos) {
            ids.add(video.getVideo_id());
        }
        return ids;
    }

    @Test
    public void categoryFeedShowsItsVideosNewestFirstAndAgainWhenOneIsStored() throws Exception {
        // Rows a and b go to categories 7 and 8, so the first emission also shows the category
        // filter at work.
        VideosDao dao = YoutubeVideosRoomDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).videosDao();
        dao.insert(video("a", "7", "2026-12-01"));
        dao.insert(video("b", "8", "2026-12-02"));

        // test() subscribes at once. The first awaitCount waits up to 5000 ms for the initial list
        // before c is inserted, so value 0 is sure to come before the insert.
        TestSubscriber<List<FeedVideo>> feed = dao.getAllVideosByCategory("7").test();
        feed.awaitCount(1, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 5000);
        dao.insert(video("c", "7", "2026-12-03"));
        feed.awaitCount(2, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 5000);
        feed.dispose();

        assertEquals(List.of("a"), ids(feed.values().get(0)));
        // c has the latest date and comes before a; b never appears in either list.
        assertEquals(List.of("c", "a"), ids(feed.values().get(1)));
    }
}
