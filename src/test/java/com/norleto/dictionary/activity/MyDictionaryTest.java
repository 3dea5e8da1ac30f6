/*
 * Robolectric tests that drive the my-dictionary screens and workers: saved-word lists, export and
 * import through a signed-in account, the backup worker, the searched-words reminder and quiz, and
 * flash cards. Each test takes the application in setUp, which wipes the saved words and every
 * user table first, and signOut drops the customer afterwards, so no saved word, search or sign-in
 * carries over between tests. Workers are built by hand and their doWork is called directly
 * instead of waiting for WorkManager to run them. The helpers await, touch and searched feed the
 * main looper, the gestures and the meaning cache that the screens read.
 */
package com.norleto.dictionary.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.norleto.dictionary.StartApp;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.course.CourseTest;
import com.norleto.dictionary.database.UserDataStore;
import com.norleto.dictionary.fragments.SavedWordsFlashCard;
import com.norleto.dictionary.stubserver.SavedWordStore;
import com.norleto.dictionary.worker.SavedWordSyncWorker;
import com.norleto.dictionary.worker.SearchWordsQuizNotificationWorker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * My dictionary: saved-word lists, their export and import, the backup of new saved
 * words, flash cards of saved words, and the quiz on searched words with its reminder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MyDictionaryTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once, before any test of the class; the export, import and backup tests depend on
        // what it sets up.
        StartApp.server();
    }

    private Application app;

    @Before
    public void setUp() {
        // Fetched again for each test because Robolectric gives each test its own application.
        app = RuntimeEnvironment.getApplication();
        // The user databases outlive each test's application.
        DictCommon.DeleteAllSavedWordSandy(app);
        // This also empties the meaning cache the quiz reads, so each test starts with no searched
        // words.
        UserDataStore.getDatabase(app).clearAllTables();
    }

    @After
    public void signOut() {
        // Without this, a CourseTest.signIn would carry into the next test; the export test relies
        // on starting as a guest.
        DictCommon.GetLocalUserDatabase(app).RemoveCustomerInfo();
    }

    /** Lets the main looper run until done (server answers are asynchronous), five seconds at most. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms of real sleep, which lets background requests progress, and
        // 50 ms of looper time, which runs their posted callbacks. It returns silently on timeout,
        // so callers assert the condition afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The saved-words page as the drawer and account screen open it (tab 0). */
    private Activity savedWordsPage() throws Exception {
        // Position 0 of account_tab_position selects the saved-words page of the pager.
        return StartApp.launch(new Intent(app, MyDictionaryActivity.class).putExtra("account_tab_position", 0));
    }

    private static RecyclerView savedWordsList(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // Fails early if the extra did not select page 0, since the tag below names position 0.
        assertEquals(0, pager.getCurrentItem());
        // The fragment is found by the tag a fragment pager adapter gives its pages:
        // "android:switcher:" plus the pager id plus the position.
        return ((MyDictionaryActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView().findViewById(R.id.recyclerView);
    }

    /** A finger on the row: a tap, or held for a long press. */
    private static void touch(RecyclerView list, int position, boolean hold) {
        // Only rows already laid out have a view here, so callers touch positions the list is
        // showing.
        View row = list.getLayoutManager().findViewByPosition(position);
        // The centre of the row in list coordinates, because the events are dispatched to the
        // list, not to the row.
        float x = (row.getLeft() + row.getRight()) / 2f;
        float y = (row.getTop() + row.getBottom()) / 2f;
        // Both events share this down time so the list treats them as one gesture.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (hold) {
            // One second of looper time between down and up passes the long-press timeout, so the
            // up ends a long press rather than a tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click or menu handling the gesture posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void savedWordsAppearInTheirListAndCanBeDeleted() throws Exception {
        // What the save button of a search result does once the user picks or names a list.
        DictCommon.saveWordListSandy("house", false, app, "Homes");
        // The two words go to different lists, so opening one list shows one word and not the
        // other.
        DictCommon.saveWordListSandy("tree", false, app, "Nature");

        Activity screen = savedWordsPage();
        RecyclerView list = savedWordsList(screen);
        assertTrue(StartApp.visibleTexts(screen).containsAll(List.of("Homes", "Nature")));

        // Row 0 is the "Homes" list; its word is shown capitalized, as "House".
        touch(list, 0, false);
        List<String> texts = StartApp.visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains("House"));
        assertFalse(texts.toString(), texts.contains("Tree"));

        // A long press on the only word row opens the menu whose "Delete" removes it from the list
        // and from the saved words, leaving only "tree".
        touch(list, 0, true);
        StartApp.menuItem(screen, "Delete");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(List.of("tree"), DictCommon.getSavedWords(app));

        // Back leaves the list for the lists, then the screen.
        screen.onBackPressed();
        // Back returns from the word list to the lists without finishing the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(StartApp.visibleTexts(screen).contains("Nature"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void onlyTheFirstListOfEachLetterShowsTheLetterMarker() throws Exception {
        DictCommon.saveWordListSandy("house", false, app, "Apple");
        DictCommon.saveWordListSandy("tree", false, app, "Avocado");
        // Two names starting with A and one with B: the second A row hides its marker.
        DictCommon.saveWordListSandy("water", false, app, "Banana");
        RecyclerView list = savedWordsList(savedWordsPage());

        int[] shown = new int[3];
        for (int i = 0; i < 3; i++) {
            shown[i] = list.getLayoutManager().findViewByPosition(i).findViewById(R.id.round_image).getVisibility();
        }
        // INVISIBLE rather than GONE keeps the marker's space, so the rows stay aligned.
        assertArrayEquals(new int[] {View.VISIBLE, View.INVISIBLE, View.VISIBLE}, shown);
    }

    @Test
    public void exportThenImportRestoresAListAndAGuestIsAskedToLogIn() throws Exception {
        DictCommon.saveWordListSandy("house", false, app, "Homes");
        DictCommon.saveWordListSandy("home", false, app, "Homes");
        Activity screen = savedWordsPage();

        // A guest's lists stay on the phone.
        StartApp.menuItem(screen, "Export words");
        // A guest gets this dialog instead of an export.
        assertEquals("Please login to use this feature.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        CourseTest.signIn(63);
        StartApp.menuItem(screen, "Export words");
        // Awaited and then asserted again, because await does not fail on its own.
        await(() -> "Words exported".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Words exported", ShadowToast.getTextOfLatestToast());

        // The words are gone from the phone, then imported again from the account.
        DictCommon.DeleteAllSavedWordSandy(app);
        StartApp.menuItem(screen, "Import words");
        await(() -> "Words imported".equals(ShadowToast.getTextOfLatestToast()));
        // Sorted because the import's order is not part of what is checked.
        assertEquals(List.of("home", "house"), sorted(DictCommon.getSavedWordsFromList(app, "Homes")));
        assertTrue(StartApp.visibleTexts(screen).contains("Homes"));
        // Imported words are not uploaded again by the backup.
        assertTrue(DictCommon.getListNamesSavedWordSync(app).isEmpty());
    }

    private static List<String> sorted(List<String> words) {
        // Sorts a copy, leaving the caller's list untouched.
        List<String> copy = new ArrayList<>(words);
        Collections.sort(copy);
        return copy;
    }

    private WorkerParameters workerParameters() {
        // Parameters built by hand let the workers be constructed and run outside WorkManager;
        // Runnable::run runs their executor on the calling thread.
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, Runnable::run, null, null, null, null);
    }

    @Test
    public void backupIsScheduledAtStartAndUploadsTheNewlySavedWords() throws Exception {
        StartApp.launch(StartApp.launcherIntent());
        // Starting the app schedules exactly one unique "word_sync" work, waiting to run.
        List<WorkInfo> sync = WorkManager.getInstance(app).getWorkInfosForUniqueWork("word_sync").get();
        assertEquals(1, sync.size());
        assertEquals(WorkInfo.State.ENQUEUED, sync.get(0).getState());

        CourseTest.signIn(64);
        DictCommon.saveWordListSandy("water", false, app, "Daily");
        // Run directly instead of waiting for the schedule; the await covers any upload still in
        // flight.
        new SavedWordSyncWorker(app, workerParameters()).doWork();
        await(() -> DictCommon.getListNamesSavedWordSync(app).isEmpty());

        assertTrue(DictCommon.getListNamesSavedWordSync(app).isEmpty());
        // stored under the signed-in customer
        Map<String, String> stored = SavedWordStore.backup("64");
        // Wrapping both sides in commas matches whole words only: a stored "tea,water" becomes
        // ",tea,water," and matches, while "waterfall" would not.
        assertTrue(stored.toString(), ("," + stored.get("Daily") + ",").contains(",water,"));
        // The saved word itself stays.
        assertEquals(List.of("water"), DictCommon.getSavedWords(app));
    }

    private void searched(String word, String meaning) {
        // What a search stores of the server's answer, its data.result (the quiz reads its first meaning).
        UserDataStore.getDatabase(app).insertMeaningCache(word,
                "{\"main_result\":[{\"result_word\":\"" + meaning + "\"}]}", 0, app);
    }

    @Test
    public void reminderComesAfterTenSearchesAndTheQuizAsksAndScoresThem() throws Exception {
        String[][] words = {{"house", "ghar"}, {"water", "paani"}, {"book", "kitaab"}, {"tree", "ped"},
                {"sun", "suraj"}, {"moon", "chaand"}, {"bird", "chidiya"}, {"river", "nadi"}, {"road", "sadak"},
                {"fire", "aag"}};
        for (int i = 0; i < 9; i++) {
            searched(words[i][0], words[i][1]);
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        new SearchWordsQuizNotificationWorker(app, workerParameters()).doWork();
        // Nine searches are not enough for the reminder, so no notification with id 0 is posted.
        assertNull(shadowOf(manager).getNotification(0));

        searched(words[9][0], words[9][1]);
        new SearchWordsQuizNotificationWorker(app, workerParameters()).doWork();
        Notification notification = shadowOf(manager).getNotification(0);
        assertNotNull(notification);
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        // The tap's back stack ends with the quiz.
        Intent[] tap = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(SearchWordQuizActivity.class.getName(), tap[tap.length - 1].getComponent().getClassName());

        // The quiz as the home tile opens it.
        Activity quiz = StartApp.launch(new Intent(app, SearchWordQuizActivity.class));

        // The first answer is right, the other nine wrong.
        Map<String, String> meanings = UserDataStore.getDatabase(app).getSearchWordsMeaningMap();
        // Each question is shown on four option buttons, one of them holding the right meaning.
        int[] options = {R.id.option1_button, R.id.option2_button, R.id.option3_button, R.id.option4_button};
        for (int q = 0; q < 10; q++) {
            String right = meanings.get(((TextView) quiz.findViewById(R.id.question_text_view)).getText().toString());
            assertNotNull(right);
            List<String> shown = new ArrayList<>();
            TextView pick = null;
            for (int id : options) {
                TextView option = quiz.findViewById(id);
                shown.add(option.getText().toString());
                // On question 0 this picks the right option; on the rest it picks an option that
                // is not right (the last such in button order). That gives 1 right and 9 wrong.
                if (option.getText().toString().equals(right) == (q == 0)) {
                    pick = option;
                }
            }
            // The four options must differ, and one of them must be the right meaning.
            assertEquals(4, shown.stream().distinct().count());
            assertTrue(shown.contains(right));
            StartApp.touch(pick);
            // Gives the quiz time to score the touch and move to the next question.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("1", ((TextView) quiz.findViewById(R.id.correctScore)).getText().toString());
        assertEquals("9", ((TextView) quiz.findViewById(R.id.wrongScore)).getText().toString());
    }

    @Test
    public void quizOnFourSearchedWordsWithOnlyThreeMeaningsClosesInsteadOfFreezing() throws Exception {
        // Four searched words, two of them with the same meaning: the home tile shows the quiz.
        for (String[] word : new String[][] {{"house", "ghar"}, {"home", "ghar"}, {"water", "paani"}, {"book", "kitaab"}}) {
            // Four words but only three distinct meanings, fewer than the quiz's four distinct
            // options.
            searched(word[0], word[1]);
        }
        // A quiz that never comes back would hang the run: it is stopped after half a minute.
        Thread test = Thread.currentThread();
        // If the launch has not returned after 30 seconds, the watchdog stops the test thread,
        // which throws ThreadDeath there; that is turned into a failure below.
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(30_000);
                test.stop();
            } catch (InterruptedException opened) {
            }
        });
        watchdog.start();
        Activity quiz;
        try {
            quiz = StartApp.launch(new Intent(app, SearchWordQuizActivity.class));
        } catch (ThreadDeath stopped) {
            throw new AssertionError("the quiz on searched words froze while making its options");
        } finally {
            // Interrupting the watchdog ends its sleep, so it exits without stopping the test
            // thread.
            watchdog.interrupt();
        }
        // The screen in front after the launch is not the quiz, and the toast tells why.
        assertFalse(quiz instanceof SearchWordQuizActivity);
        assertEquals("Search words should be greater than 4", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void flashCardsShowTheSavedWordsAndTheirMeanings() throws Exception {
        DictCommon.saveWordListSandy("house", false, app, "Homes");
        // The home tile "Revise words".
        Activity cards = StartApp.launch(new Intent(app, SavedWordsFlashCard.class));
        // Waits until the card shows the Hindi meaning of the saved word.
        await(() -> StartApp.visibleTexts(cards).contains("घर"));
        List<String> texts = StartApp.visibleTexts(cards);
        assertTrue(texts.toString(), texts.contains("house"));
        assertTrue(texts.toString(), texts.contains("घर"));

        // The card's speaker says its word once the speech engine is ready.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        StartApp.touch(cards.findViewById(R.id.hear_word));
        // Touching the speaker speaks the card's word, "house".
        assertEquals("house", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }
}
