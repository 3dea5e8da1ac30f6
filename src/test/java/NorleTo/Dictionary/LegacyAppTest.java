/*
 * Each test starts from the same state. The offline and Hangman databases are closed, the shared
 * search result is cleared, the bundled dictionary archive is copied and unpacked into the app's
 * files directory, and the saved words are deleted. Screens are opened with StartApp.launch and
 * driven by taps, and settle lets background work post its results. Assertions read view text,
 * adapter rows, the shared DictCommon.dictResultData and the ratings StubServer recorded.
 */
package NorleTo.Dictionary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norleto.dictionary.StartApp;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.constants.AppConstants;
import com.norleto.dictionary.database.OfflineDatabaseFileManager;
import com.norleto.dictionary.database.OfflineDatabaseSetupManager;
import com.norleto.dictionary.helpers.OfflineZipDecompress;
import com.norleto.dictionary.stubserver.StubServer;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The older version's screens, started by intent as the host would: the start menu's
 * offline dictionary, the Hangman of the learning tools and the saved words of "my dictionary";
 * the online dictionary's meaning list, its rated meaning detail and the search history,
 * also of a meaning only the server knows; and the end of the offline dictionary's download.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyAppTest {

    /**
     * Runs once for the class, before any test builds its application. StartApp.launch sets the
     * server setting only when it is still missing.
     */
    @BeforeClass
    public static void server() throws Exception {
        StartApp.server();
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        // The application is fetched again for every test, because Robolectric gives each test its
        // own.
        app = RuntimeEnvironment.getApplication();
        // Handles an earlier test left open are closed before the dictionary file is copied and
        // unpacked again below.
        DictCommon.tryCloseOfflineDb();
        DictCommon.tryCloseHmDb();
        // Later tests read rids from this shared result, so a previous test's search must not leak
        // into them.
        DictCommon.dictResultData = null;
        // The storage place a user picks at set-up, with the dictionary the first start unpacks.
        OfflineDatabaseFileManager.SetInstallDirSettings(app, app.getFilesDir().getAbsolutePath());
        // The activity is built but not created; it serves only as a Context for the asset copy
        // and the decompression.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        OfflineDatabaseSetupManager.CopyAssetsDictDb(activity, "databases/hk.lzma", OfflineDatabaseFileManager.GetLzmaFilePath(activity));
        // Unpacks the file at the same path the copy above just wrote, so the copy must come
        // first.
        new OfflineZipDecompress(OfflineDatabaseFileManager.GetLzmaFilePath(activity), "", null).lzmaDecompress(activity);
        // Saved words and lists live in a database that outlives a test.
        DictCommon.DeleteAllSavedWordSandy(app);
    }

    @After
    public void tearDown() {
        // The same cleanup runs after each test, so the last test leaves no saved words behind.
        DictCommon.DeleteAllSavedWordSandy(app);
    }

    /** Lets the background tasks finish and the main thread show what they post. */
    private static void settle() throws Exception {
        // Twenty rounds of 100 ms real sleep plus 500 ms of looper time give about 2 s of real
        // time and 10 s of main-thread time in total.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** A finger on the shown text; the screen then in front. */
    private static Activity tap(Activity screen, String text) throws Exception {
        StartApp.tap(screen.getWindow().getDecorView(), text);
        settle();
        // When the tap started no screen, follow returns the same activity that was passed in.
        return StartApp.follow(screen);
    }

    @Test
    public void startMenuOpensOfflineDictionaryWhichFindsAWordsMeaning() throws Exception {
        Activity start = StartApp.launch(new Intent(app, DictionaryStart.class));
        Activity offline = tap(start, "Offline dictionary");
        assertTrue(offline instanceof DictionaryOfflineMain);

        ((EditText) offline.findViewById(R.id.SearchET)).setText("house");
        // The returned screen is ignored because the result appears on the offline screen itself.
        tap(offline, "Find");

        String result = ((TextView) offline.findViewById(R.id.resultTextView)).getText().toString();
        assertTrue(result, result.contains("house : घर"));
        assertTrue(result, result.contains("household"));
    }

    @Test
    public void aFinishedDownloadWhoseFileCannotBeOpenedOpensNoOfflineDictionary() {
        // The download as the start menu asks for it, reported done, its file not to be had.
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(AppConstants.server("http://static.dictionary.example/zip/hkdict.zip")));
        long id = downloads.enqueue(request);
        // The shadow marks the request as finished after it is enqueued, so the download manager
        // reports it as successful.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // commit writes at once, so the stored id is present before the receiver runs.
        app.getSharedPreferences(DictionaryFileConstants.DICT_DOWNLOAD_ID, Context.MODE_PRIVATE).edit()
                .putLong(DictionaryFileConstants.DICT_DOWNLOAD_ID, id).commit();

        // The receiver is called directly with the same id in the broadcast's extra instead of
        // through a real broadcast.
        new DownloadCompleteReceiver().onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // No screen may be started when the downloaded file cannot be opened.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void hangmanFromLearningToolsTakesARightAndAWrongLetter() throws Exception {
        Activity tools = StartApp.launch(new Intent(app, LearningToolsActivity.class));
        // The cast holds because tap returns the screen that follow finds in front after the tap.
        HangmanActivity game = (HangmanActivity) tap(tools, "Hangman");
        // An extra settle gives the game time to pick its word and draw it.
        settle();
        String word = game.hangmanState.targetWord;
        TextView guess = game.findViewById(R.id.guessWordId);
        TextView chances = game.findViewById(R.id.attemptTV);
        // Worked example for a word "CAT": capitals become "___", inserting a space between every
        // character gives " _ _ _ ", trimming gives "_ _ _", and runs of spaces collapse to one.
        assertEquals(word.replaceAll("[A-Z]", "_").replace("", " ").trim().replaceAll(" +", " "), guess.getText().toString());

        // The word's first letter is certain to be in it, so it is the right guess.
        char right = word.charAt(0);
        char wrong = 'A';
        while (word.indexOf(wrong) >= 0) wrong++;
        // A letter's key, tapped in its row of the keyboard (the word and hint above show letters too).
        StartApp.tap((View) game.findViewById(game.getResources().getIdentifier("letter" + right, "id", game.getPackageName())).getParent(), "" + right);
        // A right guess replaces the blank with the letter in the same spaced format.
        assertTrue(guess.getText().toString().startsWith(right + " "));
        // A right guess leaves the count at 6 and a wrong one drops it to 5.
        assertEquals("Remaining chances: 6", chances.getText().toString());

        StartApp.tap((View) game.findViewById(game.getResources().getIdentifier("letter" + wrong, "id", game.getPackageName())).getParent(), "" + wrong);
        assertEquals("Remaining chances: 5", chances.getText().toString());
        assertTrue(guess.getText().toString().indexOf(wrong) < 0);
    }

    @Test
    public void wordSavedFromMeaningScreenIsListedInSavedWords() throws Exception {
        // The online dictionary's search keeps the result the meaning screen shows.
        StartApp.launch(new Intent(app, DictionaryMain.class).putExtra("sword", "house"));
        // The search finishes in the background and stores its result in
        // DictCommon.dictResultData.
        settle();
        int rid = DictCommon.dictResultData.main_list[0].rid;
        Activity meaning = StartApp.launch(new Intent(app, DictionaryMeaningDetailActivity.class).putExtra("rid", rid));
        // Tapping Save word opens a dialog that asks for a list name.
        tap(meaning, "Save word");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.enter_list)).setText("Old words");
        // The dialog has its own window, so the tap goes through the dialog's decor view, not the
        // screen's.
        StartApp.tap(dialog.getWindow().getDecorView(), "Save");

        Activity saved = tap(StartApp.launch(new Intent(app, MyDictionaryActivity.class)), "Saved words");
        assertTrue(saved instanceof SavedWordActivity);
        ListView list = saved.findViewById(R.id.list);
        // Exactly one row is expected, which depends on setUp deleting all saved words.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("house", ((WordRowItem) list.getAdapter().getItem(0)).getWord());
        List<String> texts = StartApp.visibleTexts(saved);
        assertTrue(texts.toString(), texts.contains("1 word are saved."));
    }

    /** Types the word into the screen's search box and taps "Find"; the screen after it. */
    private static Activity search(Activity screen, String word) throws Exception {
        ((EditText) screen.findViewById(R.id.SearchET)).setText(word);
        // Tapped by text through the decor view, like a finger, rather than by calling a listener.
        StartApp.tap(screen.getWindow().getDecorView(), "Find");
        settle();
        return StartApp.follow(screen);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void searchedWordsListTheirMeaningsAndATappedOneIsRated() throws Exception {
        Activity online = StartApp.launch(new Intent(app, DictionaryMain.class));
        search(online, "house");
        // Checked before the second search so the next assertion shows that the new search
        // replaced the earlier list.
        assertTrue(StartApp.visibleTexts(online).toString(), StartApp.visibleTexts(online).contains("मकान (noun)"));
        search(online, "happy");
        // The picture is written to target/legacy-meanings.png for viewing; nothing asserts on it.
        StartApp.picture(online, "legacy-meanings");
        List<String> texts = StartApp.visibleTexts(online);
        assertTrue(texts.toString(), texts.contains("happy") && texts.contains("खुश (adjective)") && !texts.contains("मकान (noun)"));

        StartApp.tap(online.getWindow().getDecorView(), "प्रसन्न");
        Activity detail = StartApp.follow(online);
        assertTrue(detail instanceof DictionaryMeaningDetailActivity);
        // The test takes the tapped meaning to be the second entry of the stored result.
        int rid = DictCommon.dictResultData.main_list[1].rid;
        // The thumb is touched by its view id because it is found by id, not by text.
        StartApp.touch(detail.findViewById(R.id.thumb_up));
        settle();
        StartApp.picture(detail, "legacy-meaning-detail");
        assertTrue(StartApp.visibleTexts(detail).toString(), StartApp.visibleTexts(detail).containsAll(List.of("happy", "प्रसन्न", "+1")));
        // After one thumb-up, StubServer's record for that rid must equal {1, 0}.
        assertArrayEquals(new int[] {1, 0}, StubServer.meaningRating(rid));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMeaningOnlyTheServerKnowsOpensItsDetailAndItsVoteReachesTheServer() throws Exception {
        // "brave" is not in the offline dictionary: its meanings, rids and votes are the server's.
        Activity online = StartApp.launch(new Intent(app, DictionaryMain.class));
        search(online, "brave");
        StartApp.tap(online.getWindow().getDecorView(), "वीर");
        Activity detail = StartApp.follow(online);
        assertTrue(detail instanceof DictionaryMeaningDetailActivity);
        // The detail of a meaning known only to the server arrives in the background, so it needs
        // time to show.
        settle();
        StartApp.picture(detail, "legacy-server-meaning-detail");
        String meaning = ((TextView) detail.findViewById(R.id.meaning_detail)).getText().toString();
        assertTrue(meaning, meaning.contains("The brave soldier saved the child.") && meaning.contains("courageous"));
        assertTrue(StartApp.visibleTexts(detail).toString(), StartApp.visibleTexts(detail).containsAll(List.of("brave", "वीर")));

        StartApp.touch(detail.findViewById(R.id.thumb_up));
        settle();
        assertTrue(StartApp.visibleTexts(detail).toString(), StartApp.visibleTexts(detail).contains("+1"));
        // This time the voted meaning is taken to be the third entry of the stored result.
        assertArrayEquals(new int[] {1, 0}, StubServer.meaningRating(DictCommon.dictResultData.main_list[2].rid));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onlineAndOfflineSearchesAreInTheSearchHistory() throws Exception {
        search(StartApp.launch(new Intent(app, DictionaryMain.class)), "house");
        // The second search runs on the offline screen, so the history must record searches of
        // both kinds.
        search(StartApp.launch(new Intent(app, DictionaryOfflineMain.class)), "water");
        Activity history = StartApp.launch(new Intent(app, SearchHistoryActivity.class));
        StartApp.picture(history, "legacy-search-history");
        List<String> texts = StartApp.visibleTexts(history);
        // The count of two also shows that no earlier entries remain in the history.
        assertTrue(texts.toString(), texts.containsAll(List.of("2 words searched in dictionary.", "house", "water")));
    }

    @Test
    public void unknownWordSearchedOnlineIsNotFound() throws Exception {
        Activity online = StartApp.launch(new Intent(app, DictionaryMain.class));
        search(online, "qwzxv");
        String result = ((TextView) online.findViewById(R.id.resultTextView)).getText().toString();
        // The whole text must match exactly, not merely contain the message.
        assertEquals("No meaning found for qwzxv.", result);
    }
}
