/*
 * Room database (version 1) for content the user gathers: the word and sentence of each day,
 * stored as the raw JSON received, a bookmark flag per sentence, and cached search results per
 * word and language. getDatabase hands out one process-wide instance. The wrapper methods parse
 * the stored JSON, which may be an object or a one-element array, into DictionaryWordofthedayData,
 * DictionarySentenceOfTheDayData or UpdatesDataResult tiles. Rows that cannot be parsed are
 * skipped rather than failing the whole list. Every query runs on the calling thread; those
 * wrapped in Observables run on the subscribing thread when subscribed.
 */
package com.norleto.dictionary.database;

import android.content.Context;
import android.util.Log;

import androidx.room.Dao;
import androidx.room.Database;
import androidx.room.Entity;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.PrimaryKey;
import androidx.room.Query;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.google.gson.Gson;
import com.norleto.dictionary.datamodel.DictionarySentenceOfTheDayData;
import com.norleto.dictionary.datamodel.DictionaryWordofthedayData;
import com.norleto.dictionary.datamodel.UpdatesDataResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * The user's downloaded daily content and meaning cache (Room): the word and the sentence of
 * each day, kept as the JSON the server sent and keyed by their date, and the search results
 * already fetched, keyed by word and language.
 */
@Database(entities = {UserDataStore.WordOfDay.class, UserDataStore.SentenceOfDay.class, UserDataStore.MeaningCache.class}, version = 1, exportSchema = false)
public abstract class UserDataStore extends RoomDatabase {

    // The single instance, volatile for the double-checked creation in getDatabase.
    private static volatile UserDataStore INSTANCE;

    // One row per date: the date string is the primary key, so saving the same date again replaces
    // its row.
    @Entity(tableName = "word_of_day")
    public static class WordOfDay {
        @PrimaryKey
        @androidx.annotation.NonNull
        public String date = "";
        public String data;
    }

    @Entity(tableName = "sentence_of_day")
    public static class SentenceOfDay {
        @PrimaryKey
        @androidx.annotation.NonNull
        public String date = "";
        public String data;
        /**
         * Holds 0 or 1. toggleSentenceBookmark flips it by arithmetic, which stays within 0 and 1
         * only if the value starts there.
         */
        public int bookmarked;
    }

    // Keyed by word and language together, so the same word can be cached once per language.
    // insertMeaningCache stores the word trimmed and lower-cased.
    @Entity(tableName = "meaning_cache", primaryKeys = {"word", "language"})
    public static class MeaningCache {
        @androidx.annotation.NonNull
        public String word = "";
        @androidx.annotation.NonNull
        public String language = "";
        public String data;
        public int type;
        // Save time in epoch milliseconds, which orders getMeanings newest first.
        public long saved;
    }

    @Dao
    public interface UserDataDao {
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void saveWord(WordOfDay word);

        /**
         * date is TEXT, so DESC sorts the strings, not the days. Newest-first holds only while
         * dates are written year first and zero-padded.
         */
        @Query("SELECT * FROM word_of_day ORDER BY date DESC LIMIT :count")
        List<WordOfDay> getWords(int count);

        @Query("SELECT * FROM word_of_day WHERE date = :date")
        WordOfDay getWord(String date);

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void saveSentence(SentenceOfDay sentence);

        @Query("SELECT * FROM sentence_of_day WHERE date = :date")
        SentenceOfDay getSentence(String date);

        /**
         * Changes only the JSON and keeps the bookmark; when no row exists for the date, nothing
         * is written.
         */
        @Query("UPDATE sentence_of_day SET data = :data WHERE date = :date")
        void updateSentence(String date, String data);

        /**
         * 1 - bookmarked turns 0 into 1 and 1 into 0. A date with no row changes nothing.
         */
        @Query("UPDATE sentence_of_day SET bookmarked = 1 - bookmarked WHERE date = :date")
        void toggleSentenceBookmark(String date);

        @Query("SELECT * FROM sentence_of_day ORDER BY date DESC")
        List<SentenceOfDay> getSentences();

        @Query("SELECT * FROM sentence_of_day WHERE bookmarked = 1 ORDER BY date DESC")
        List<SentenceOfDay> getBookmarkedSentences();

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void saveMeaning(MeaningCache meaning);

        @Query("SELECT * FROM meaning_cache WHERE word = :word AND language = :language")
        MeaningCache getMeaning(String word, String language);

        @Query("SELECT * FROM meaning_cache ORDER BY saved DESC")
        List<MeaningCache> getMeanings();
    }

    public abstract UserDataDao userDataDao();

    // Double-checked locking builds the database once per process, and the application context
    // keeps the instance from holding an activity. allowMainThreadQueries lets every method here
    // run on the UI thread, which Room would otherwise refuse with an exception.
    public static UserDataStore getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (UserDataStore.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), UserDataStore.class, "user_data_store")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    public void saveWordOfDay(String date, String data) {
        WordOfDay word = new WordOfDay();
        word.date = date;
        word.data = data;
        userDataDao().saveWord(word);
    }

    // The word stored under the date, or null.
    public DictionaryWordofthedayData getWordOfDay(String date) {
        WordOfDay word = userDataDao().getWord(date);
        // A row whose JSON cannot be parsed also gives null, because readWord swallows the error.
        return word == null ? null : readWord(word.data);
    }

    // One word of an archive download; numberofdays is the size of the range being fetched.
    public void saveWordOfDayList(Context context, String date, String data, int numberofdays) {
        saveWordOfDay(date, data);
    }

    // The last count words of the day, newest first. Words of the day carry no bookmark here, so
    // ischeckBookMarked leaves every stored word in.
    public Observable<List<UpdatesDataResult>> getPreviousWords(int count, boolean ischeckBookMarked, Context context) {
        // fromCallable runs the query at subscription and emits the whole list once. Unreadable
        // words are left out, so the list can be shorter than count.
        return Observable.fromCallable(() -> {
            ArrayList<UpdatesDataResult> words = new ArrayList<>();
            for (WordOfDay word : userDataDao().getWords(count)) {
                DictionaryWordofthedayData wod = readWord(word.data);
                if (wod != null) {
                    UpdatesDataResult tile = new UpdatesDataResult(wod);
                    // The feed sorts by this stamp (UpdatesDataResult.toDate wants a time): the
                    // word's midnight, as ThreeDaysWordOfDayMapper stamps the words it fetches.
                    tile.setDateStamp(wod.date == null ? null : wod.date + " 00:00:00");
                    words.add(tile);
                }
            }
            return words;
        });
    }

    public ArrayList<DictionaryWordofthedayData> getAllPreviousDaydWordList(int days, boolean ischeckBookMarked, Context context) {
        ArrayList<DictionaryWordofthedayData> words = new ArrayList<>();
        // blockingFirst subscribes on this thread, so the query runs here and the call waits for
        // it.
        for (UpdatesDataResult result : getPreviousWords(days, ischeckBookMarked, context).blockingFirst()) {
            words.add(result.dictionaryWordofthedayData);
        }
        return words;
    }

    public void saveSentenceOfTheDay(Context context, String date, String data) {
        // The old row is read first because REPLACE deletes and reinserts the row. Without
        // carrying the old flag over, re-saving a bookmarked day would unmark it.
        SentenceOfDay old = userDataDao().getSentence(date);
        SentenceOfDay sentence = new SentenceOfDay();
        sentence.date = date;
        sentence.data = data;
        sentence.bookmarked = old == null ? 0 : old.bookmarked;
        userDataDao().saveSentence(sentence);
    }

    public void saveSentenceOfTheDayList(Context context, String date, String data) {
        saveSentenceOfTheDay(context, date, data);
    }

    public boolean isSodDataAvailable(String date) {
        // True for any stored row, even one whose JSON cannot be read.
        return userDataDao().getSentence(date) != null;
    }

    public void updatePreviousListDownload(String date, String data) {
        userDataDao().updateSentence(date, data);
    }

    // A bookmarked sentence is no longer, an unmarked one is.
    public void toggleSentenceBookmark(String date) {
        userDataDao().toggleSentenceBookmark(date);
    }

    public List<UpdatesDataResult> getSentenceOfTheDay(Context context) {
        return toSentences(userDataDao().getSentences());
    }

    // The stored sentences as sent, newest first (only the bookmarked ones when asked).
    public List<DictionarySentenceOfTheDayData> getSentenceOfTheDayData(boolean bookmarkedOnly) {
        ArrayList<DictionarySentenceOfTheDayData> sentences = new ArrayList<>();
        for (SentenceOfDay row : bookmarkedOnly ? userDataDao().getBookmarkedSentences() : userDataDao().getSentences()) {
            try {
                // Null data throws here and, like bad JSON, is logged and skipped. For an array,
                // only its first element is kept.
                String json = row.data.trim();
                if (json.startsWith("[")) {
                    json = new JSONArray(json).getJSONObject(0).toString();
                }
                sentences.add(new Gson().fromJson(json, DictionarySentenceOfTheDayData.class));
            } catch (Exception e) {
                Log.e("UserDataStore", "unreadable sentence of " + row.date, e);
            }
        }
        return sentences;
    }

    public List<UpdatesDataResult> getSentenceOfTheDayBookmark(Context context) {
        return toSentences(userDataDao().getBookmarkedSentences());
    }

    public Observable<List<UpdatesDataResult>> getSentenceOfTheDayObservable(Context context) {
        return Observable.fromCallable(() -> {
            // The query runs at subscription. A tile stamped D becomes "D 14:00:00", and tiles
            // without a stamp keep null.
            List<UpdatesDataResult> sentences = getSentenceOfTheDay(context);
            // For the feed's sort, stamped with a time as ThreeDaysSentenceOfDayMapper stamps the ones it fetches.
            for (UpdatesDataResult sentence : sentences) {
                if (sentence.getDateStamp() != null) sentence.setDateStamp(sentence.getDateStamp() + " 14:00:00");
            }
            return sentences;
        });
    }

    public void insertMeaningCache(String word, String data, int type, Context context) {
        MeaningCache meaning = new MeaningCache();
        // Stored in the same normalised form that getWordFromCache uses for its lookup: " Apple "
        // is stored and found as "apple".
        meaning.word = word.trim().toLowerCase();
        // The language comes from the app's locale at save time, while getWordFromCache takes it
        // from its caller, so a cache hit needs both to give the same string.
        meaning.language = com.norleto.dictionary.helpers.LocaleHelper.getLanguage(context);
        meaning.data = data;
        meaning.type = type;
        meaning.saved = System.currentTimeMillis();
        // REPLACE overwrites an earlier result for the same word and language and refreshes saved.
        userDataDao().saveMeaning(meaning);
    }

    // Emits the cached result of the word, or nothing when it was never fetched.
    public Observable<String> getWordFromCache(String word, String language) {
        // defer runs the query at each subscription, not when the Observable is built.
        return Observable.defer(() -> {
            MeaningCache meaning = userDataDao().getMeaning(word.trim().toLowerCase(), language);
            // A row with null data counts as a miss; empty completes without emitting anything.
            return meaning == null || meaning.data == null ? Observable.<String>empty() : Observable.just(meaning.data);
        });
    }

    // Searched word -> its first meaning, for the quiz on searched words. The cache holds the
    // search's result ({"main_result": [...]}, WordDataRepository); the server names a meaning
    // result_word, the offline dictionary hin_word.
    public Map<String, String> getSearchWordsMeaningMap() {
        // LinkedHashMap keeps the newest-first order of getMeanings. A word cached in two
        // languages gives one entry: it stays in the newer row's position but holds the older
        // row's meaning, because the later put replaces the value.
        Map<String, String> map = new LinkedHashMap<>();
        for (MeaningCache meaning : userDataDao().getMeanings()) {
            try {
                JSONArray main = new JSONObject(meaning.data).getJSONArray("main_result");
                if (main.length() > 0) {
                    JSONObject first = main.getJSONObject(0);
                    // If the first meaning has neither name, getString throws and the word is left
                    // out. The same happens when data is null or not JSON.
                    map.put(meaning.word, first.has("result_word") ? first.getString("result_word") : first.getString("hin_word"));
                }
            } catch (Exception e) {
                // a cached result without meanings takes no part in the quiz
            }
        }
        return map;
    }

    // Stored words are a JSON object or a one-element array of it.
    private static DictionaryWordofthedayData readWord(String data) {
        try {
            // Null data throws on trim and, like malformed JSON, ends in null.
            String json = data.trim();
            if (json.startsWith("[")) {
                json = new JSONArray(json).getJSONObject(0).toString();
            }
            return new Gson().fromJson(json, DictionaryWordofthedayData.class);
        } catch (Exception e) {
            return null;
        }
    }

    // Shared by the full and the bookmarked sentence lists, and keeps the rows' order.
    private static List<UpdatesDataResult> toSentences(List<SentenceOfDay> rows) {
        ArrayList<UpdatesDataResult> sentences = new ArrayList<>();
        for (SentenceOfDay row : rows) {
            try {
                String json = row.data.trim();
                if (json.startsWith("[")) {
                    json = new JSONArray(json).getJSONObject(0).toString();
                }
                UpdatesDataResult result = new UpdatesDataResult(new Gson().fromJson(json, DictionarySentenceOfTheDayData.class));
                // Only the value 1 marks the tile bookmarked.
                result.setBookMarked(row.bookmarked == 1);
                sentences.add(result);
            } catch (Exception e) {
                // A bad row is logged and skipped so the rest of the list still loads.
                Log.e("UserDataStore", "unreadable sentence of " + row.date, e);
            }
        }
        return sentences;
    }
}
