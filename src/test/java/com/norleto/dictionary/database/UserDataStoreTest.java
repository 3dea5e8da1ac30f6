/*
 * Writes raw JSON strings into the UserDataStore singleton and checks what its readers parse back.
 * Word-of-the-day rows are read as the first value of an observable, and sentence-of-the-day rows
 * are kept by date. Meaning-cache rows are found by word and language, and a word-to-meaning map
 * is built from them for the quiz.
 */
package com.norleto.dictionary.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.norleto.dictionary.datamodel.UpdatesDataResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Daily words and sentences and the meaning cache kept in the user's Room store. */
@RunWith(RobolectricTestRunner.class)
public class UserDataStoreTest {

    @Test
    public void storedWordsOfTheDayComeBackNewestFirstAndSentencesByDate() {
        Context context = RuntimeEnvironment.getApplication();
        UserDataStore store = UserDataStore.getDatabase(context);
        // The CDN sends a one-element array, a notification a plain object; a broken row is left out.
        store.saveWordOfDay("2030-01-01", "[{\"word\":\"apple\",\"hin_word\":\"seb\",\"date\":\"2030-01-01\"}]");
        store.saveWordOfDay("2030-01-03", "{\"word\":\"cherry\",\"date\":\"2030-01-03\"}");
        store.saveWordOfDay("2030-01-02", "not json");
        store.saveWordOfDay("2030-01-04", "{\"word\":\"date\",\"date\":\"2030-01-04\"}");

        // Only two words come back for a count of 3, and apple, the oldest, is not one of them.
        // The three newest dates are the 4th, 3rd and 2nd, and the broken row of the 2nd is left
        // out. Newest comes first.
        List<UpdatesDataResult> words = store.getPreviousWords(3, false, context).blockingFirst();
        assertEquals(2, words.size());
        assertEquals("date", words.get(0).dictionaryWordofthedayData.word);
        assertEquals("cherry", words.get(1).dictionaryWordofthedayData.word);

        // A date counts as available only once a sentence is saved for it.
        assertFalse(store.isSodDataAvailable("2030-02-01"));
        store.saveSentenceOfTheDayList(context, "2030-02-01", "{\"_id\":7,\"date\":\"2030-02-01\",\"en_sentence\":\"Hi\"}");
        assertTrue(store.isSodDataAvailable("2030-02-01"));
        // Saving again for the same date replaces the sentence: one row remains, now reading
        // "Hello".
        store.updatePreviousListDownload("2030-02-01", "{\"_id\":7,\"date\":\"2030-02-01\",\"en_sentence\":\"Hello\"}");
        List<UpdatesDataResult> sentences = store.getSentenceOfTheDay(context);
        assertEquals(1, sentences.size());
        assertEquals("Hello", sentences.get(0).getSodEnglishsentence());
        // Nothing was bookmarked, so the bookmark list is empty.
        assertTrue(store.getSentenceOfTheDayBookmark(context).isEmpty());
    }

    @Test
    public void cachedMeaningsAreFoundByWordAndLanguageAndFeedTheQuiz() {
        Context context = RuntimeEnvironment.getApplication();
        UserDataStore store = UserDataStore.getDatabase(context);
        // As WordDataRepository keeps a search's result: the server's, the offline dictionary's.
        String house = "{\"main_result\":[{\"result_word\":\"ghar\"},{\"result_word\":\"makaan\"}]}";
        // Stored as "House " but found below by "house", so the stored word is matched regardless
        // of case and the trailing space.
        store.insertMeaningCache("House ", house, 0, context);
        store.insertMeaningCache("pen", "{\"main_result\":[{\"hin_word\":\"kalam\"}]}", 0, context);
        store.insertMeaningCache("xyz", "{\"main_result\":[]}", 0, context);

        assertEquals(house, store.getWordFromCache("house", "hi").blockingFirst());
        // The same word under another language code is not found; blockingFirst(null) gives null
        // when no value is emitted.
        assertNull(store.getWordFromCache("house", "mr").blockingFirst(null));
        assertNull(store.getWordFromCache("tree", "hi").blockingFirst(null));

        // Each word maps to its first meaning: ghar rather than makaan, and hin_word is read as
        // well as result_word. A word with an empty main_result gets no entry.
        Map<String, String> quiz = store.getSearchWordsMeaningMap();
        assertEquals("ghar", quiz.get("house"));
        assertEquals("kalam", quiz.get("pen"));
        assertFalse(quiz.containsKey("xyz"));
    }
}
