/*
 * Drives the dictionary app's screens end to end under Robolectric at one fixed screen size and
 * density, with the app pointed at a local stub server once for the whole class. Before each test,
 * setUp closes the static dictionary handles, drops the last held result and the cached meanings,
 * and resets the storage place to the app's files folder, so one test does not see another's
 * state. Tests that need offline data call unpackDictionary first. Searches go through
 * searchScreen and submit, and settle is then needed because lookups answer from background
 * threads. Screen changes, taps and visible text are handled through StartApp helpers.
 */
package com.norleto.dictionary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.norleto.dictionary.StartApp;
import com.norleto.dictionary.application.DictApp;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.database.OfflineDatabaseFileManager;
import com.norleto.dictionary.database.OfflineDatabaseSetupManager;
import com.norleto.dictionary.database.UserDataStore;
import com.norleto.dictionary.fragments.SavedWordsFragment;
import com.norleto.dictionary.helpers.OfflineZipDecompress;
import com.norleto.dictionary.receiver.StartSmartServiceReceiver;
import com.norleto.dictionary.sandyUtil.SmartSearchDialogActivity;
import com.norleto.dictionary.services.SearchNotiService;
import com.norleto.dictionary.services.SmartMeaningFindService;
import com.norleto.dictionary.stubserver.StubServer;
import com.norleto.dictionary.worker.WordMeaningReporter;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * Looking a word up: the search screen as the search box and the search notification open
 * it, the result screen it leads to, the offline dictionary that first-run setup unpacks from the
 * app's assets, and the local server for online search; hearing, saving and reporting a word, voice
 * search, the meaning of a copied word and the search notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class WordSearchTest {

    /**
     * Set afresh in setUp before every test, and used as the context for intents, settings and
     * stores.
     */
    private Application app;

    /**
     * Static and run once per class, before the first setUp; the online lookups in these tests
     * depend on it.
     */
    @BeforeClass
    public static void pointTheAppAtTheLocalServer() throws Exception {
        StartApp.server();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The dictionary handles are static and outlive the previous test's files.
        DictCommon.tryCloseOfflineDb();
        DictCommon.tryCloseAdvanceOfflineDb();
        // Cleared so a result screen cannot show the previous test's lookup; the full-dictionary
        // test clears it again between its two searches for the same reason.
        DictCommon.dictResultData = null;
        // The meaning cache is a process-wide singleton that other tests fill.
        UserDataStore.getDatabase(app).clearAllTables();
        // The storage place a user picks in AppSetUpActivity.
        OfflineDatabaseFileManager.SetInstallDirSettings(app, app.getFilesDir().getAbsolutePath());
    }

    /**
     * What ConfigureActivity does at a start while the dictionary is not unpacked: the asset is
     * copied to the storage place, unpacked and indexed.
     */
    private void unpackDictionary() throws Exception {
        // A bare Activity is enough as the Context these setup calls take; it is built but never
        // created or started.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The copy target and the decompressor's source are the same path from GetLzmaFilePath,
        // which follows the storage place set in setUp.
        OfflineDatabaseSetupManager.CopyAssetsDictDb(activity, "databases/hk.lzma", OfflineDatabaseFileManager.GetLzmaFilePath(activity));
        // The empty string and null are passed as they stand; the full-dictionary test later
        // copies the file at GetSqlLiteDatabaseFilePath, so it relies on this step having written
        // it.
        new OfflineZipDecompress(OfflineDatabaseFileManager.GetLzmaFilePath(activity), "", null).lzmaDecompress(activity);
        // The test stops here if indexing fails, before any search runs on a half-built
        // dictionary.
        assertTrue(DictCommon.createIndexInOfflineDb(activity));
    }

    private Activity searchScreen(String typed) throws Exception {
        Intent intent = new Intent(app, SearchMaterialActivity.class);
        // With typed null no extra is put and the box opens empty; with "hou" the screen opens
        // already holding text, which the suggestion test relies on.
        if (typed != null) {
            intent.putExtra("search_word", typed);
        }
        return StartApp.launch(intent);
    }

    /** The word in the box is submitted with the keyboard's search key; returns the screen then shown. */
    private Activity submit(Activity search, String word) throws Exception {
        EditText box = search.findViewById(R.id.searchButton);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // follow returns the screen the search started, or the search screen itself when none
        // started, as the no-dictionary test checks with assertEquals.
        return StartApp.follow(search);
    }

    /** Lets the background lookups post their answers and the main thread show them. */
    private static void settle() throws Exception {
        // Twenty rounds of a real 100 ms sleep, which lets worker threads run, and 500 ms of
        // paused main-looper time, which lets posted results and delays fire: about 2 s of wall
        // time and 10 s of looper time per call.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    @Test
    public void offlineLookupShowsHindiMeaningsFromUnpackedDictionary() throws Exception {
        unpackDictionary();
        Activity search = searchScreen(null);
        StartApp.touch(search.findViewById(R.id.search_setting)); // the settings icon opens the switches
        // Online search starts switched on, so this tap turns it off and the meanings must come
        // from the unpacked file.
        StartApp.tap(search.getWindow().getDecorView(), "Online search");

        Activity result = submit(search, "house");
        // Needed before reading texts, since the lookup posts its answer from a background thread.
        settle();

        assertTrue(result instanceof SearchResultActivity);
        List<String> texts = StartApp.visibleTexts(result);
        assertTrue(texts.toString(), texts.contains("घर"));
        assertTrue(texts.toString(), texts.contains("मकान"));
        // The longer word the prefix search matched is listed apart.
        assertTrue(texts.toString(), texts.contains("गृहस्थी"));
        // The submitted word is also written to the search history.
        assertTrue(DictCommon.getSearchHistory(app).contains("house"));

        // Saving the word: with no list yet, the user names a new one.
        StartApp.touch(result.findViewById(R.id.save_word));
        // The save dialog is found as the latest dialog Robolectric recorded, since the test holds
        // no reference to it.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.enter_list)).setText("Homes");
        StartApp.tap(dialog.getWindow().getDecorView(), "Save");
        // Exactly one word, in the list named in the dialog.
        assertEquals(List.of("house"), DictCommon.getSavedWordsFromList(app, "Homes"));
        // My Dictionary's first tab (the drawer's "saved words") lists the list it went to.
        MyDictionaryActivity saved = (MyDictionaryActivity) StartApp.launch(new Intent(app, MyDictionaryActivity.class).putExtra("account_tab_position", 0));
        // The fragment is picked by type among those attached; get() throws if none is there,
        // which fails the test.
        RecyclerView view = saved.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SavedWordsFragment)
                .findFirst().get().getView().findViewById(R.id.recyclerView);
        // One row: the single list created above.
        assertEquals(1, view.getChildCount());
        assertEquals("Homes", ((TextView) view.getChildAt(0).findViewById(R.id.list_tv)).getText().toString());
    }

    @Test
    public void fullDictionaryAddsSynonymsAntonymsAndHindiWordsFindEnglishMeanings() throws Exception {
        unpackDictionary();
        // The downloaded full dictionary has the same tables and the word lists beside them.
        File advance = new File(OfflineDatabaseFileManager.GetSqlLiteAdvanceDatabaseFilePath(app));
        // REPLACE_EXISTING lets a file left at the full dictionary's path be overwritten instead
        // of making the copy throw.
        Files.copy(new File(OfflineDatabaseFileManager.GetSqlLiteDatabaseFilePath(app)).toPath(), advance.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // With online search off, synonyms and antonyms can only come from the two local files.
        DictCommon.setOnlineSearch(app, false);

        // Reads inside out: open the search screen, submit the word, wait, then read the result's
        // texts.
        List<String> texts = StartApp.visibleTexts(settled(submit(searchScreen(null), "happy")));
        assertTrue(texts.toString(), texts.contains("खुश"));
        assertTrue(texts.toString(), texts.contains("glad"));
        assertTrue(texts.toString(), texts.contains("sad"));

        // Cleared so the Hindi search's screen cannot show the English result still held from the
        // first search.
        DictCommon.dictResultData = null;
        // Searching the Hindi word turns the direction around: English meanings, plus Hindi
        // synonyms and antonyms.
        texts = StartApp.visibleTexts(settled(submit(searchScreen(null), "खुश")));
        assertTrue(texts.toString(), texts.contains("happy"));
        assertTrue(texts.toString(), texts.contains("प्रसन्न"));
        assertTrue(texts.toString(), texts.contains("दुखी"));
    }

    private static Activity settled(Activity activity) throws Exception {
        settle();
        return activity;
    }

    @Test
    public void wordMissingOfflineIsFoundOnlineAndWordFoundNowhereGivesNotFound() throws Exception {
        unpackDictionary();
        // Online search is on unless the user turns it off.
        List<String> texts = StartApp.visibleTexts(settled(submit(searchScreen(null), "brave")));
        // The offline file has no entry for this word, so its meanings here come from the stub
        // server.
        assertTrue(texts.toString(), texts.contains("बहादुर"));
        assertTrue(texts.toString(), texts.contains("साहसी"));

        // A made-up word that neither the file nor the server has; the screen shows the not-found
        // text with the word in quotes.
        texts = StartApp.visibleTexts(settled(submit(searchScreen(null), "zzyzx")));
        assertTrue(texts.toString(), texts.contains("No meaning found for \"zzyzx\""));
    }

    @Test
    public void withoutOfflineDictionaryAnOfflineSearchAsksToGoOnline() throws Exception {
        // A storage place that holds no dictionary, so the offline database cannot be opened.
        OfflineDatabaseFileManager.SetInstallDirSettings(app, new File(app.getFilesDir(), "none").getAbsolutePath());
        Activity search = searchScreen(null);
        StartApp.touch(search.findViewById(R.id.search_setting)); // the settings icon opens the switches
        // Turns online search off, so the coming search has nowhere to look.
        StartApp.tap(search.getWindow().getDecorView(), "Online search");

        // No result screen starts: submit returns the search screen itself while a dialog asks to
        // go online.
        assertEquals(search, submit(search, "house"));
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        StartApp.tap(dialog.getWindow().getDecorView(), "Search online");
        // Runs the work the dialog's button posted before the checks below read its effects.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(DictCommon.isOnlineSearch(app));
        // The search goes ahead once online search is back on.
        assertTrue(StartApp.follow(search) instanceof SearchResultActivity);
    }

    @Test
    public void typingShowsSuggestionsFromTheDictionary() throws Exception {
        unpackDictionary();
        // The word arrives through the search_word extra, so suggestions load as the screen
        // starts.
        Activity search = searchScreen("hou");
        settle();

        RecyclerView list = search.findViewById(R.id.search_word_list);
        // Worked case: exactly two words in the packed dictionary start with "hou", house and
        // household.
        assertEquals(2, list.getAdapter().getItemCount());
        List<String> texts = StartApp.visibleTexts(search);
        assertTrue(texts.toString(), texts.contains("house"));
        assertTrue(texts.toString(), texts.contains("household"));
    }

    /**
     * From the app's start: the main screen's search box opens the search screen, where Hindi
     * typing is switched on.
     */
    private static Activity searchWithHindiTyping() throws Exception {
        Activity main = StartApp.mainScreen();
        StartApp.touch(main.findViewById(R.id.searchButton));
        Activity search = StartApp.follow(main);
        // started is StartApp's record of launched screens, printed to explain a wrong screen.
        assertTrue(StartApp.started.toString(), search instanceof SearchMaterialActivity);
        StartApp.touch(search.findViewById(R.id.search_setting));
        StartApp.tap(search.getWindow().getDecorView(), "Hindi typing");
        return search;
    }

    @Test
    public void romanLettersTypedKeyByKeyWithHindiTypingOnFindTheHindiWord() throws Exception {
        Activity search = searchWithHindiTyping();
        EditText box = search.findViewById(R.id.searchButton);
        // Each row: the keys typed, the Hindi text the box must then hold, and an English meaning
        // the result must show.
        for (String[] typed : new String[][] {{"pustak", "पुस्तक", "book"}, {"paanee", "पानी", "water"}}) {
            // Cleared so the second word's keys are not added after the first word's Hindi text.
            box.setText("");
            // As a keyboard types: one key at a time, each through the box's text watcher.
            for (char key : typed[0].toCharArray()) box.append(String.valueOf(key));
            // Worked case: p, u, s, t, a, k typed one by one must leave पुस्तक in the box.
            assertEquals(typed[1], box.getText().toString());
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // follow is called on the search screen each round, since it stays open under each
            // result.
            List<String> texts = StartApp.visibleTexts(settled(StartApp.follow(search)));
            assertTrue(texts.toString(), texts.contains(typed[2]));
        }
    }

    @Test
    public void romanLettersTypedWithHindiTypingOnSuggestTheDictionarysHindiWords() throws Exception {
        Activity search = searchWithHindiTyping();
        EditText box = search.findViewById(R.id.searchButton);
        for (char key : "pu".toCharArray()) box.append(String.valueOf(key));
        // Two keys are enough for the box to hold the start of a Hindi word.
        assertEquals("पु", box.getText().toString());
        // The suggestion lookup answers from the background, so the list fills only after this
        // wait.
        settle();

        // The suggestions are the dictionary's words that start with the Hindi text.
        List<String> texts = StartApp.visibleTexts(search);
        assertTrue(texts.toString(), texts.contains("पुस्तक"));
    }

    @Test
    public void textSelectedInAnotherAppShowsItsMeaning() throws Exception {
        unpackDictionary();
        // ACTION_PROCESS_TEXT is the intent the system's text-selection menu sends; the class name
        // picks the popup directly instead of resolving it.
        Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                .setClassName(app, SmartSearchDialogActivity.class.getName())
                .putExtra(Intent.EXTRA_PROCESS_TEXT, "water");
        Activity popup = StartApp.launch(intent);

        List<String> texts = StartApp.visibleTexts(popup);
        assertTrue(texts.toString(), texts.contains("water"));
        // Only containment is checked, since the Hindi meaning may share a text view with other
        // words.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("पानी")));
        // The popup stays open after showing the meaning.
        assertFalse(popup.isFinishing());

        // "See more" opens the word's meaning in the app.
        assertSeeMoreOpensTheMeaning(popup, "पानी");
    }

    private static void assertSeeMoreOpensTheMeaning(Activity popup, String meaning) throws Exception {
        // see_more_1 is the link on the popup's first meaning.
        StartApp.touch(popup.findViewById(R.id.see_more_1));
        Activity result = settled(StartApp.follow(popup));
        assertTrue(StartApp.started.toString(), result instanceof SearchResultActivity);
        // The meaning must appear among the result screen's visible texts once the lookup has
        // settled.
        assertTrue(StartApp.visibleTexts(result).toString(), StartApp.visibleTexts(result).contains(meaning));
    }

    @Test
    public void withOnlineSearchSwitchedOnTheResultComesFromTheServer() throws Exception {
        unpackDictionary();
        // Turned off first, so the switch tap below turns online search on.
        DictCommon.setOnlineSearch(app, false);
        Activity search = searchScreen(null);
        StartApp.touch(search.findViewById(R.id.search_setting)); // the settings icon opens the switches
        StartApp.tap(search.getWindow().getDecorView(), "Online search");

        // The offline dictionary has "घर" and "मकान" for house; only the server's data has "भवन".
        List<String> texts = StartApp.visibleTexts(settled(submit(search, "house")));
        assertTrue(texts.toString(), texts.contains("भवन"));
    }

    @Test
    public void offlineModeTurnedOffInSettingsSendsTheNextSearchToTheServer() throws Exception {
        unpackDictionary();
        DictCommon.setOnlineSearch(app, false);
        Activity settings = StartApp.launch(new Intent(app, SettingsActivity.class));
        // The switch reads as checked while online search is off; tapping "Offline mode" flips it
        // and turns online search on.
        assertTrue(((SwitchCompat) settings.findViewById(R.id.toggle_off_on)).isChecked());
        StartApp.tap(settings.getWindow().getDecorView(), "Offline mode");
        assertTrue(DictCommon.isOnlineSearch(app));

        List<String> texts = StartApp.visibleTexts(settled(submit(searchScreen(null), "house")));
        // The server's extra meaning shows that the search after the settings change went online.
        assertTrue(texts.toString(), texts.contains("भवन"));
    }

    @Test
    public void hearingAWordSpeaksEnglishAndPlaysTheServersHindiAudio() throws Exception {
        unpackDictionary();
        Activity result = settled(submit(searchScreen(null), "house"));
        // The speech engine answers that it is ready.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // hear_word speaks the English word through the text-to-speech engine readied above.
        StartApp.touch(result.findViewById(R.id.hear_word));
        assertEquals("house", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // Collects broadcasts sent in-process through LocalBroadcastManager on the "my-event"
        // action, the signal this test waits for after the Hindi sound is asked for.
        List<Intent> done = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                done.add(intent);
            }
        }, new IntentFilter("my-event"));
        // The Hindi sound comes from the server whether or not the search is online.
        DictCommon.setOnlineSearch(app, false);
        StartApp.touch(settled(submit(searchScreen(null), "पानी")).findViewById(R.id.hear_word));
        // Up to ten settles, about 20 s of wall time, stopping as soon as one broadcast arrives.
        for (int i = 0; i < 10 && done.isEmpty(); i++) {
            settle();
        }
        // Exactly one broadcast, and the cached sound file named after the word is not empty.
        assertEquals(1, done.size());
        assertTrue(new File(OfflineDatabaseFileManager.GetSoundFilesCachePath(app), "पानी.mp3").length() > 0);
    }

    @Test
    public void aReportedWrongMeaningReachesTheServerWithTheNextWordReport() throws Exception {
        unpackDictionary();
        StartApp.touch(settled(submit(searchScreen(null), "water")).findViewById(R.id.report_word));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Picks the reason, then sends; the wrong meaning is kept for the next report rather than
        // sent now.
        StartApp.tap(dialog.getWindow().getDecorView(), "Meaning is wrong");
        StartApp.tap(dialog.getWindow().getDecorView(), "Send");

        // What WorkManager runs every two days or so (DictionaryMainActivity enqueues it).
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, Runnable::run, null, null, null, null);
        // The parameters are built by hand with Runnable::run as the executor, so doWork runs on
        // this thread without WorkManager.
        new WordMeaningReporter(app, parameters).doWork();
        List<Map<String, String>> reports = StubServer.reportedWords();
        // The last report the stub server recorded carries the word under word_meaning_wrong.
        assertEquals("water", reports.get(reports.size() - 1).get("word_meaning_wrong"));
        // Sent words are not sent again.
        assertEquals("", AppAccountManager.getWordMeaningWrong(app));
    }

    /** A speech recognizer is installed. */
    private void installRecognizer() throws Exception {
        // Registering an activity with a filter for ACTION_RECOGNIZE_SPEECH lets that intent
        // resolve to an installed activity.
        ComponentName recognizer = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(recognizer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(recognizer, new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
    }

    @Test
    public void theSearchScreensVoiceButtonAsksTheLanguageAndListensInIt() throws Exception {
        installRecognizer();
        Activity search = searchScreen(null);
        // The voice button opens a popup window with the language choices; the tap is made inside
        // its content view.
        StartApp.touch(search.findViewById(R.id.search_voice));
        StartApp.tap(shadowOf(app).getLatestPopupWindow().getContentView().getRootView(), "Speak English");
        // The recognizer's intent is only recorded, not run; for the English choice its language
        // extra is en-US.
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        assertEquals("en-US", asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }

    @Test
    public void aSpokenWordOpensTheMainScreenWhichShowsItsMeaning() throws Exception {
        unpackDictionary();
        installRecognizer();

        // The launcher's app shortcut (the launcher activity's android.app.shortcuts) starts voice search.
        Intent shortcut = appShortcutIntent();
        Activity speak = StartApp.launch(shortcut);
        assertTrue(speak instanceof SpeakActivity);
        // askedOf returns the intent the voice screen asked a result for, which receiveResult must
        // be given back.
        Intent asked = StartApp.askedOf(speak);
        // Cancelled: the recogniser returns no data, voice search closes and the app goes on.
        shadowOf(speak).receiveResult(asked, Activity.RESULT_CANCELED, null);
        // A cancelled result closes voice search without starting any search.
        assertTrue(speak.isFinishing());

        speak = StartApp.launch(shortcut);
        asked = StartApp.askedOf(speak);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        // Several candidates, as a recognizer returns them; the result shows water's meaning, so
        // the first candidate is the one searched.
        ArrayList<String> heard = new ArrayList<>(List.of("water", "waiter"));
        shadowOf(speak).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));

        Activity result = settled(StartApp.follow(speak));
        // The spoken word passes through the main screen, whose name is in started, before the
        // result screen opens.
        assertTrue(StartApp.started.contains("DictionaryMainActivity"));
        assertTrue(result instanceof SearchResultActivity);
        List<String> texts = StartApp.visibleTexts(result);
        assertTrue(texts.toString(), texts.contains("पानी"));
    }

    /** The intent of the app's shortcut, as the launcher reads it from the launcher activity's shortcuts. */
    private Intent appShortcutIntent() throws Exception {
        // Attributes in the shortcuts XML are in the Android namespace, so each read names it.
        String ns = "http://schemas.android.com/apk/res/android";
        // GET_META_DATA is needed, or metaData comes back null and the getInt below fails.
        android.content.pm.ActivityInfo launcher = app.getPackageManager()
                .getActivityInfo(StartApp.launcherIntent().getComponent(), android.content.pm.PackageManager.GET_META_DATA);
        // The meta-data entry holds the id of the shortcuts XML resource.
        android.content.res.XmlResourceParser xml = app.getResources().getXml(launcher.metaData.getInt("android.app.shortcuts"));
        // Walks the XML events to the first intent tag, so only the first shortcut's intent is
        // taken.
        while (xml.next() != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) {
            if (xml.getEventType() == org.xmlpull.v1.XmlPullParser.START_TAG && xml.getName().equals("intent")) {
                // NEW_TASK is added, as a start from the launcher would carry it.
                return new Intent(xml.getAttributeValue(ns, "action")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setClassName(xml.getAttributeValue(ns, "targetPackage"), xml.getAttributeValue(ns, "targetClass"));
            }
        }
        // Reached only when the shortcuts XML has no intent tag.
        throw new AssertionError("no app shortcut");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCopiedWordShowsItsMeaningOnceSmartSearchIsOn() throws Exception {
        unpackDictionary();
        Activity settings = StartApp.launch(new Intent(app, SettingsActivity.class));
        StartApp.tap(settings.getWindow().getDecorView(), "Direct search");
        Activity direct = StartApp.follow(settings);
        // Saved under the native graphics mode this test sets, so the screen is really drawn.
        StartApp.picture(direct, "direct-search");
        // Smart search is on until the user turns it off; turned off and on again, it starts its service.
        SwitchCompat toggle = direct.findViewById(R.id.smart_meaning_active_toggle_btn);
        // The first tap turns smart search off and clears its flag; the second turns it on again,
        // and only that second tap starts SmartMeaningFindService.
        assertTrue(toggle.isChecked());
        StartApp.tap(direct.getWindow().getDecorView(), "Show meanings of copied words");
        assertFalse(AppAccountManager.isSmartSearchActive(app));
        StartApp.tap(direct.getWindow().getDecorView(), "Show meanings of copied words");
        assertEquals(SmartMeaningFindService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The hourly alarm's broadcast (DictCommon.scheduleSmartMeaningAlarm) starts the service.
        app.sendBroadcast(new Intent("start_smart_norleto_service").setClassName(app, StartSmartServiceReceiver.class.getName()));
        // Runs the receiver; it starts the service, which Robolectric only records, so the service
        // is built and started by hand.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        // No flags and start id 1.
        Robolectric.buildService(SmartMeaningFindService.class, start).create().startCommand(0, 1);

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Setting the clip is what the running service reacts to; follow then returns the popup it
        // started.
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", "water"));
        Activity popup = StartApp.follow(direct);
        assertTrue(popup instanceof SampleActivity);
        List<String> texts = StartApp.visibleTexts(popup);
        assertTrue(texts.toString(), texts.contains("water"));
        // The Hindi meanings come as one text, joined by a comma with no space.
        assertTrue(texts.toString(), texts.contains("पानी,जल"));

        // A word that only the server knows pops up its Hindi meanings too.
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", "quick"));
        // The next popup is started from the current one, after settle gives the server lookup
        // time to answer.
        popup = StartApp.follow(settled(popup));
        texts = StartApp.visibleTexts(popup);
        assertTrue(texts.toString(), texts.contains("quick"));
        assertTrue(texts.toString(), texts.contains("तेज़,शीघ्र"));
        // The full result screen lists a further meaning for the word.
        assertSeeMoreOpensTheMeaning(popup, "फुर्तीला");
    }

    @Test
    public void searchNotificationIsPostedAndOpensTheSearchScreen() throws Exception {
        Activity settings = StartApp.launch(new Intent(app, SettingsActivity.class));
        StartApp.tap(settings.getWindow().getDecorView(), "Quick search in the notification bar");
        // The switch starts the notification service, which Robolectric records, so it is built
        // and started by hand below.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(SearchNotiService.class.getName(), start.getComponent().getClassName());

        SearchNotiService service = Robolectric.buildService(SearchNotiService.class, start).create().startCommand(0, 1).get();
        android.app.Notification notification = shadowOf(service).getLastForegroundNotification();
        // FLAG_ONGOING_EVENT marks a notification that the user cannot swipe away.
        assertTrue((notification.flags & android.app.Notification.FLAG_ONGOING_EVENT) != 0);
        // The content PendingIntent may carry a stack of intents; the last one is on top and opens
        // the search screen.
        Intent[] opens = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(SearchMaterialActivity.class.getName(), opens[opens.length - 1].getComponent().getClassName());
        assertTrue(StartApp.launch(opens[opens.length - 1]) instanceof SearchMaterialActivity);
    }
}
