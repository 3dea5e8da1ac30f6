package com.norleto.dictionary.topicsKit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.norleto.dictionary.topicsKit.daos.ArticleTopicDao;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The FCM topics database keeps one article-topic row per view status, with its date, and shows
 * the rows through LiveData.
 */
@RunWith(RobolectricTestRunner.class)
public class FcmTopicsRoomDatabaseTest {

    @Test
    public void articleTopicIsReadBackWithItsDateAndReplacedForTheSameStatus() throws Exception {
        ArticleTopicDao dao = FcmTopicsRoomDatabase.getDatabase(RuntimeEnvironment.getApplication()).getArticleTopicDao();
        // Room refuses writes on the main thread.
        Thread writer = new Thread(() -> {
            dao.insert(new ArticleTopic(1, new Date(1000L)));
            dao.insert(new ArticleTopic(1, new Date(2000L)));
        });
        writer.start();
        writer.join();

        LiveData<List<ArticleTopic>> all = dao.getAllArticleTopic();
        AtomicReference<List<ArticleTopic>> seen = new AtomicReference<>();
        all.observeForever(seen::set);
        for (int i = 0; i < 500 && seen.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, seen.get().size());
        assertEquals(1, seen.get().get(0).getArticleTopicViewStatus());
        assertEquals(new Date(2000L), seen.get().get(0).getDate());
    }
}
