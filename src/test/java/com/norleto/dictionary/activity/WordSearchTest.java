package com.norleto.dictionary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.StartApp;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.database.OfflineDatabaseFileManager;
import com.norleto.dictionary.database.OfflineDatabaseSetupManager;
import com.norleto.dictionary.database.UserDataStore;
import com.norleto.dictionary.helpers.OfflineZipDecompress;
import com.norleto.dictionary.sandyUtil.SmartSearchDialogActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Looking a word up (issue 8): the search screen as the search box and the search notification open
 * it, the result screen it leads to, the offline dictionary that first-run setup unpacks from the
 * app's assets, and the local server for online search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class WordSearchTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The dictionary handles are static and outlive the previous test's files.
        DictCommon.tryCloseOfflineDb();
        DictCommon.tryCloseAdvanceOfflineDb();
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
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        OfflineDatabaseSetupManager.CopyAssetsDictDb(activity, "databases/hk.lzma", OfflineDatabaseFileManager.GetIzmaFilePath(activity));
        new OfflineZipDecompress(OfflineDatabaseFileManager.GetIzmaFilePath(activity), "", null).lZMADecompress(activity);
        assertTrue(DictCommon.createIndexInOfflineDb(activity));
    }

    private Activity searchScreen(String typed) throws Exception {
        Intent intent = new Intent(app, SearchMaterialActivity.class);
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
        return StartApp.follow(search);
    }

    /** Lets the background lookups post their answers and the main thread show them. */
    private static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    @Test
    public void offlineLookupShowsHindiMeaningsFromUnpackedDictionary() throws Exception {
        unpackDictionary();
        Activity search = searchScreen(null);
        ((SwitchCompat) search.findViewById(R.id.online_search_switch)).setChecked(false);

        Activity result = submit(search, "house");
        settle();

        assertTrue(result instanceof SearchResultActivity);
        List<String> texts = StartApp.visibleTexts(result);
        assertTrue(texts.toString(), texts.contains("घर"));
        assertTrue(texts.toString(), texts.contains("मकान"));
        // The longer word the prefix search matched is listed apart.
        assertTrue(texts.toString(), texts.contains("गृहस्थी"));
        assertTrue(DictCommon.getSearchHistory(app).contains("house"));

        // Saving the word: with no list yet, the user names a new one.
        result.findViewById(R.id.save_word).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.enter_list)).setText("Homes");
        dialog.findViewById(R.id.saveList).performClick();
        assertEquals(List.of("house"), DictCommon.getSavedWordsFromList(app, "Homes"));
    }

    @Test
    public void fullDictionaryAddsSynonymsAntonymsAndHindiWordsFindEnglishMeanings() throws Exception {
        unpackDictionary();
        // The downloaded full dictionary has the same tables and the word lists beside them.
        File advance = new File(OfflineDatabaseFileManager.GetSqlLiteAdvanceDatabaseFilePath(app));
        Files.copy(new File(OfflineDatabaseFileManager.GetSqlLiteDatabaseFilePath(app)).toPath(), advance.toPath(), StandardCopyOption.REPLACE_EXISTING);
        DictCommon.setOnlineSearch(app, false);

        List<String> texts = StartApp.visibleTexts(settled(submit(searchScreen(null), "happy")));
        assertTrue(texts.toString(), texts.contains("खुश"));
        assertTrue(texts.toString(), texts.contains("glad"));
        assertTrue(texts.toString(), texts.contains("sad"));

        DictCommon.dictResultData = null;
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
        assertTrue(texts.toString(), texts.contains("बहादुर"));
        assertTrue(texts.toString(), texts.contains("साहसी"));

        texts = StartApp.visibleTexts(settled(submit(searchScreen(null), "zzyzx")));
        assertTrue(texts.toString(), texts.contains("No meaning found for \"zzyzx\""));
    }

    @Test
    public void withoutOfflineDictionaryAnOfflineSearchAsksToGoOnline() throws Exception {
        OfflineDatabaseFileManager.SetInstallDirSettings(app, new File(app.getFilesDir(), "none").getAbsolutePath());
        Activity search = searchScreen(null);
        ((SwitchCompat) search.findViewById(R.id.online_search_switch)).setChecked(false);

        assertEquals(search, submit(search, "house"));
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(DictCommon.isOnlineSearch(app));
        assertTrue(StartApp.follow(search) instanceof SearchResultActivity);
    }

    @Test
    public void typingShowsSuggestionsFromTheDictionary() throws Exception {
        unpackDictionary();
        Activity search = searchScreen("hou");
        settle();

        RecyclerView list = search.findViewById(R.id.search_word_list);
        assertEquals(2, list.getAdapter().getItemCount());
        List<String> texts = StartApp.visibleTexts(search);
        assertTrue(texts.toString(), texts.contains("house"));
        assertTrue(texts.toString(), texts.contains("household"));
    }

    @Test
    public void textSelectedInAnotherAppShowsItsMeaning() throws Exception {
        unpackDictionary();
        Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                .setClassName(app, SmartSearchDialogActivity.class.getName())
                .putExtra(Intent.EXTRA_PROCESS_TEXT, "water");
        Activity popup = StartApp.launch(intent);

        List<String> texts = StartApp.visibleTexts(popup);
        assertTrue(texts.toString(), texts.contains("water"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("पानी")));
        assertFalse(popup.isFinishing());
    }
}
