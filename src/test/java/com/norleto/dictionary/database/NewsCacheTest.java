/*
 * Writes articles through NewsDao from the NewsDatabase singleton and reads news_table back with a
 * raw query in rows, so the checks cover the stored keys and titles as well as what the DAO
 * returns. Each test leaves the table empty through deleteAllNews.
 */
package com.norleto.dictionary.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.norleto.dictionary.database.room.dao.NewsDao;
import com.norleto.dictionary.datamodel.UpdatesDataResult;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The news cache (Room news_table): fetched articles are stored, a new article (articleId 0) gets
 * the next key, a stored articleId is replaced, deleteAllNews empties the cache, and a stored
 * article is read back with its read and bookmark state.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsCacheTest {

    private static UpdatesDataResult news(int articleId, String title) {
        // Every article gets the same fields apart from its title; articleId is set after it is
        // built.
        UpdatesDataResult item = new UpdatesDataResult(title, "About " + title, "img/" + title, "2026-12-17", "Source");
        item.setArticleId(articleId);
        return item;
    }

    private static List<String> rows(NewsDatabase db) {
        List<String> rows = new ArrayList<>();
        // Ordered by articleId so that the list compares in a fixed order, with rows such as
        // "5:Rain"; try-with-resources closes the cursor.
        try (Cursor cursor = db.query("SELECT articleId, title FROM news_table ORDER BY articleId", null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getInt(0) + ":" + cursor.getString(1));
            }
        }
        return rows;
    }

    @Test
    public void storesNewsGivesNewOnesKeysReplacesByKeyAndClears() {
        NewsDatabase db = NewsDatabase.getDatabase(RuntimeEnvironment.getApplication());
        NewsDao dao = db.newsDao();

        dao.insertNews(List.of(news(5, "Rain"), news(0, "Cricket")));
        // Trace: the first insert stores 5 and gives Cricket 6; the second replaces the title at
        // key 5 and gives Budget 7, the next key after 6.
        dao.insertNews(List.of(news(5, "Rain stops"), news(0, "Budget")));
        assertEquals(List.of("5:Rain stops", "6:Cricket", "7:Budget"), rows(db));

        dao.deleteAllNews();
        assertEquals(List.of(), rows(db));
    }

    @Test
    public void aStoredNewsComesBackReadAndBookmarked() {
        NewsDao dao = NewsDatabase.getDatabase(RuntimeEnvironment.getApplication()).newsDao();
        UpdatesDataResult read = news(5, "Exams");
        read.setRead_status(1);
        read.setBookMarked(true);
        dao.insertNews(List.of(read));

        UpdatesDataResult back = dao.getAllNews().get(0);
        // The table is emptied right after reading and before the assertions, so it holds no row
        // afterwards even when an assertion fails.
        dao.deleteAllNews();
        assertEquals("Exams", back.title);
        assertEquals(1, back.getRead_status());
        assertTrue(back.isBookMarked());
    }
}
