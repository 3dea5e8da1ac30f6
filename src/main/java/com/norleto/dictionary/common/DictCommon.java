/*
 * Static helpers shared by the dictionary screens, built around several SQLite databases held in
 * static fields: the unpacked offline dictionary, the downloaded full dictionary, the vocabulary,
 * hangman, user, sync and community databases. Each is opened on demand by its setup method and
 * kept until its tryClose method nulls it. The offline search fills a DictCompleteResult in
 * stages. FillResult reads the meanings from offlinedb, then the examples, synonyms, antonyms and
 * explanations come from advancedb keyed by the word id that FillResult found. Other parts handle
 * saved words (each mirrored into a sync table for upload), search history, day-based content
 * fetched from the CDN or API, repeating alarms, dialogs and preference values. Lookups that read
 * offlinedb directly need setupOfflineDb to have run first.
 */
package com.norleto.dictionary.common;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.norleto.dictionary.api.APIClient;
import com.norleto.dictionary.api.APIInterface;
import com.norleto.dictionary.api.CdnAPIClient;
import com.norleto.dictionary.api.RetroFitAnnounceDataCallBack;
import com.norleto.dictionary.api.RetroFitWordOfDayCallBack;
import com.norleto.dictionary.asynctasks.AdvanceDatabaseDownloadAsync;
import com.norleto.dictionary.database.NorletoStoreDatabase;
import com.norleto.dictionary.database.LocalCommunityDatabase;
import com.norleto.dictionary.database.LocalUserDatabase;
import com.norleto.dictionary.database.QuizGameUserPlayHistoryDatabase;
import com.norleto.dictionary.database.UserDataStore;
import com.norleto.dictionary.datamodel.DictCompleteResult;
import com.norleto.dictionary.datamodel.DictResultData;
import com.norleto.dictionary.datamodel.DictionarySentenceOfTheDayData;
import com.norleto.dictionary.datamodel.DictionaryWordData;
import com.norleto.dictionary.datamodel.DictionaryWordofthedayData;
import com.norleto.dictionary.datamodel.PaymentModel;
import com.norleto.dictionary.datamodel.QuizGamePlayHistory;
import com.norleto.dictionary.datamodel.ResponseData;
import com.norleto.dictionary.datamodel.UpdatesDataResult;
import com.norleto.dictionary.datamodel.VocabLevelStatus;
import com.norleto.dictionary.datamodel.VocabWordModel;
import com.norleto.dictionary.datamodel.Wordofthedayresultdata;
import com.norleto.dictionary.entity.Materials;
import com.norleto.dictionary.synccommon.SyncManagementDatabase;
import com.norleto.dictionary.ui.NorletoWidgetProvider;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.TimeZone;

public abstract class DictCommon {
    /**
     * offlinedb is the unpacked offline dictionary, opened read-write by setupOfflineDb and set
     * back to null by tryCloseOfflineDb. hmdb is hm.db, opened by initializeHangmanDB and nulled
     * by tryCloseHmDb. Being static, each is one connection shared by every screen and thread in
     * the process.
     */
    public static SQLiteDatabase offlinedb, hmdb;
    /**
     * The result of the search last shown. GetDictionaryWordData looks for a meaning in its
     * main_list before it queries the offline dictionary, so a meaning that came only from the
     * server can still be found by its rid.
     */
    public static DictResultData dictResultData;
    /**
     * A ConcurrentLinkedQueue once listen_in_hindi creates it, so the caller's thread can add
     * words while the worker thread takes them out.
     */
    public static Queue<String> hindiwordforlisten;
    /**
     * The vocabulary database, opened by setupOfflineVocabDb and then left open. Each vocabulary
     * helper below calls that setup before it hands vocabDb to TableVocabWord, so it is not read
     * while null.
     */
    public static SQLiteDatabase vocabDb;
    /**
     * Both flags stay null until setAdvanceDbAvailability or setOfflineDbAvailability has run. The
     * if tests that read them unbox the value, so the matching set method must run before any such
     * test; setupOfflineDb, setupAdvanceDb and LaunchMeaning call it first.
     */
    public static Boolean IsAdvanceDbAvailable;
    public static Boolean IsOfflineDbAvailable;
    /**
     * This is package-private, unlike its neighbours, so only classes in
     * com.norleto.dictionary.common can read or set it directly.
     */
    static Boolean SaveSearchHistory;
    /**
     * These private fields have no accessor, so only this class's own methods can reach them.
     */
    private static List<String> searchHistoryList;
    private static String[] PERMISSIONS_STORAGE;
    /**
     * Autocomplete cache mapping an exact typed prefix to at most 20 matching words. createAcList
     * creates it lazily. tryCloseOfflineDb drops it, because its lists came from the database
     * being closed, so a reopened or replaced dictionary is queried afresh.
     */
    private static Map<String, List<String>> acMap;
    /**
     * Helper for the user database that holds saved words and search history. setupUserDatabase
     * creates it on first use, and the private userDb() reaches it through GetLocalUserDatabase.
     */
    private static LocalUserDatabase userdb;
    // Firebase
    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Holds hk_sync_saved_word, the copy of saved words still to be uploaded.
     * SetupSyncManagementDatabase creates it, and syncDb() reaches it.
     */
    private static SyncManagementDatabase syncdb;
    /**
     * The community database. getCategoryString returns "" while this is null, so
     * setupCommunityDatabase or GetLocalCommunityDatabase must have run before category names can
     * be read.
     */
    private static LocalCommunityDatabase dbLocalCommunity;
    /**
     * The full dictionary with synonyms, antonyms, explanations and examples. setupAdvanceDb opens
     * it read-only. It stays null when it has not been downloaded, and every method that fills
     * from it then leaves the result as it was.
     */
    private static SQLiteDatabase advancedb;
    /**
     * Set once by setupQuizGamePlayHistoryDatabase. The insert, get and delete quiz-history
     * methods build their own QuizGameUserPlayHistoryDatabase each call and do not read this
     * field.
     */
    private static QuizGameUserPlayHistoryDatabase qguphDb;

    /**
     * Returns at once; the request is queued and the answer reaches callBack through
     * WordOfDayCdnCallback.
     */
    public static void getWordOfDayFromCDN(Context context, RetroFitWordOfDayCallBack callBack) {
        // Today's file; an empty one falls back to the PHP API (WordOfDayCdnCallback).
        String currentDate = wodDate();
        // The India date is taken once and given both to the request and to the callback. The
        // answer is then stored under the day that was actually asked for, even when midnight
        // passes while the request is in flight.
        CdnAPIClient.getClient().create(APIInterface.class).getWordDataCDN(currentDate)
                .enqueue(new WordOfDayCdnCallback(context, currentDate, callBack));
    }
    /**
     * Second source for the word of the day. It uses the same India date and answers through
     * WordOfDayApiCallback.
     */
    public static void getWordOfDayFromPHPAPi(Context context, RetroFitWordOfDayCallBack callBack) {
        String currentDate = wodDate();
        // getWordData takes no date, so currentDate goes only to the callback, which uses it as
        // the day to store the answer under.
        APIClient.getClient().create(APIInterface.class).getWordData()
                .enqueue(new WordOfDayApiCallback(context, currentDate, callBack));
    }
    /**
     * Fetches one vocab-tips file from the CDN. VocabTipsCallback gets a fresh, empty raw
     * ArrayList and reports to callBack.
     */
    public static void downloadLastNotificationAndInsert(Context context, String hindiwordoftheday, RetroFitAnnounceDataCallBack callBack) {
        // hindiwordoftheday is the date (yyyy-MM-dd) of the article file to fetch and store.
        CdnAPIClient.getClient().create(APIInterface.class).getVocabTipsData(hindiwordoftheday)
                .enqueue(new VocabTipsCallback(context, new ArrayList(), callBack));
    }
    /**
     * Same as setCommunityDataClearAlarm, under another name.
     */
    public static void setAlarmForCommunityDataClear(Context context) {
        setCommunityDataClearAlarm(context);
    }
    public static void setAlarmForOfflineAnalytic(Context context) {
        // Once a day the offline-analytics receiver checks which games the user has not opened.
        Intent intent = new Intent().setClassName(context, "com.norleto.dictionary.receiver.OfflineAnalyticsReceiver");
        // Request code 3 keeps this PendingIntent apart from the other repeating alarms, which use
        // 2 for smart search and 4 for community clear. Scheduling again with the same code and
        // intent updates the existing PendingIntent (FLAG_UPDATE_CURRENT), and AlarmManager then
        // replaces that alarm instead of adding a second one.
        setRepeatingAlarm(context, 3, intent, AlarmManager.INTERVAL_DAY);
    }
    /**
     * synonymquery must select ids of the full dictionary in its first column. The words found go
     * to hin_synonym_list when the flag is true, otherwise to eng_synonym_list. dictionaryId is
     * passed through to FillResultSimilar.
     */
    public static void addSynonyms(String synonymquery, DictCompleteResult result, Context context, Boolean isLeftToRightDirection, int dictionaryId) {
        // isLeftToRightDirection is true for a Hindi word (LocalDbSearchSubscriber).
        FillResultSimilar(synonymquery, result, context, isLeftToRightDirection, dictionaryId);
    }
    /**
     * The query selects explanation texts rather than ids. They become hin2hin_result or
     * eng2eng_result, depending on the flag.
     */
    public static void addExpressions(String synonymquery, DictCompleteResult result, Context context, Boolean isLeftToRightDirection, int dictionaryId) {
        FillResultExample(synonymquery, result, context, isLeftToRightDirection, dictionaryId);
    }
    /**
     * Works like addSynonyms, but fills hin_antonym_list or eng_antonym_list.
     */
    public static void addAntonyms(String synonymquery, DictCompleteResult result, Context context, Boolean isLeftToRightDirection, int dictionaryId) {
        FillResultAntonym(synonymquery, result, context, isLeftToRightDirection, dictionaryId);
    }
    /**
     * Logs under the tag DictCommon with from as the message, then logs the same exception again
     * through LogException. The context argument plays no part in either.
     */
    public static void HandleException(Context contx, Exception e, String from) {
        Log.e("DictCommon", from, e);
        LogException(e);
    }
    /**
     * Copies the search-history switch into SaveSearchHistory. addSearchHistory calls this before
     * every save, so a changed setting applies from the next search on.
     */
    public static void initializeSettings(Context con) {
        SaveSearchHistory = SettingsManager.IsSearchHistoryEnabled(con);
    }
    public static String toCodeString(String s) {
        // Non-ASCII text (Hindi) as HTML character references, e.g. "\u0918" -> "&#2328;", for
        // Html.fromHtml; ASCII stays as it is.
        if (s == null) {
            return "";
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // 127 is the last ASCII code. For example, 'a' (97) is appended as it is, while a
            // Devanagari letter such as U+0915 (2325) becomes &#2325;.
            if (c > 127) {
                code.append("&#").append((int) c).append(';');
            } else {
                code.append(c);
            }
        }
        return code.toString();
    }
    /**
     * False until the "fb_native_ad_shown" key has been written.
     */
    public static boolean IsFbNativeAdShown(Context con) {
        return PreferenceManager.getDefaultSharedPreferences(con).getBoolean("fb_native_ad_shown", false);
    }
    /**
     * Returns the empty string when the package manager cannot give the package info.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * Returns versionCode, or 0 when it cannot be read. dbUrlRequest sends this value as
     * app_version.
     */
    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
    /**
     * A data version kept in default preferences. It reads 0 until setAppDataVersion has stored a
     * value.
     */
    public static int getAppDataVersion(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("app_data_version", 0);
    }
    public static void setAppDataVersion(Context context, int version) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("app_data_version", version).apply();
    }
    /**
     * Width and height are at least 1 because createBitmap throws for 0, which is the size a view
     * has before it has been laid out. A backdrop is painted first, using the view's background or
     * white, so transparent parts do not turn black when the picture is saved as JPEG by
     * getImageUri.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }
    public static DictionarySentenceOfTheDayData getSODofthedayDataNew(String result) {
        // result is the JSON of one sentence of the day.
        return new Gson().fromJson(result, DictionarySentenceOfTheDayData.class);
    }
    /**
     * The search runs again for each subscriber, and the single String is delivered on the main
     * thread.
     */
    public static Observable<String> getSearchWordJsonSingle(String searchWord, Context con) {
        // One answer from the sources the search settings allow (cache, offline dictionary,
        // server): the first result found, else "NO_WORD_FOUND"; delivered on the main thread.
        return new com.norleto.dictionary.search.WordDataRepository().fetchWordData(con, searchWord)
                .filter(result -> !result.equals("NO_WORD_FOUND"))
                .first("NO_WORD_FOUND")
                .toObservable()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
    /**
     * Cold Observable: LocalDbSearchSubscriber runs the offline search on every subscription, on
     * whichever scheduler subscribes. It emits the result JSON at most once and then completes.
     */
    public static Observable<String> localDbSearch(String searchWord, Context con) {
        return Observable.create(new LocalDbSearchSubscriber(searchWord, con));
    }
    private static void FillResultAntonym(String query, DictCompleteResult contain, Context con, Boolean IsHindi, int wordid) {
        // query gives the ids of the word's antonyms in the full dictionary.
        setupAdvanceDb(con);
        // Without the full dictionary the antonym lists keep whatever they held before, which is
        // null for a fresh result.
        if (advancedb == null) {
            return;
        }
        // Two steps: first the related ids from the given query, then the text of each id from the
        // table of the searched word's language (hindiwordinfo when IsHindi, englishwordinfo
        // otherwise).
        String[] words = getWordById(readIds(advancedb, query), IsHindi).toArray(new String[0]);
        if (IsHindi) {
            contain.hin_antonym_list = words;
        } else {
            contain.eng_antonym_list = words;
        }
    }
    /**
     * The same steps as FillResultAntonym, but the words land in the synonym lists.
     */
    private static void FillResultSimilar(String query, DictCompleteResult contain, Context con, Boolean IsHindi, int wordid) {
        setupAdvanceDb(con);
        if (advancedb == null) {
            return;
        }
        String[] words = getWordById(readIds(advancedb, query), IsHindi).toArray(new String[0]);
        if (IsHindi) {
            contain.hin_synonym_list = words;
        } else {
            contain.eng_synonym_list = words;
        }
    }
    private static void FillResultExample(String query, DictCompleteResult contain, Context con, Boolean IsHindi, int wordid) {
        // The word's explanations in its own language: English-English or Hindi-Hindi meanings,
        // each text held in hin_word as the meaning screens read it.
        setupAdvanceDb(con);
        if (advancedb == null) {
            return;
        }
        ArrayList<DictionaryWordData> explanations = new ArrayList<>();
        // args is null because the query comes complete from LocalDbSearchSubscriber, with the
        // word id already written into its text.
        for (String expn : readStrings(advancedb, query, null)) {
            DictionaryWordData dwd = new DictionaryWordData();
            // English explanations keep the searched word as eng_word. Hindi ones leave it null,
            // so only hin_word carries text.
            dwd.eng_word = IsHindi ? null : contain.main_word;
            dwd.hin_word = expn;
            explanations.add(dwd);
        }
        if (IsHindi) {
            contain.hin2hin_result = explanations.toArray(new DictionaryWordData[0]);
        } else {
            contain.eng2eng_result = explanations.toArray(new DictionaryWordData[0]);
        }
    }
    private static void FillResultExamples(Context con, DictCompleteResult contain) {
        // Each meaning's example sentences (by its rid) from the full dictionary.
        setupAdvanceDb(con);
        // main_result is null until FillResult has run, so examples can only be added after the
        // main lookup.
        if (advancedb == null || contain.main_result == null) {
            return;
        }
        for (DictionaryWordData dwd : contain.main_result) {
            // Each meaning is looked up by its own rid, so one query runs per meaning and a
            // meaning with no example row keeps its fields unchanged.
            fillExample(dwd);
        }
    }
    private static void FillResult(String query, DictCompleteResult contain, Context con, String word) {
        // Columns: hword, eword, ipa_pronunciation, type, rid, hid. word_id is the id of the
        // searched word itself (eid for English, hid for Hindi), 0 when only longer words match.
        ArrayList<DictionaryWordData> meanings = new ArrayList<>();
        int wordid = 0;
        // Reads offlinedb directly. fillResultFromQuery opens it and checks it for null before
        // calling this.
        Cursor cursor = offlinedb.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                DictionaryWordData dwd = new DictionaryWordData();
                dwd.hin_word = cursor.getString(0);
                dwd.eng_word = cursor.getString(1);
                dwd.eng_grammar = GetGrammarConstant(cursor.getString(3));
                dwd.rid = cursor.getInt(4);
                // htraslitate is worked out from hin_word by Hindi2EngUtils for each row.
                dwd.htraslitate = NorleTo.Hindi.Android.Common.Hindi2EngUtils.TranslateFromHindi2EngPractical(dwd.hin_word);
                meanings.add(dwd);
                // For a Hindi search, the id is the hid of the first row whose hword equals the
                // typed word exactly. Rows for longer words that the LIKE prefix also matched do
                // not count. For example, rows "ab" and "abc" for the word "ab" take the hid of
                // "ab", while only "abc" leaves 0.
                if (contain.IsHindi && wordid == 0 && word.equals(dwd.hin_word)) {
                    wordid = cursor.getInt(5);
                }
            }
        } finally {
            cursor.close();
        }
        // For an English search the joined rows carry hid but no eid, so the eid of the exact word
        // is read in a separate bound query. No exact match gives 0.
        if (!contain.IsHindi) {
            List<Integer> ids = readIds(offlinedb, "SELECT eid FROM englishwordinfo WHERE eword = ?", word);
            wordid = ids.isEmpty() ? 0 : ids.get(0);
        }
        // An empty array (not null) when no row matched. LocalDbSearchSubscriber then emits
        // nothing for this search.
        contain.main_result = meanings.toArray(new DictionaryWordData[0]);
        contain.word_id = wordid;
    }
    public static void fillResultFromQuery(String query, DictCompleteResult contain, Context con, String word) {
        // Without an unpacked dictionary nothing is filled, and the search finds nothing offline.
        setupOfflineDb(con);
        if (offlinedb == null) {
            return;
        }
        // Any SQL or cursor error is logged through HandleException. contain keeps whatever had
        // been set so far, and the search does not fail.
        try {
            FillResult(query, contain, con, word);
        } catch (Exception e) {
            HandleException(con, e, "fillResultFromQuery");
        }
    }
    public static long newUserInstallDays(Context con) {
        try {
            long installTime = con.getPackageManager().getPackageInfo(con.getPackageName(), 0).firstInstallTime;
            // Integer division truncates: 47 hours after install gives 1, and 23 hours gives 0. It
            // also returns 0 when the package info cannot be read.
            return (System.currentTimeMillis() - installTime) / DAY_MILLIS;
        } catch (Exception e) {
            return 0;
        }
    }
    public static void LaunchMeaning(String urltoLaunch, boolean IsHindi, Activity activity) {
        // Callers pass the online-search setting as the flag. Offline only, a word can't be looked
        // up before the dictionary is unpacked: the user is asked to turn online search on.
        String word = urltoLaunch == null ? "" : urltoLaunch.trim();
        if (word.isEmpty()) {
            return;
        }
        // Rechecks the file now, so the test below sees the current state and does not unbox a
        // null flag.
        setOfflineDbAvailability(activity);
        // The dialog appears only when the flag is false and the dictionary file is also missing.
        // With the flag true, or with the dictionary present, the search starts straight away.
        if (!IsHindi && !IsOfflineDbAvailable) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Offline dictionary");
            builder.setMessage("The offline dictionary is not available. Turn on online search to find the meaning of " + word + "?");
            builder.setPositiveButton("Search online", new SearchOnlineClickListener(activity, word));
            builder.setNegativeButton("Cancel", new NoActionClickListener());
            builder.show();
            return;
        }
        callWordSearch(word, activity);
    }
    public static void loadExamples(Context context, DictCompleteResult result) {
        FillResultExamples(context, result);
    }
    private static String[] createAcList(String url) {
        // url is the text typed so far: the dictionary's words starting with it, shortest first.
        // Each list is kept (acMap) until the dictionary is closed.
        if (offlinedb == null) {
            return new String[0];
        }
        if (acMap == null) {
            acMap = new HashMap<>();
        }
        // The cache key is the exact prefix, so "ap" and "app" are separate entries. The map grows
        // by one entry for each distinct prefix until tryCloseOfflineDb drops it.
        List<String> words = acMap.get(url);
        if (words == null) {
            // The script of the prefix picks the table: Hindi text searches hindiwordinfo,
            // anything else searches englishwordinfo.
            String sql = NorleTo.Hindi.Android.Common.HindiCommon.IsHindi(url)
                    ? "SELECT hword FROM hindiwordinfo WHERE hword LIKE ? ORDER BY LENGTH(hword), hword LIMIT 20"
                    : "SELECT eword FROM englishwordinfo WHERE eword LIKE ? ORDER BY LENGTH(eword), eword LIMIT 20";
            // The % after the prefix makes LIKE a starts-with match. The prefix is bound as an
            // argument, so quotes in it need no escaping.
            words = readStrings(offlinedb, sql, new String[]{url + "%"});
            acMap.put(url, words);
        }
        return words.toArray(new String[0]);
    }
    /**
     * English prefixes are trimmed and lower-cased to match how eword is compared. This method
     * does not open the dictionary; it answers empty until setupOfflineDb has opened it.
     */
    public static String[] GetEngAutoCompleteList(String query) {
        return createAcList(query.trim().toLowerCase());
    }
    /**
     * Hindi has no letter case, so the prefix is only trimmed.
     */
    public static String[] GetHinAutoCompleteList(String query) {
        return createAcList(query.trim());
    }
    public static String[] GetDefaultAutoCompleteList(Context con) {
        // The English words of the dictionary, for a box that filters them itself.
        setupOfflineDb(con);
        if (offlinedb == null) {
            return new String[0];
        }
        // The first 1000 English words in alphabetical order.
        return readStrings(offlinedb, "SELECT eword FROM englishwordinfo ORDER BY eword LIMIT 1000", null).toArray(new String[0]);
    }
    public static void callWordSearch(String utf8Url, Activity activity) {
        // The word goes into the history first (when the setting allows it), then the result
        // screen starts.
        addSearchHistory(utf8Url, activity);
        Intent intent = new Intent().setClassName(activity, "com.norleto.dictionary.activity.SearchResultActivity");
        // SearchResultActivity reads the word under DictionarySearchFragment.SEARCH_WORD_KEY, which
        // must be this key.
        intent.putExtra("searchWord", utf8Url);
        activity.startActivity(intent);
    }
    /**
     * Turns "noun" into "Noun". Null and empty text are returned as they are.
     */
    private static String capitalize(String line) {
        if (line == null || line.isEmpty()) {
            return line;
        }
        return line.substring(0, 1).toUpperCase() + line.substring(1);
    }
    public static void ShowPremiumDialogBox(Activity con, int layoutId) {
        // layoutId is the string resource of the message that names the premium feature.
        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        builder.setTitle("Premium");
        builder.setMessage(con.getString(layoutId));
        // The button opens the premium screen by class name. The dialog itself just closes on
        // either button.
        builder.setPositiveButton("Go premium", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                con.startActivity(new Intent().setClassName(con, "com.norleto.dictionary.activity.PremiumActivity"));
            }
        });
        builder.setNegativeButton("Later", new NoActionClickListener());
        builder.show();
    }
    /**
     * Uri.encode percent-encodes the query as UTF-8, so a space becomes %20 and each Hindi letter
     * becomes its %-escaped bytes.
     */
    public static String getWebUrl(String query, boolean IsHindi) {
        // The web dictionary's page for the query, in the direction the query's script gives.
        return "https://www.lexicon.example/" + (IsHindi ? "hindi-english" : "english-hindi") + "/" + Uri.encode(query);
    }
    public static String getAppIndexUrl(String query, boolean IsHindi) {
        // App Indexing's form of the same page: android-app://{package}/{scheme}/{host and path}.
        return "android-app://NorleTo.Dictionary/" + getWebUrl(query, IsHindi).replace("://", "/");
    }
    public static void updateReadStatusOfSOD(String currentsod, Activity con) {
        // currentsod is the date of the sentence read; its stored JSON keeps the mark.
        UserDataStore store = UserDataStore.getDatabase(con);
        // The argument false reads every stored sentence, not only the bookmarked ones. Each one
        // whose date matches is marked.
        for (DictionarySentenceOfTheDayData sod : store.getSentenceOfTheDayData(false)) {
            if (currentsod.equals(sod.date)) {
                try {
                    // The record goes through JSONObject so that only read_status changes and
                    // every other field is written back with its stored value under the same date.
                    store.updatePreviousListDownload(currentsod, new org.json.JSONObject(new Gson().toJson(sod)).put("read_status", 1).toString());
                } catch (Exception e) {
                    LogException(e);
                }
            }
        }
    }
    public static void share_bitMap_to_Apps(String sharetext, View layout, String initialImagePath, String imagewritingtext, Activity contx) {
        // sharetext is the package of the app picked in the share sheet; the tile's picture goes
        // with its text (initialImagePath) and its name (imagewritingtext) as the subject.
        try {
            // Rendering the view and inserting it into the media store happen first. Any failure
            // there, or in startActivity, is only logged, and no share happens.
            Uri uri = getImageUri(contx, getBitmapFromView(layout));
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            // setPackage sends the intent straight to the chosen app without a chooser. If that
            // app cannot take it, startActivity throws and the catch logs it.
            share.setPackage(sharetext);
            share.putExtra(Intent.EXTRA_SUBJECT, imagewritingtext);
            share.putExtra(Intent.EXTRA_TEXT, initialImagePath);
            // Without an image Uri, the subject and text are still shared.
            if (uri != null) {
                share.putExtra(Intent.EXTRA_STREAM, uri);
            }
            contx.startActivity(share);
        } catch (Exception e) {
            LogException(e);
        }
    }
    public static void generateHashFromNorletoServerRazorPay(Activity con, PaymentModel paymentModel) {
        // The server opens an order for the plan (paymentInitializeV2.php) and answers with the
        // checkout's options (name, description, order_id, key, prefill, currency, amount); the
        // payment screen opens Razorpay's checkout with them. No answer leaves them unset.
        HashMap<String, String> header = new HashMap<>();
        // Account ids and mode go in headers, the plan details in the form body. The customer id
        // is turned into text by string concatenation.
        header.put("customer_id", "" + AppAccountManager.GetCustomerId(con));
        header.put("token_id", AppAccountManager.GetTokenId(con));
        header.put("mode", paymentModel.getMode());
        HashMap<String, String> info = new HashMap<>();
        info.put("product_name", paymentModel.getProduct_name());
        info.put("product_hash", paymentModel.getProduct_hash());
        info.put("product_id", paymentModel.getProduct_id());
        info.put("product_price", paymentModel.getProduct_price());
        info.put("product_validity", paymentModel.getValidity());
        info.put("telephone", paymentModel.getTelephone());
        APIClient.getClientPayment().create(APIInterface.class).genratePaymentHashSandy(header, info).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                // Only a RazorPayPayment activity receives the answer. For any other context the
                // reply is dropped.
                if (con instanceof com.norleto.dictionary.razorPay.RazorPayPayment) {
                    ((com.norleto.dictionary.razorPay.RazorPayPayment) con).setPaymentParameters(response.body());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                if (con instanceof com.norleto.dictionary.razorPay.RazorPayPayment) {
                    ((com.norleto.dictionary.razorPay.RazorPayPayment) con).setPaymentParameters(null);
                }
            }
        });
    }
    public static void setupOfflineDb(Context con) {
        // The unpacked dictionary is opened once (it has no android_metadata table, hence no
        // localized collators); the full dictionary beside it when it was downloaded.
        setOfflineDbAvailability(con);
        // Opened only once while offlinedb stays set. A failed open is logged and leaves it null,
        // so callers see no dictionary instead of an error.
        if (offlinedb == null && IsOfflineDbAvailable) {
            try {
                offlinedb = SQLiteDatabase.openDatabase(com.norleto.dictionary.database.OfflineDatabaseFileManager.GetSqlLiteDatabaseFilePath(con),
                        null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            } catch (Exception e) {
                HandleException(con, e, "setupOfflineDb");
            }
        }
        // The full dictionary is checked and opened on every call too, so any path that needs the
        // offline dictionary gets both.
        setupAdvanceDb(con);
    }
    public static void setOfflineDbAvailability(Context con) {
        // Available once setup has unpacked it into the chosen install folder.
        IsOfflineDbAvailable = !com.norleto.dictionary.database.OfflineDatabaseFileManager.GetInstallDirFromSettings(con).isEmpty()
                && new java.io.File(com.norleto.dictionary.database.OfflineDatabaseFileManager.GetSqlLiteDatabaseFilePath(con)).length() > 0;
    }
    public static void showMessageDialog(Context con, String messageDialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        builder.setMessage(messageDialog);
        builder.setPositiveButton("OK", new NoActionClickListener());
        builder.show();
    }
    /**
     * from is passed to the login screen as the "from" extra.
     */
    public static void showLoginDialogBox(String from, Context con) {
        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        builder.setTitle("Login");
        builder.setMessage("Please login to use this feature.");
        builder.setPositiveButton("Login", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startLogin(from, con);
            }
        });
        builder.setNegativeButton("Cancel", new NoActionClickListener());
        builder.show();
    }
    public static void showAppUpgradeDialogBox(String from, Context con) {
        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        builder.setTitle("Update available");
        builder.setMessage("A new version of the app is available. Please update to use this feature.");
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The market: address opens the store app. With no app to handle it,
                    // startActivity throws and the error is logged.
                    con.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + con.getPackageName())));
                } catch (Exception e) {
                    LogException(e);
                }
            }
        });
        builder.setNegativeButton("Later", new NoActionClickListener());
        builder.show();
    }
    /**
     * Opens the login screen at once, with no dialog first.
     */
    public static void showLoginDialogBoxforButtonLogin(String from, Context con) {
        startLogin(from, con);
    }
    public static void shareWithFriends(Context con) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "Try this English-Hindi dictionary: https://play.google.com/store/apps/details?id=" + con.getPackageName());
        Intent chooser = Intent.createChooser(share, "Share via");
        // A non-Activity context (such as a service or the application) cannot start an activity
        // without FLAG_ACTIVITY_NEW_TASK; startActivity throws otherwise.
        if (!(con instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        con.startActivity(chooser);
    }
    public static void shareAppQuestion(Context con, String message, String title) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, title);
        share.putExtra(Intent.EXTRA_TEXT, message);
        Intent chooser = Intent.createChooser(share, title);
        // The same new-task rule as shareWithFriends.
        if (!(con instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        con.startActivity(chooser);
    }
    public static void showLightDictConfigureMessage(Activity activity, String from) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Offline dictionary");
        builder.setMessage("The offline dictionary is not set up yet. Configure it to search without internet.");
        builder.setPositiveButton("Configure", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // from is passed to the configure screen as its "from" extra.
                Intent intent = new Intent().setClassName(activity, "com.norleto.dictionary.activity.ConfigureAppActivity");
                intent.putExtra("from", from);
                activity.startActivity(intent);
            }
        });
        builder.setNegativeButton("Cancel", new NoActionClickListener());
        builder.show();
    }
    public static void tryCloseOfflineDb() {
        if (offlinedb != null) {
            try {
                offlinedb.close();
            } catch (Exception e) {
                LogException(e);
            }
        }
        // offlinedb is nulled even when close throws, so the next setupOfflineDb opens it again.
        // acMap goes with it because its lists came from this database.
        offlinedb = null;
        acMap = null;
    }
    public static void tryCloseAdvanceOfflineDb() {
        if (advancedb != null) {
            try {
                advancedb.close();
            } catch (Exception e) {
                LogException(e);
            }
        }
        // Nulled whatever close did, so setupAdvanceDb reopens the file next time.
        advancedb = null;
    }
    public static void listen_in_hindi(String word, Context con) {
        // Words wait in hindiwordforlisten; one worker (HindiListenRunnable) fetches and plays them in
        // turn and drops the queue when it is done, so no queue means no worker is running.
        if (word == null || word.trim().isEmpty()) {
            return;
        }
        if (hindiwordforlisten == null) {
            hindiwordforlisten = new java.util.concurrent.ConcurrentLinkedQueue<>();
            hindiwordforlisten.add(word.trim());
            // The first word starts the worker on a new thread. It gets the application context so
            // that no activity is held while sounds play.
            new Thread(new HindiListenRunnable(con.getApplicationContext())).start();
        } else {
            // While the worker runs, later words just join the queue and are played after the
            // earlier ones.
            hindiwordforlisten.add(word.trim());
        }
    }
    public static void resolveScreenshotIssue(Context con) {
        // The shared screenshot may still go out as a file:// Uri: a VM policy without the
        // exposure check lets such an intent start.
        android.os.StrictMode.setVmPolicy(new android.os.StrictMode.VmPolicy.Builder().build());
    }
    public static void hideKeyBoard(Context con, View view) {
        InputMethodManager imm = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when there is no input service or no view to take a window token from.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    public static void updateReadStatusOfWOD(String wordofthedaysaved, Context con) {
        // wordofthedaysaved is the date of the word read.
        UserDataStore store = UserDataStore.getDatabase(con);
        DictionaryWordofthedayData wod = store.getWordOfDay(wordofthedaysaved);
        // Written only when the word is stored and not yet marked read, so a second call does not
        // write again.
        if (wod != null && wod.read_status != 1) {
            wod.read_status = 1;
            // Written back as a one-element JSON array under the same date.
            store.saveWordOfDay(wordofthedaysaved, "[" + new Gson().toJson(wod) + "]");
        }
    }
    public static void resetTableStage(Context con, String levelName, String tableName) {
        // tableName is the stage whose words start over.
        setupOfflineVocabDb(con);
        // Opens the vocabulary database first, then TableVocabWord resets the stage within
        // levelName.
        com.norleto.dictionary.database.table.TableVocabWord.resetTableStage(vocabDb, levelName, tableName);
    }
    public static void setCommunityDataClearAlarm(Context con) {
        // Weekly clean-up of old community rows and stray files.
        Intent intent = new Intent().setClassName(con, "com.norleto.dictionary.receiver.CommunityDataClearReceiver");
        // Request code 4. The first run comes one week from now, not at once.
        setRepeatingAlarm(con, 4, intent, AlarmManager.INTERVAL_DAY * 7);
    }
    public static void sendBroadcast(Context context) {
        // Tells the screen waiting on a Hindi word's sound ("my-event") that it is done, played or failed.
        Intent intent = new Intent("my-event");
        intent.putExtra("message", "data");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
    /**
     * Both tables are created if missing, so repeated calls do no harm. Each keys on word, which
     * lets CONFLICT_REPLACE move a word instead of adding a duplicate row.
     */
    public static void setupUserDatabase(Context context) {
        if (userdb == null) {
            userdb = LocalUserDatabase.getDatabase(context);
        }
        SQLiteDatabase db = userdb.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS hk_saved_word (word text PRIMARY KEY, is_hindi integer, list_name text, saved_date text)");
        db.execSQL("CREATE TABLE IF NOT EXISTS hk_search_history (word text PRIMARY KEY, searched_date text)");
    }
    public static LinkedHashMap<String, List<String>> smartWordSearch(String searchWord, Context con) {
        // The meanings of the word itself (not of longer words), by grammar in the dictionary's
        // order: an English word gives Hindi meanings, a Hindi word English ones. Empty when the
        // dictionary lacks the word or is not unpacked.
        LinkedHashMap<String, List<String>> wordMap = new LinkedHashMap<>();
        setupOfflineDb(con);
        if (offlinedb == null || searchWord == null) {
            return wordMap;
        }
        // Lower-cased before the script test; lower-casing leaves Hindi text unchanged.
        String word = searchWord.trim().toLowerCase();
        String sql = NorleTo.Hindi.Android.Common.HindiCommon.IsHindi(word)
                ? "SELECT ewi.eword, ma.type FROM hindiwordinfo AS hwi INNER JOIN hindienglishpair AS hep ON hep.hid = hwi.hid"
                + " INNER JOIN englishwordinfo AS ewi ON ewi.eid = hep.eid INNER JOIN word_type AS ma ON ma.id = hep.gid"
                + " WHERE hwi.hword = ? ORDER BY hep.rid"
                : "SELECT hwi.hword, ma.type FROM englishwordinfo AS ewi INNER JOIN hindienglishpair AS hep ON hep.eid = ewi.eid"
                + " INNER JOIN hindiwordinfo AS hwi ON hwi.hid = hep.hid INNER JOIN word_type AS ma ON ma.id = hep.gid"
                + " WHERE ewi.eword = ? ORDER BY hep.rid";
        // An exact, bound match with no LIKE, so longer words that start with the query are left
        // out.
        Cursor cursor = offlinedb.rawQuery(sql, new String[]{word});
        try {
            while (cursor.moveToNext()) {
                // The grammar code is turned into its full name and then capitalized, for example
                // "n" to "noun" to "Noun". That text is the map key.
                String grammar = capitalize(GetGrammarConstant(cursor.getString(1)));
                // LinkedHashMap keeps the order in which grammar groups first appear, which
                // follows hep.rid. For example, rows (n,a), (v,b), (n,c) give Noun:[a,c] and
                // Verb:[b].
                List<String> meanings = wordMap.get(grammar);
                if (meanings == null) {
                    meanings = new ArrayList<>();
                    wordMap.put(grammar, meanings);
                }
                meanings.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return wordMap;
    }
    private static List<String> getWordById(List<Integer> synonymarray, Boolean IsHindi) {
        // The words of the ids in the full dictionary, in the order given; unknown ids are skipped.
        List<String> words = new ArrayList<>();
        if (advancedb == null) {
            return words;
        }
        String sql = IsHindi ? "SELECT hword FROM hindiwordinfo WHERE hid = ?" : "SELECT eword FROM englishwordinfo WHERE eid = ?";
        for (Integer id : synonymarray) {
            // One query runs for each id. An id with no row adds nothing, and an id with two rows
            // adds both.
            words.addAll(readStrings(advancedb, sql, new String[]{String.valueOf(id)}));
        }
        return words;
    }
    // The first column of each row as an int; args, when given, fill the query's ? marks.
    private static List<Integer> readIds(SQLiteDatabase db, String sql, String... args) {
        List<Integer> ids = new ArrayList<>();
        // With no arguments, null is passed, the form used for SQL that has no ? marks.
        Cursor cursor = db.rawQuery(sql, args.length == 0 ? null : args);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }
    // The meaning's example sentences (by rid) from the full dictionary, when it has them.
    private static void fillExample(DictionaryWordData dwd) {
        // advancedb must already be open. FillResultExamples and GetDictionaryWordData both check
        // it first.
        Cursor cursor = advancedb.rawQuery("SELECT eng_example, hin_example FROM example WHERE rid = ?", new String[]{String.valueOf(dwd.rid)});
        try {
            // Only the first example row is used. A NULL column becomes "", and a meaning with no
            // row keeps its fields as they were.
            if (cursor.moveToFirst()) {
                dwd.eng_example = cursor.isNull(0) ? "" : cursor.getString(0);
                dwd.hin_example = cursor.isNull(1) ? "" : cursor.getString(1);
            }
        } finally {
            cursor.close();
        }
    }
    public static void setAdvanceDbAvailability(Context con) {
        // The full dictionary is there once downloaded and unpacked (CleanConfigure).
        IsAdvanceDbAvailable = !com.norleto.dictionary.database.OfflineDatabaseFileManager.GetInstallDirFromSettings(con).isEmpty()
                && new java.io.File(com.norleto.dictionary.database.OfflineDatabaseFileManager.GetSqlLiteAdvanceDatabaseFilePath(con)).length() > 0;
    }
    /**
     * The file is rechecked on every call, then opened once, read-only. A missing download leaves
     * advancedb null, and a failed open is logged the same way.
     */
    public static void setupAdvanceDb(Context con) {
        setAdvanceDbAvailability(con);
        if (advancedb == null && IsAdvanceDbAvailable) {
            try {
                advancedb = SQLiteDatabase.openDatabase(com.norleto.dictionary.database.OfflineDatabaseFileManager.GetSqlLiteAdvanceDatabaseFilePath(con),
                        null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            } catch (Exception e) {
                HandleException(con, e, "setupAdvanceDb");
            }
        }
    }
    public static boolean getVocabDbAvailability(Context con) {
        // Whether the vocabulary database has already been unpacked.
        return com.norleto.dictionary.database.OfflineDatabaseSetupManager.IsVocabUnCompressed(con);
    }
    public static void setupOfflineVocabDb(Context con) {
        // Opened once for the process; the bundled database is unpacked into the common folder on
        // first use (as CleanConfigure does), then kept open in vocabDb.
        if (vocabDb != null && vocabDb.isOpen()) {
            return;
        }
        // The order matters: copy the zipped asset into the folder, unzip it there, then delete
        // the zip. The unzip reads the copied file, and deleting only afterwards leaves just the
        // database behind.
        if (!getVocabDbAvailability(con)) {
            String folder = com.norleto.dictionary.database.OfflineDatabaseFileManager.GetPrivateSqlLiteCommonDatabaseFolderPath(con);
            String zip = folder + java.io.File.separator + "vocab.db.zip";
            com.norleto.dictionary.database.OfflineDatabaseSetupManager.CopyAssetsDictDb(con,
                    com.norleto.dictionary.database.OfflineDatabaseFileManager.GetAssetVocabularyZipPath(), zip);
            new com.norleto.dictionary.helpers.OfflineZipDecompress(zip, folder).unzip();
            new java.io.File(zip).delete();
        }
        // Opened read-write because stage resets, right counts and correct states are written back
        // into it.
        vocabDb = SQLiteDatabase.openDatabase(com.norleto.dictionary.database.OfflineDatabaseFileManager.GetVocabSqlLiteDatabaseFilePath(con),
                null, SQLiteDatabase.OPEN_READWRITE);
    }
    private static NorletoStoreDatabase getupStoreDatabase(Context con) {
        // Every store-material method goes through here, so they all use the same store database
        // helper.
        return NorletoStoreDatabase.getDatabase(con);
    }
    public static ArrayList<Materials> getStoreMaterial(Context con) {
        return getupStoreDatabase(con).getStoreMaterial();
    }
    public static Materials getStoreMaterialById(Context con, String itemId) {
        return getupStoreDatabase(con).getStoreMaterialById(con, itemId);
    }
    public static boolean isStoreMaterialExisted(Context con, Materials material) {
        return getupStoreDatabase(con).isStoreMaterialExisted(con, material);
    }
    public static void insertStoreMaterial(Materials material, Context con) {
        getupStoreDatabase(con).insertStoreMaterial(material);
    }
    public static void insertStoreMaterialList(ArrayList<Materials> materials, Context con) {
        getupStoreDatabase(con).insertStoreMaterialList(materials);
    }
    public static int updateStoreMaterial(Context con, int purchased_status) {
        // Every caller passes the material's id: the stored row is marked added to practice, and
        // 1 (rows changed) comes back, or 0 for an id not stored.
        return getupStoreDatabase(con).updateStoreMaterialAddedStatus(purchased_status);
    }
    public static boolean isStoreMaterialAdded(Context con, String itemId) {
        return getupStoreDatabase(con).isStoreMaterialAdded(itemId);
    }
    public static String getStoreSyncETAGSandy(Context con) {
        // The stored ETAG from the last store sync, or "" when none has been stored.
        return PreferenceManager.getDefaultSharedPreferences(con).getString("store_sync_etag", "");
    }
    public static void setStoreSyncETAGSandy(Context con, String ETAG) {
        PreferenceManager.getDefaultSharedPreferences(con).edit().putString("store_sync_etag", ETAG).apply();
    }
    public static String getStoreSyncDateSandy(Context con) {
        // The next sync is due at this time ("yyyy-MM-dd HH:mm:ss"); never synced reads as long due.
        return PreferenceManager.getDefaultSharedPreferences(con).getString("store_sync_date", getDate(0, "yyyy-MM-dd HH:mm:ss"));
    }
    public static void setStoreSyncDateSandy(Context con, String date) {
        PreferenceManager.getDefaultSharedPreferences(con).edit().putString("store_sync_date", date).apply();
    }
    public static String getVideoSyncETAGSandy(Context con) {
        return PreferenceManager.getDefaultSharedPreferences(con).getString("video_sync_etag", "");
    }
    public static void setVideoSyncETAGSandy(Context con, String ETAG) {
        PreferenceManager.getDefaultSharedPreferences(con).edit().putString("video_sync_etag", ETAG).apply();
    }
    public static String getVideoSyncDateSandy(Context con) {
        // Defaults, like the store date, to the epoch formatted in local time, which is long past,
        // so the first video sync is due.
        return PreferenceManager.getDefaultSharedPreferences(con).getString("video_sync_date", getDate(0, "yyyy-MM-dd HH:mm:ss"));
    }
    public static void setVideoSyncDateSandy(Context con, String date) {
        PreferenceManager.getDefaultSharedPreferences(con).edit().putString("video_sync_date", date).apply();
    }
    public static void setVideoSyncDataSandy(Context con, String date) {
        // date is the MASTER.json body VideoActivityAPI fetched.
        PreferenceManager.getDefaultSharedPreferences(con).edit().putString("video_sync_data", date).apply();
    }
    public static String getVideoSyncDataSandy(Context con) {
        return PreferenceManager.getDefaultSharedPreferences(con).getString("video_sync_data", "");
    }
    public static Map<String, String> ExportWordSandy(Context con, boolean IsSync) throws UnsupportedEncodingException {
        // List name -> its words joined by commas, each word URL-encoded. IsSync exports only the
        // words saved since the last successful upload (see deleteSyncTableWords).
        Map<String, String> export = new HashMap<>();
        // With IsSync the list names come from the sync table, so the export covers only lists
        // that still have unsent words.
        ArrayList<String> lists = IsSync ? getListNamesSavedWordSync(con) : getListNamesSavedWord(con);
        for (String list : lists) {
            ArrayList<String> words = IsSync ? getSavedWordsFromListSync(con, list) : getSavedWordsFromList(con, list);
            StringBuilder joined = new StringBuilder();
            for (String word : words) {
                if (joined.length() > 0) {
                    joined.append(",");
                }
                // Encoding each word keeps a comma inside a word from splitting it: "a,b" becomes
                // "a%2Cb", and a space becomes "+".
                joined.append(URLEncoder.encode(word, "UTF-8"));
            }
            // A list whose join comes out empty is left out.
            if (joined.length() > 0) {
                export.put(list, joined.toString());
            }
        }
        return export;
    }
    public static void DeleteAllSavedWordSandy(Context con) {
        // Clears the saved words and also their pending upload copies, so nothing deleted here is
        // uploaded later.
        userDb(con).delete("hk_saved_word", null, null);
        GetSyncManagementDatabase(con).getWritableDatabase().delete("hk_sync_saved_word", null, null);
    }
    public static boolean saveWordListSandy(String wordmeanasstring, Boolean IsHindi, Context context, String listname) {
        // forSync true also queues the word in the sync table for the next upload.
        return saveWord(wordmeanasstring, IsHindi, context, listname, true);
    }
    public static ArrayList<String> getSavedWordsFromListSync(Context con, String listname) {
        // Newest first, going by saved_date.
        return readStrings(syncDb(con), "SELECT word FROM hk_sync_saved_word WHERE list_name = ? ORDER BY saved_date DESC", new String[]{listname});
    }
    public static ArrayList<String> getSavedWordsFromList(Context con, String listname) {
        return readStrings(userDb(con), "SELECT word FROM hk_saved_word WHERE list_name = ? ORDER BY saved_date DESC", new String[]{listname});
    }
    public static String getListNameFromWord(Context con, String word) {
        // The lookup uses savedForm, so " House " finds "house". The result is "" when the word is
        // not saved.
        ArrayList<String> lists = readStrings(userDb(con), "SELECT list_name FROM hk_saved_word WHERE word = ?", new String[]{savedForm(word)});
        return lists.isEmpty() ? "" : lists.get(0);
    }
    public static ArrayList<String> getListNamesSavedWord(Context con) {
        return readStrings(userDb(con), "SELECT DISTINCT list_name FROM hk_saved_word ORDER BY list_name", null);
    }
    public static void DeleteSavedWordList(String listname, Context con) {
        // The list is removed from both tables, so its words are not uploaded afterwards.
        userDb(con).delete("hk_saved_word", "list_name = ?", new String[]{listname});
        syncDb(con).delete("hk_sync_saved_word", "list_name = ?", new String[]{listname});
    }
    public static ArrayList<String> getListNamesSavedWordSync(Context con) {
        return readStrings(syncDb(con), "SELECT DISTINCT list_name FROM hk_sync_saved_word ORDER BY list_name", null);
    }
    public static void DeleteSavedWord(String word, Context con) {
        // Removed from both the saved words and the upload queue, matching on the savedForm
        // spelling.
        userDb(con).delete("hk_saved_word", "word = ?", new String[]{savedForm(word)});
        syncDb(con).delete("hk_sync_saved_word", "word = ?", new String[]{savedForm(word)});
    }
    public static long GetPastDateDiffernceFromCurrent(String date) throws ParseException {
        // Whole days from a past yyyy-MM-dd date to today: yesterday gives 1.
        return (today().getTime() - parseDay(date).getTime()) / DAY_MILLIS;
    }
    public static long GetDiffrenceDateFromCurrent(String date) throws ParseException {
        // Whole days between the date and today, either way round: callers pass past download
        // dates (dd-MM-yyyy) and future premium end dates (yyyy-MM-dd).
        return Math.abs(parseDay(date).getTime() - today().getTime()) / DAY_MILLIS;
    }
    public static long GetTimeDifferenceInDays(String pastdate) {
        // pastdate holds a time in milliseconds; -1 (never stored) counts from the epoch.
        try {
            // For example, 3 days and 5 hours ago gives 3. Text that is not a number gives 0.
            return (System.currentTimeMillis() - Long.parseLong(pastdate.trim())) / DAY_MILLIS;
        } catch (Exception e) {
            return 0;
        }
    }
    public static boolean NeedSODDownload(Context con) {
        // Due until today's sentence is stored.
        return !UserDataStore.getDatabase(con).isSodDataAvailable(wodDate());
    }
    public static boolean NeedWODDownload(Context con) {
        // Due until today's word is stored.
        return UserDataStore.getDatabase(con).getWordOfDay(wodDate()) == null;
    }
    public static List<DictionarySentenceOfTheDayData> getPreviousDaySODList(int days, Context con, boolean ischeckBookMarked) {
        // The stored sentences (only the bookmarked ones when asked), newest first.
        List<DictionarySentenceOfTheDayData> sentences = UserDataStore.getDatabase(con).getSentenceOfTheDayData(ischeckBookMarked);
        // Trimmed to the first days entries: with 10 stored and days 7, the newest 7 are returned.
        // The sublist is copied into its own ArrayList.
        return sentences.size() > days ? new ArrayList<>(sentences.subList(0, days)) : sentences;
    }
    public static ArrayList<DictionaryWordofthedayData> getPreviousDaydWordList(int days, Context con, boolean ischeckBookMarked) {
        // The stored words of the last days, newest first.
        return UserDataStore.getDatabase(con).getAllPreviousDaydWordList(days, ischeckBookMarked, con);
    }
    public static DictionaryWordofthedayData getWordofthedayData(String date) {
        // date is the JSON of one word of the day.
        return new Gson().fromJson(date, DictionaryWordofthedayData.class);
    }
    public static void AddTrackEvent(Activity activity) {
        // The screen is named by the activity's simple class name.
        com.norleto.dictionary.analytics.AnalyticsManager.AddTrackEvent(activity, activity.getClass().getSimpleName());
    }
    public static void askFeedback(Activity activity) {
        // ACTION_SENDTO with a bare mailto: limits the chooser to mail apps. The body opens with
        // two blank lines, then the device model and API level.
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        email.putExtra(Intent.EXTRA_SUBJECT, "Feedback: English Hindi Dictionary " + getAppVersionName(activity));
        email.putExtra(Intent.EXTRA_TEXT, "\n\n" + getDeviceNameAndApiVersion());
        try {
            activity.startActivity(Intent.createChooser(email, "Send feedback"));
        } catch (Exception e) {
            LogException(e);
        }
    }
    public static void shareApplication(Activity activity) {
        // Same as shareWithFriends.
        shareWithFriends(activity);
    }
    public static DictionaryWordofthedayData[] getWordResultDataFromJson(String result) {
        // Reads a JSON array of words. Gson gives null for null or empty text.
        return new Gson().fromJson(result, DictionaryWordofthedayData[].class);
    }
    public static DictionarySentenceOfTheDayData[] getsentenceResultDataFromJson(String result) {
        return new Gson().fromJson(result, DictionarySentenceOfTheDayData[].class);
    }
    public static DictCompleteResult GetDictResultDataFromJson(String result) {
        // result is a DictCompleteResult as the offline search writes it, or the server's
        // data.result (words/v1/), which names the Hindi side result_word/result_example and the
        // Hindi lists langwise_*. null when it can't be read.
        try {
            // Parsed once into a tree, so the same JSON can be read as a typed object and also
            // searched for the server's other field names.
            com.google.gson.JsonObject json = com.google.gson.JsonParser.parseString(result).getAsJsonObject();
            DictCompleteResult complete = new Gson().fromJson(json, DictCompleteResult.class);
            // Fills hin_word and hin_example on each item from result_word and result_example
            // wherever the typed read left them empty.
            fromServerItems(json, "main_result", complete.main_result);
            fromServerItems(json, "eng2eng_result", complete.eng2eng_result);
            // The server's langwise_ lists are used only when the hin_ lists are absent, so an
            // offline-written result keeps its own lists.
            if (complete.hin_synonym_list == null && json.has("langwise_synonym_list")) {
                complete.hin_synonym_list = new Gson().fromJson(json.get("langwise_synonym_list"), String[].class);
            }
            if (complete.hin_antonym_list == null && json.has("langwise_antonym_list")) {
                complete.hin_antonym_list = new Gson().fromJson(json.get("langwise_antonym_list"), String[].class);
            }
            return complete;
        } catch (Exception e) {
            // Any parse error, including text that is not a JSON object, is logged and gives null.
            LogException(e);
            return null;
        }
    }
    /**
     * items must be the array Gson built from the same key, so index i points at the same entry in
     * both arrays.
     */
    private static void fromServerItems(com.google.gson.JsonObject json, String key, DictionaryWordData[] items) {
        if (items == null || !json.has(key)) {
            return;
        }
        com.google.gson.JsonArray array = json.getAsJsonArray(key);
        for (int i = 0; i < items.length; i++) {
            com.google.gson.JsonObject item = array.get(i).getAsJsonObject();
            if (items[i].hin_word == null && item.has("result_word")) {
                items[i].hin_word = item.get("result_word").getAsString();
            }
            if ((items[i].hin_example == null || items[i].hin_example.isEmpty()) && item.has("result_example")) {
                items[i].hin_example = item.get("result_example").getAsString();
            }
        }
    }
    public static boolean HttpDownloadFile(Context con, String urltoDownload, String filetoWrite, String filetoRead) {
        // As the callers pass them: urltoDownload is the file name, filetoWrite the URL and
        // filetoRead the folder the file is written into. True once the whole body is saved.
        java.io.File file = new java.io.File(filetoRead, urltoDownload);
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(filetoWrite).openConnection();
            // Any status other than 200 counts as failure, and no file is created.
            if (connection.getResponseCode() != java.net.HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return false;
            }
            // The target folder is created first, since the file is built as a child of that
            // folder.
            file.getParentFile().mkdirs();
            try (java.io.InputStream in = connection.getInputStream();
                 java.io.OutputStream out = new java.io.FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            connection.disconnect();
            return true;
        } catch (Exception e) {
            LogException(e);
            // A partly written file is deleted, so a failed download never passes the file-length
            // checks used for availability.
            file.delete();
            return false;
        }
    }
    public static String[][] GetDisplayResultForWOD(Wordofthedayresultdata wodResultData) {
        // One row a word: the word, its Hindi word, the English and the Hindi example.
        if (wodResultData.dictDataList == null) {
            return new String[0][];
        }
        // One row for each word, in the order of dictDataList. A null list gives an empty array.
        String[][] display = new String[wodResultData.dictDataList.length][];
        for (int i = 0; i < display.length; i++) {
            DictionaryWordofthedayData wod = wodResultData.dictDataList[i];
            display[i] = new String[]{wod.word, wod.hin_word, wod.example, wod.hexample};
        }
        return display;
    }
    public static boolean getpurposeScreenVisibilitySecondTime(Context context) {
        // Defaults to true, unlike the first-time flag, which defaults to false.
        return context.getSharedPreferences(AppAccountManager.PURPOSE, Context.MODE_PRIVATE).getBoolean("purpose_screen_second_time", true);
    }
    public static boolean getpurposeScreenVisiblity(Context context) {
        return context.getSharedPreferences(AppAccountManager.PURPOSE, Context.MODE_PRIVATE).getBoolean("purpose_screen", false);
    }
    public static void setpurposeScreenVisiblity(Context context, boolean val) {
        context.getSharedPreferences(AppAccountManager.PURPOSE, Context.MODE_PRIVATE).edit().putBoolean("purpose_screen", val).apply();
    }
    public static void setpurposeScreenVisibilitySecondTime(Context context, boolean val) {
        context.getSharedPreferences(AppAccountManager.PURPOSE, Context.MODE_PRIVATE).edit().putBoolean("purpose_screen_second_time", val).apply();
    }
    public static void playFile(String location, String filename) {
        // Plays the downloaded sound location/filename.mp3 once.
        android.media.MediaPlayer player = new android.media.MediaPlayer();
        try {
            player.setDataSource(location + java.io.File.separator + filename + ".mp3");
            // The player is released when the sound finishes, or at once if setup fails, so it is
            // not left holding resources.
            player.setOnCompletionListener(android.media.MediaPlayer::release);
            // prepare is synchronous and blocks the calling thread until the file is ready to
            // play.
            player.prepare();
            player.start();
        } catch (Exception e) {
            player.release();
            e.printStackTrace();
        }
    }
    public static void goToHome(Activity activity) {
        Intent intent = new Intent(activity, com.norleto.dictionary.activity.DictionaryMainActivity.class);
        // CLEAR_TOP brings back an existing main screen and finishes the activities above it. The
        // calling activity is finished too.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
    public static void scheduleWodAlarm(Context activity) {
        // Daily at 08:00, the word-of-the-day receiver refreshes the widget and the notification.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // If 08:00 has already passed today, the first alarm moves to tomorrow. For example, a
        // call at 10:00 first fires at 08:00 the next day.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        Intent intent = new Intent().setClassName(activity, "com.norleto.dictionary.receiver.WODAlarmReceiver");
        // Request code 1 is kept for this alarm. FLAG_IMMUTABLE is required for PendingIntents on
        // newer Android versions.
        PendingIntent pending = PendingIntent.getBroadcast(activity, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // A repeating wake-up alarm each day. setWODAlarmVersion then records it, so that
        // setWODAlarm does not schedule it again.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pending);
        setWODAlarmVersion(activity);
    }
    /** The community category's name as the server sent it (question_category_info); "" when unknown. */
    public static String getCategoryString(int category) {
        if (dbLocalCommunity == null) return "";
        try (android.database.Cursor cursor = dbLocalCommunity.getReadableDatabase().rawQuery(
                "select q_category_name from question_category_info where q_category_id=?",
                new String[]{String.valueOf(category)})) {
            return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
        } catch (Exception e) {
            return "";
        }
    }
    /** The category's part of a question's web address: "/" and its name in lower case, words joined by "-". */
    public static String getCategoryUrlString(int category) {
        // For example, "Daily Use & Grammar" becomes "daily-use-grammar", then
        // "/daily-use-grammar". Locale.ROOT keeps lower-casing free of locale rules such as the
        // Turkish dotless i.
        String slug = getCategoryString(category).trim().toLowerCase(java.util.Locale.ROOT)
                .replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
        return slug.isEmpty() ? "" : "/" + slug;
    }
    public static DictionaryWordData GetDictionaryWordData(int wordid) {
        // wordid is a meaning's rid: the meaning of the search just shown (dictResultData, which
        // may come from the server only), else the offline dictionary's; null when neither has it.
        DictResultData shown = dictResultData;
        // A wordid of 0 or less skips the shown result and goes straight to the database.
        for (int i = 0; wordid > 0 && shown != null && shown.main_list != null && i < shown.main_list.length; i++) {
            DictionaryWordData dwd = shown.main_list[i];
            if (dwd.rid == wordid) {
                // htraslitate is worked out once and kept on the shown item, so later calls reuse
                // it.
                if (dwd.htraslitate == null) {
                    dwd.htraslitate = NorleTo.Hindi.Android.Common.Hindi2EngUtils.TranslateFromHindi2EngPractical(dwd.hin_word);
                }
                return dwd;
            }
        }
        // This method does not open the database; it gives null when no earlier search has opened
        // it.
        if (offlinedb == null) {
            return null;
        }
        Cursor cursor = offlinedb.rawQuery("SELECT hwi.hword, ewi.eword, ma.type, hep.rid, hep.p_rating, hep.n_rating FROM hindienglishpair AS hep"
                + " INNER JOIN englishwordinfo AS ewi ON ewi.eid = hep.eid INNER JOIN hindiwordinfo AS hwi ON hwi.hid = hep.hid"
                + " INNER JOIN word_type AS ma ON ma.id = hep.gid WHERE hep.rid = ?", new String[]{String.valueOf(wordid)});
        DictionaryWordData dwd = null;
        try {
            if (cursor.moveToFirst()) {
                dwd = new DictionaryWordData();
                dwd.hin_word = cursor.getString(0);
                dwd.eng_word = cursor.getString(1);
                dwd.eng_grammar = GetGrammarConstant(cursor.getString(2));
                dwd.rid = cursor.getInt(3);
                dwd.p_rating = cursor.getInt(4);
                dwd.n_rating = cursor.getInt(5);
                dwd.htraslitate = NorleTo.Hindi.Android.Common.Hindi2EngUtils.TranslateFromHindi2EngPractical(dwd.hin_word);
            }
        } finally {
            cursor.close();
        }
        // Examples are added only when the full dictionary is already open.
        if (dwd != null && advancedb != null) {
            fillExample(dwd);
        }
        return dwd;
    }
    public static String GetGrammarConstant(String grammar) {
        // The dictionary keeps grammar as short codes (word_type.type); shown by full name, as the
        // server gives it. Other text is kept.
        if (grammar == null) {
            return "";
        }
        // For example, " N " gives "noun" and "Adj" gives "adjective". Any other code is returned
        // trimmed but keeps its case, so "Phr" stays "Phr".
        switch (grammar.trim().toLowerCase()) {
            case "n":
                return "noun";
            case "v":
                return "verb";
            case "adj":
                return "adjective";
            case "adv":
                return "adverb";
            case "pron":
                return "pronoun";
            case "prep":
                return "preposition";
            case "conj":
                return "conjunction";
            case "interj":
                return "interjection";
            default:
                return grammar.trim();
        }
    }
    public static ResponseData GetAdvanceDBUrl(Context context, AdvanceDatabaseDownloadAsync.OnAdvanceUrlFetched dbdownload) {
        // The answer reaches dbdownload (AdvanceDbUrlCallback); nothing is returned here.
        APIClient.getClient().create(APIInterface.class).getAdvanceDbUrl(dbUrlRequest(context, "advance"))
                .enqueue(new AdvanceDbUrlCallback(dbdownload));
        return null;
    }
    public static ResponseData GetLightDBUrl(Context context) {
        // Called off the main thread; null when the server can't be reached.
        try {
            // execute() blocks, which is why this must run off the main thread. A non-2xx answer
            // gives a null body.
            return APIClient.getClient().create(APIInterface.class).getAdvanceDbUrl(dbUrlRequest(context, "lite")).execute().body();
        } catch (Exception e) {
            LogException(e);
            return null;
        }
    }
    // The download-address request: which dictionary, for which app version.
    private static HashMap<String, String> dbUrlRequest(Context context, String dbType) {
        HashMap<String, String> info = new HashMap<>();
        info.put("db_type", dbType);
        info.put("app_version", String.valueOf(getAppVersion(context)));
        return info;
    }
    public static boolean verifyStoragePermissions(Activity activity) {
        // Without the write permission it is asked for (request code 1) and false is returned.
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Read and write are requested together. The user's answer arrives in the activity's
        // onRequestPermissionsResult with request code 1.
        androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        return false;
    }
    public static void setWODAlarm(Context context) {
        // Schedules only while the stored version is not 1. Rescheduling on installs that already
        // have it needs a new number both here and in setWODAlarmVersion.
        if (getWODAlarmVersion(context) != 1) {
            scheduleWodAlarm(context);
        }
    }
    public static void setWODAlarmVersion(Context con) {
        PreferenceManager.getDefaultSharedPreferences(con).edit().putInt("wod_alarm_version", 1).apply();
    }
    public static int getWODAlarmVersion(Context con) {
        return PreferenceManager.getDefaultSharedPreferences(con).getInt("wod_alarm_version", 0);
    }
    public static void scheduleSmartMeaningAlarm(Context context) {
        // Restarts the clipboard service every hour in case the system stopped it.
        Intent intent = new Intent("start_smart_norleto_service").setClassName(context, "com.norleto.dictionary.receiver.StartSmartServiceReceiver");
        // Request code 2. The intent carries its own action as well as the receiver class.
        setRepeatingAlarm(context, 2, intent, AlarmManager.INTERVAL_HOUR);
    }
    public static void setSmartSearchAlarm(Context context) {
        // Only scheduled while smart search is turned on.
        if (AppAccountManager.isSmartSearchActive(context)) {
            scheduleSmartMeaningAlarm(context);
        }
    }
    public static void UpdateWidgetData(Context context) {
        // The widget shows the newest stored word; its buttons speak it or open the app.
        ArrayList<DictionaryWordofthedayData> words = getPreviousDaydWordList(1, context, false);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.norleto_widget);
        if (!words.isEmpty()) {
            DictionaryWordofthedayData wod = words.get(0);
            views.setTextViewText(R.id.widget_word, wod.word);
            views.setTextViewText(R.id.widget_hindi_word, wod.hin_word);
            views.setTextViewText(R.id.widget_example, wod.example);
        }
        // The button number passed picks the language: 1 for the English sound button, 0 for the
        // Hindi one.
        views.setOnClickPendingIntent(R.id.widget_english_sound, NorletoWidgetProvider.buildButtonPendingIntent(context, 1));
        views.setOnClickPendingIntent(R.id.widget_hindi_sound, NorletoWidgetProvider.buildButtonPendingIntent(context, 0));
        // Request code 0 with an explicit receiver class for the home action.
        views.setOnClickPendingIntent(R.id.widget_home, PendingIntent.getBroadcast(context, 0,
                new Intent("com.norleto.intent.action.HOME").setClassName(context, "com.norleto.dictionary.receiver.AppWidgetActionReceiver"), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        NorletoWidgetProvider.pushWidgetUpdate(context, views);
    }
    public static void setWidgetActive(boolean WidgetStatus, Context con) {
        PreferenceManager.getDefaultSharedPreferences(con).edit().putBoolean("widget_active", WidgetStatus).apply();
    }
    public static boolean isWidgetActive(Context con) {
        return PreferenceManager.getDefaultSharedPreferences(con).getBoolean("widget_active", false);
    }
    public static void setBootTime(Context con, String bootTime) {
        PreferenceManager.getDefaultSharedPreferences(con).edit().putString("boot_time", bootTime).apply();
    }
    public static boolean isSystemBoot(Context con) throws ParseException {
        // True (and the new boot time kept) when the device started after the boot time last kept.
        // The boot moment is worked out from the wall clock, so it moves a little as the clock is
        // set; a new boot lies more than a minute later.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The boot moment is now minus the time since boot. For example, 12:00:00 with two hours
        // of uptime gives 10:00:00.
        String bootTime = format.format(new Date(System.currentTimeMillis() - android.os.SystemClock.elapsedRealtime()));
        String saved = getBootTimeFromPreference(con);
        // With no saved time the call counts as a boot. A boot time that reads earlier than the
        // saved one, such as after the clock was set back, also counts as the same boot, because
        // the difference is negative.
        if (saved != null && format.parse(bootTime).getTime() - format.parse(saved).getTime() <= 60 * 1000) {
            return false;
        }
        setBootTime(con, bootTime);
        return true;
    }
    public static String getBootTimeFromPreference(Context con) {
        return PreferenceManager.getDefaultSharedPreferences(con).getString("boot_time", null);
    }
    public static boolean IsNotificationSet(Context context) {
        // True once any choice has been stored, whichever way it went.
        return PreferenceManager.getDefaultSharedPreferences(context).contains("wod_notification");
    }
    public static void setNotification(Context context, Boolean notification) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("wod_notification", notification).apply();
    }
    public static Boolean getNotification(Context con) {
        // Defaults to true, so notifications stay on until turned off.
        return PreferenceManager.getDefaultSharedPreferences(con).getBoolean("wod_notification", true);
    }
    public static void savedWordAlreadyExistsDialog(String word, Boolean IsHindi, Context con) {
        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        builder.setTitle("Word already saved");
        // Names the list the word is in now. "Yes" leads to the list picker, and saving there
        // replaces that entry.
        builder.setMessage("Word already saved in " + getListNameFromWord(con, word) + " list , Do you still wish to overwrite it ? ");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                savedWordDialog(word, IsHindi, con);
            }
        });
        builder.setNegativeButton("No", new NoActionClickListener());
        builder.show();
    }
    public static void savedWordDialog(String word, Boolean IsHindi, Context con) {
        ArrayList<String> lists = getListNamesSavedWord(con);
        // Blank and null list names are not offered. removeAll works here because
        // getListNamesSavedWord returns a mutable ArrayList.
        lists.removeAll(Arrays.asList("", null));
        if (lists.isEmpty()) {
            // With no list yet, the new-list step runs straight away; its onClick gets a null
            // dialog and 0.
            new SaveToNewListClickListener(con, word, IsHindi).onClick(null, 0);
            return;
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(con, android.R.layout.select_dialog_item, lists);
        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        builder.setTitle("Save to list");
        // Picking a list saves the word into it. "New list" asks for a name first.
        builder.setAdapter(arrayAdapter, new SaveToListClickListener(arrayAdapter, word, IsHindi, con));
        builder.setPositiveButton("New list", new SaveToNewListClickListener(con, word, IsHindi));
        builder.setNegativeButton("Cancel", new NoActionClickListener());
        builder.show();
    }
    public static boolean saveWordListSandyImport(String worddataforsaving, Boolean IsHindi, Context context, String listname) {
        // Words coming back from the server are not queued for upload again.
        return saveWord(worddataforsaving, IsHindi, context, listname, false);
    }
    public static int getSeekbarCurrentValue(Context activity, String identifier) {
        // Positions are kept per identifier in their own preferences file, defaulting to 0.
        return activity.getSharedPreferences("seekbar_position", Context.MODE_PRIVATE).getInt(identifier, 0);
    }
    public static void setSeekbarCurrentValue(Context activity, int current_pos, String identifier) {
        activity.getSharedPreferences("seekbar_position", Context.MODE_PRIVATE).edit().putInt(identifier, current_pos).apply();
    }
    public static int getNewClickCountValue(Context activity) {
        return activity.getSharedPreferences("new_click_count", Context.MODE_PRIVATE).getInt("new_click_count", 0);
    }
    public static void setNewClickCountValue(Context activity, int current_pos) {
        activity.getSharedPreferences("new_click_count", Context.MODE_PRIVATE).edit().putInt("new_click_count", current_pos).apply();
    }
    public static void setupCommunityDatabase(Context con) {
        if (dbLocalCommunity == null) {
            // The application context is kept, so the static helper does not hold on to an
            // activity.
            dbLocalCommunity = new LocalCommunityDatabase(con.getApplicationContext());
        }
    }
    public static void needHelpDialog(Context con) {
        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        builder.setTitle("Need help?");
        builder.setMessage("Write to us and we will get back to you.");
        builder.setPositiveButton("Contact us", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Feedback needs an activity to start the chooser. From any other context the
                // button does nothing.
                if (con instanceof Activity) {
                    askFeedback((Activity) con);
                }
            }
        });
        builder.setNegativeButton("Cancel", new NoActionClickListener());
        builder.show();
    }
    public static void LogException(Exception ex) {
        // A null exception is ignored.
        if (ex != null) {
            Log.e("DictCommon", "exception", ex);
        }
    }
    public static FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }
    public static void setupQuizGamePlayHistoryDatabase(Context con) {
        if (qguphDb == null) {
            qguphDb = new QuizGameUserPlayHistoryDatabase(con.getApplicationContext());
        }
    }
    public static LocalUserDatabase GetLocalUserDatabase(Context con) {
        if (userdb == null) {
            // Only the first call sets up the helper and creates the two user tables.
            setupUserDatabase(con);
        }
        return userdb;
    }
    public static LocalCommunityDatabase GetLocalCommunityDatabase(Context con) {
        setupCommunityDatabase(con);
        return dbLocalCommunity;
    }
    public static boolean isOnlineSearch(Context con) {
        // Defaults to true: online search stays on until it is turned off.
        return PreferenceManager.getDefaultSharedPreferences(con).getBoolean("online_search", true);
    }
    public static void setOnlineSearch(Context con, Boolean val) {
        PreferenceManager.getDefaultSharedPreferences(con).edit().putBoolean("online_search", val).apply();
    }
    public static String ExtractSearchWord(String word) {
        // The word without the spaces and punctuation around it, as copied or selected text
        // brings it ("house," -> "house"); Hindi vowel signs count as part of the word.
        if (word == null) {
            return "";
        }
        int start = 0;
        int end = word.length();
        // Both ends are stripped back to the nearest word character, while punctuation inside the
        // word stays, so "don't!" becomes "don't". Text with no word character gives "".
        while (start < end && !isWordChar(word.charAt(start))) {
            start++;
        }
        while (end > start && !isWordChar(word.charAt(end - 1))) {
            end--;
        }
        return word.substring(start, end);
    }

    private static boolean isWordChar(char c) {
        int type = Character.getType(c);
        // Letters and digits count as word characters, and so do the Mn and Mc mark categories
        // that Devanagari vowel signs belong to, so a word ending in a vowel sign is not cut
        // short.
        return Character.isLetterOrDigit(c) || type == Character.NON_SPACING_MARK || type == Character.COMBINING_SPACING_MARK;
    }
    public static SyncManagementDatabase GetSyncManagementDatabase(Context con) {
        if (syncdb == null) {
            SetupSyncManagementDatabase(con);
        }
        return syncdb;
    }
    public static void SetupSyncManagementDatabase(Context con) {
        if (syncdb == null) {
            syncdb = new SyncManagementDatabase(con.getApplicationContext());
        }
        // Same schema as hk_saved_word, so saveWord can put the same ContentValues into both
        // tables.
        syncdb.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS hk_sync_saved_word (word text PRIMARY KEY, is_hindi integer, list_name text, saved_date text)");
    }
    public static void deleteSyncTableWords(Context con) {
        // Empties the upload queue. ExportWordSandy with IsSync then finds nothing until new words
        // are saved.
        syncDb(con).delete("hk_sync_saved_word", null, null);
    }
    public static Observable<UpdatesDataResult> getVocabTipsData(Context con, String data) {
        // data is the date (yyyy-MM-dd) of the tip file; its tips are stored (VocabTipMapper).
        return CdnAPIClient.getClient().create(APIInterface.class).getVocabTipsObservableData(data)
                .map(new VocabTipMapper(con));
    }
    public static void initializeHangmanDB(Context con) {
        // hm.db is unpacked from the asset zip on first use and then kept open in hmdb.
        try {
            java.io.File file = new java.io.File(com.norleto.dictionary.database.OfflineDatabaseFileManager.GetSqlLiteDatabaseFolderPath(con), "hm.db");
            // Unpacks hm.db when it is missing. The second exists() check below covers an unpack
            // that failed.
            if (!file.exists()) {
                com.norleto.dictionary.database.OfflineDatabaseSetupManager.UnCompressHangman(con);
            }
            // Reopens the database when it is null or has been closed, for example by
            // tryCloseHmDb.
            if (file.exists() && (hmdb == null || !hmdb.isOpen())) {
                hmdb = SQLiteDatabase.openOrCreateDatabase(file.getPath(), null);
            }
        } catch (Exception e) {
            LogException(e);
        }
    }
    public static List<String> getSearchHistory(Context con) {
        // Newest first, going by searched_date.
        return readStrings(userDb(con), "SELECT word FROM hk_search_history ORDER BY searched_date DESC", null);
    }
    public static void DeleteSearchedWord(String word, Context con) {
        // The word must match as stored, which addSearchHistory trims; no lower-casing happens
        // here.
        userDb(con).delete("hk_search_history", "word = ?", new String[]{word});
    }
    /** The system's settings page of this app, where its permissions are granted. */
    public static Intent gotoPermissionSettingPage(Context con) {
        return new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.fromParts("package", con.getPackageName(), null));
    }
    public static void hideKeyboard(Activity mActivity) {
        View view = mActivity.getCurrentFocus();
        // With no focused view, a new unattached View stands in, so hideKeyBoard gets a non-null
        // view.
        if (view == null) {
            view = new View(mActivity);
        }
        hideKeyBoard(mActivity, view);
    }
    public static void setHindiFont(Context con, TextView tv) {
        try {
            // The font is loaded from assets on every call. A missing file is logged and the
            // TextView keeps its typeface.
            tv.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/gargi.ttf"));
        } catch (Exception e) {
            LogException(e);
        }
    }
    public static String getPremiumAccountStartdate(Context con) {
        return GetLocalUserDatabase(con).getStartDate(con);
    }
    public static String getPremiumAccountEnddate(Context con) {
        return GetLocalUserDatabase(con).getEndDate(con);
    }
    public static Observable<List<UpdatesDataResult>> getLastThreeDaysWordCDN(Context con) {
        // The file of today holds today and the two days before it (ThreeDaysWordOfDayMapper).
        return CdnAPIClient.getClient().create(APIInterface.class).getThreeWordDataCDN(wodDate())
                .map(new ThreeDaysWordOfDayMapper(con));
    }
    public static Observable<List<UpdatesDataResult>> getLastThreeDaysSODCDN(Context con) {
        // ThreeDaysSentenceOfDayMapper reads the three days before today, which end at yesterday's file.
        return CdnAPIClient.getClient().create(APIInterface.class).getThreeSentenceDataCDN(com.norleto.dictionary.utils.Utils.getPreviousDate(1))
                .map(new ThreeDaysSentenceOfDayMapper(con));
    }
    public static Observable<List<UpdatesDataResult>> getLastThreeVocabTips(Context con) {
        // Tips are published for the day before, as in UpdatesTabViewModel.getTodayVocabTips.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        return CdnAPIClient.getClient().create(APIInterface.class).getThreeVocabTips(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()))
                .map(new ThreeVocabTipsMapper(con));
    }
    public static Observable<UpdatesDataResult> getSentenceOfDayFromCdn(Context con) {
        // Today's sentence, stored under its date (SentenceOfDayMapper).
        return CdnAPIClient.getClient().create(APIInterface.class).getSentenceordDataCDN(wodDate())
                .map(new SentenceOfDayMapper(con));
    }
    public static boolean isUserPremium(Context con) {
        // The customer row holds premium_user >= 1 (paid or trial) with an end date not yet past.
        String endDate = getPremiumAccountEnddate(con);
        if (endDate == null || endDate.isEmpty()) {
            return false;
        }
        try {
            // An end date of today still counts: parseDay gives midnight of that day, which equals
            // today() and is not before it, so this is true. An end date of yesterday gives false.
            return !parseDay(endDate).before(today());
        } catch (ParseException e) {
            return false;
        }
    }
    public static boolean isPremiumUser(Context con) {
        // A paid plan: premium and not on the trial.
        return isUserPremium(con) && !AppAccountManager.getCompleteTrialUser(con);
    }
    public static int remainingTrialDays(Context con) {
        if (!isUserOnPremiumTrial(con)) {
            return 0;
        }
        try {
            // For example, an end date three days away gives 3, and an end date of today gives 0.
            return (int) GetDiffrenceDateFromCurrent(getPremiumAccountEnddate(con));
        } catch (ParseException e) {
            return 0;
        }
    }
    public static boolean isUserOnPremiumTrial(Context con) {
        return AppAccountManager.getCompleteTrialUser(con) && isUserPremium(con);
    }
    public static boolean isUserTrialExpired(Context con) {
        return AppAccountManager.getCompleteTrialUser(con) && !isUserPremium(con);
    }
    public static boolean isAdFreePeriodActive(Context con) {
        // A running premium period, paid or trial, shows no ads.
        return isUserPremium(con);
    }
    public static ArrayList<VocabLevelStatus> getVocabStageFromDataBase(Context con, String id) {
        // id is the level name; one entry a stage.
        setupOfflineVocabDb(con);
        return com.norleto.dictionary.database.table.TableVocabWord.getVocabStageFromDataBase(vocabDb, id);
    }
    public static int getWordsListCountFromDataBase(Context con, String vocabLevel, String id) {
        setupOfflineVocabDb(con);
        return com.norleto.dictionary.database.table.TableVocabWord.getWordsListCountFromDataBase(vocabDb, vocabLevel, id);
    }
    public static ArrayList<VocabWordModel> getValuesInWordTable(Context con, String vocabLevel, String id) {
        setupOfflineVocabDb(con);
        return com.norleto.dictionary.database.table.TableVocabWord.getValuesFromWordTable(vocabDb, vocabLevel, id);
    }
    public static VocabWordModel getWordDataById(Context con, String id) {
        setupOfflineVocabDb(con);
        return com.norleto.dictionary.database.table.TableVocabWord.getWordDataById(id, vocabDb);
    }
    public static void updateSodBookmarks(String md5Hash, Activity activity, boolean showDeleteMsg) {
        // md5Hash is the sentence's date; the callers run this off the UI thread and show their own
        // message, so a stored mark is turned off and a missing one on.
        UserDataStore.getDatabase(activity).toggleSentenceBookmark(md5Hash);
    }
    public static boolean isWordOfDayRead(Context con) {
        // Looks at today's India date only.
        DictionaryWordofthedayData wod = UserDataStore.getDatabase(con).getWordOfDay(wodDate());
        return wod != null && wod.read_status == 1;
    }
    public static int updateWordCorrectState(VocabWordModel wd, Context con) {
        setupOfflineVocabDb(con);
        return com.norleto.dictionary.database.table.TableVocabWord.updateWordCorrectState(wd, vocabDb);
    }
    public static String getDateInFormat(String explug, String explugold) {
        // Reads explug in the format explugold and writes it as dd MMM yyyy; unreadable text is
        // returned unchanged.
        try {
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new SimpleDateFormat(explugold, Locale.ENGLISH).parse(explug));
        } catch (Exception e) {
            return explug;
        }
    }
    public static Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage stores the bitmap in the shared image store and returns its content Uri as
        // text, or null when the insert fails.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }
    public static ArrayList<String> getSavedWords(Context con) {
        return readStrings(userDb(con), "SELECT word FROM hk_saved_word ORDER BY saved_date DESC", null);
    }
    public static boolean getDifference(java.util.Date startDate, Date endDate) {
        // True while endDate is at least one whole day after startDate.
        return (endDate.getTime() - startDate.getTime()) / DAY_MILLIS >= 1;
    }
    public static Boolean isConnected(Context con) {
        ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Uses the active network's connected state. No connectivity service, or no active
        // network, gives false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
    public static ArrayList<VocabLevelStatus> getValuesInVocabLevelTable(Context con) {
        setupOfflineVocabDb(con);
        return com.norleto.dictionary.database.table.TableVocabWord.getValuesFromVocabLevelTable(vocabDb);
    }
    public static boolean isDateTimeGreaterThanCurrent(String date) throws ParseException {
        // The text is parsed in the device's local time zone and compared with now.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime() > System.currentTimeMillis();
    }
    public static Long getCurrentDate() {
        return System.currentTimeMillis();
    }
    public static void insertQuizGamePlayHistory(QuizGamePlayHistory quizGamePlayHistory, Context con) {
        // Each quiz-history call opens its own database helper with the given context.
        new QuizGameUserPlayHistoryDatabase(con).insertUserPlayHistory(quizGamePlayHistory);
    }
    public static ArrayList<QuizGamePlayHistory> getQuizGamePlayHistory(Context con) {
        return new QuizGameUserPlayHistoryDatabase(con).getUserPlayHistory();
    }
    public static int deleteQuizGamePlayHistory(Context con, int catId) {
        return new QuizGameUserPlayHistoryDatabase(con).deleteQuizGamePlayHistory(catId);
    }
    public static String getStoreFileName(Materials material, String type) {
        // Appended to the install folder by the callers, so it starts with the separator; type is
        // ".zip" or ".json".
        return java.io.File.separator + "store_" + material.getId() + type;
    }
    public static ArrayList<Materials> getFlashCardMaterial(Context con) {
        return getupStoreDatabase(con).getFlashCardMaterial();
    }
    public static ArrayList<Materials> getQuizCardMaterial(Context con) {
        return getupStoreDatabase(con).getQuizCardMaterial();
    }
    public static String loadVideoJSONFromAssetSandy(Context con) {
        // The video list shipped with the app (the MASTER.json shape), or null when there is none.
        try (java.io.InputStream in = con.getAssets().open("video.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
    public static int getRightCountForQuestions(Context con, String vocabLevel, String listName) {
        setupOfflineVocabDb(con);
        return com.norleto.dictionary.database.table.TableVocabWord.getRightCountForQuestions(vocabDb, vocabLevel, listName);
    }
    public static void updateRightCountForQuestions(Context con, String vocabLevel, String listName, int count) {
        setupOfflineVocabDb(con);
        com.norleto.dictionary.database.table.TableVocabWord.updateRightCountForQuestions(vocabDb, vocabLevel, listName, count);
    }
    public static String getDate(long date, String format) {
        // Formats the milliseconds in the device's time zone and default locale.
        return new SimpleDateFormat(format).format(new Date(date));
    }
    public static String getDateMonth(String strDate) {
        // "2024-03-05" -> "05 Mar"; unreadable text is returned unchanged.
        try {
            return new SimpleDateFormat("dd MMM", Locale.ENGLISH).format(new SimpleDateFormat("yyyy-MM-dd").parse(strDate));
        } catch (Exception e) {
            return strDate;
        }
    }
    public static String getDeviceNameAndApiVersion() {
        // Avoids repeating the maker's name when the model string already starts with it.
        String model = Build.MODEL.startsWith(Build.MANUFACTURER) ? Build.MODEL : Build.MANUFACTURER + " " + Build.MODEL;
        return model + " (API " + Build.VERSION.SDK_INT + ")";
    }
    public static Date getDateTimeInFormat(String explug, String explugold) {
        try {
            // Returns null when the text does not fit the pattern.
            return new SimpleDateFormat(explugold).parse(explug);
        } catch (Exception e) {
            return null;
        }
    }
    public static long getDateDiffernce(String date1, String fromat) throws ParseException {
        // Whole days from date1 (in the given format) to now.
        return (System.currentTimeMillis() - new SimpleDateFormat(fromat).parse(date1).getTime()) / DAY_MILLIS;
    }

    public static boolean IsUpdateTabShown(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("update_tab_shown", false);
    }
    /** The bitmaps drawn one below the other, as wide as the widest. */
    private static Bitmap combineImageIntoOne(ArrayList<Bitmap> scorebmoarray) {
        int width = 0;
        int height = 0;
        for (Bitmap bitmap : scorebmoarray) {
            width = Math.max(width, bitmap.getWidth());
            height += bitmap.getHeight();
        }
        // An empty list gives width 0, and createBitmap throws for that.
        Bitmap combined = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(combined);
        int top = 0;
        for (Bitmap bitmap : scorebmoarray) {
            canvas.drawBitmap(bitmap, 0f, top, null);
            top += bitmap.getHeight();
        }
        return combined;
    }
    public static Boolean createIndexInOfflineDb(Context context) {
        // After an unpack or a download the dictionary is opened afresh and its lookup columns
        // indexed; false when there is none or it can't be written.
        tryCloseOfflineDb();
        setupOfflineDb(context);
        if (offlinedb == null) {
            return false;
        }
        try {
            // IF NOT EXISTS makes repeated runs cheap; an index already built is left as it is.
            offlinedb.execSQL("CREATE INDEX IF NOT EXISTS idx_eword ON englishwordinfo (eword)");
            offlinedb.execSQL("CREATE INDEX IF NOT EXISTS idx_hword ON hindiwordinfo (hword)");
            offlinedb.execSQL("CREATE INDEX IF NOT EXISTS idx_pair_eid ON hindienglishpair (eid)");
            offlinedb.execSQL("CREATE INDEX IF NOT EXISTS idx_pair_hid ON hindienglishpair (hid)");
            return true;
        } catch (Exception e) {
            HandleException(context, e, "createIndexInOfflineDb");
            return false;
        }
    }

    /**
     * One day in milliseconds, 86,400,000. The whole-day counts above divide by it with integer
     * division, which drops any part of a day.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static void saveWordOfDay2(Context context, String currentDate, String wod_string) {
        // Stores the day's JSON under currentDate, the same as saveWordOfDay3.
        UserDataStore.getDatabase(context).saveWordOfDay(currentDate, wod_string);
    }

    public static void saveWordOfDay3(Context context, String currentDate, String wod_string) {
        UserDataStore.getDatabase(context).saveWordOfDay(currentDate, wod_string);
    }

    public static void addSearchHistory(String word, Context con) {
        // The setting is read again each time, so turning history off takes effect with the very
        // next search.
        initializeSettings(con);
        if (!SaveSearchHistory || word == null || word.trim().isEmpty()) {
            return;
        }
        // A word searched again moves to the top instead of being listed twice.
        ContentValues values = new ContentValues();
        values.put("word", word.trim());
        values.put("searched_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        userDb(con).insertWithOnConflict("hk_search_history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * forSync is false for words imported from the server, so they are not queued for upload
     * again.
     */
    private static boolean saveWord(String word, Boolean IsHindi, Context context, String listname, boolean forSync) {
        // A blank word or list name is refused with false.
        if (word == null || word.trim().isEmpty() || listname == null || listname.trim().isEmpty()) {
            return false;
        }
        // A word lives in one list: saving it again moves it to the new list.
        ContentValues values = new ContentValues();
        values.put("word", savedForm(word));
        values.put("is_hindi", Boolean.TRUE.equals(IsHindi) ? 1 : 0);
        values.put("list_name", listname.trim());
        values.put("saved_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        try {
            // -1 means the insert failed. The method then returns false before anything goes into
            // the sync table.
            if (userDb(context).insertWithOnConflict("hk_saved_word", null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1) {
                return false;
            }
            if (forSync) {
                syncDb(context).insertWithOnConflict("hk_sync_saved_word", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            return true;
        } catch (Exception e) {
            LogException(e);
            return false;
        }
    }

    // English words are kept in lower case, Hindi words as given.
    private static String savedForm(String word) {
        // Trimmed first, then lower-cased with the English locale.
        String trimmed = word.trim();
        return trimmed.toLowerCase(Locale.ENGLISH);
    }

    private static SQLiteDatabase userDb(Context con) {
        // Goes through GetLocalUserDatabase, so the first call also creates both user tables.
        return GetLocalUserDatabase(con).getWritableDatabase();
    }

    private static SQLiteDatabase syncDb(Context con) {
        return GetSyncManagementDatabase(con).getWritableDatabase();
    }

    private static ArrayList<String> readStrings(SQLiteDatabase db, String sql, String[] args) {
        ArrayList<String> result = new ArrayList<>();
        // Reads column 0 of each row. The cursor is closed even when reading throws.
        Cursor cursor = db.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    // Words of the day are keyed by their day in India, yyyy-MM-dd.
    private static String wodDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Fixed to India time. For example, at 20:00 UTC it is already 01:30 the next day there,
        // so the next day's content is asked for.
        format.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        return format.format(new Date());
    }

    private static Date today() {
        // Local midnight today. The day counts compare against it, so the time of day of the call
        // does not change them.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    // Reads the day of yyyy-MM-dd or dd-MM-yyyy text; a time part after it is ignored.
    private static Date parseDay(String date) throws ParseException {
        // A '-' at index 4 means the year comes first (yyyy-MM-dd). Otherwise index 4 is part of
        // the month and dd-MM-yyyy is used. Non-lenient parsing rejects a month of 13 instead of
        // rolling it over.
        String pattern = date.length() > 4 && date.charAt(4) == '-' ? "yyyy-MM-dd" : "dd-MM-yyyy";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        return format.parse(date);
    }

    private static void setRepeatingAlarm(Context context, int requestCode, Intent intent, long interval) {
        PendingIntent pending = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The system may batch and shift inexact alarms. The first run is one interval from now,
        // not now.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, pending);
    }

    private static void startLogin(String from, Context con) {
        Intent intent = new Intent().setClassName(con, "com.norleto.dictionary.activity.LoginOptionActivity");
        intent.putExtra("from", from);
        // Starting from a non-Activity context needs a new task, as in shareWithFriends.
        if (!(con instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        con.startActivity(intent);
    }

    // The older screens (NorleTo.Dictionary): their header bar, meaning ratings and lists.
    public static void InitializeHeaderBar(Activity activity) {
        // Their home and feedback actions are in each screen's options menu; the layouts here
        // have no header bar of their own, so there is nothing to set up.
    }

    public static void PRateMeaning(int rid) throws java.io.IOException {
        // Sends an up vote. It blocks on the network and throws IOException on failure, so it must
        // run off the main thread.
        rateMeaning(rid, "p");
    }

    public static void NRateMeaning(int rid) throws java.io.IOException {
        // Sends a down vote, with the same blocking and exception behaviour as PRateMeaning.
        rateMeaning(rid, "n");
    }

    // A user's up (p) or down (n) vote for one meaning (its rid), sent to the server.
    private static void rateMeaning(int rid, String rating) throws java.io.IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(
                com.norleto.dictionary.constants.AppConstants.LIVE_URL + "dictionary/webservices/meaning_rating.php").openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // A form-encoded body. rid is an int and rating is "p" or "n", so nothing needs
            // escaping. Writing the body sends the request before the status is read.
            connection.getOutputStream().write(("rid=" + rid + "&rating=" + rating).getBytes("UTF-8"));
            if (connection.getResponseCode() != 200) {
                throw new java.io.IOException("rating not stored: " + connection.getResponseCode());
            }
        } finally {
            // The connection is closed even when writing or the status check throws.
            connection.disconnect();
        }
    }

    public static void cleanAllSearchedWords(Context con) {
        // Removes the whole search history.
        userDb(con).delete("hk_search_history", null, null);
    }

    public static void tryCloseHmDb() {
        if (hmdb != null) {
            try {
                hmdb.close();
            } catch (Exception e) {
                LogException(e);
            }
        }
        // Nulled even if close throws, so initializeHangmanDB opens it again.
        hmdb = null;
    }
}
