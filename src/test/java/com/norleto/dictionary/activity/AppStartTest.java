/*
 * Starts the app from its launcher intent through StartApp, against the server StartApp.server()
 * sets up before the class, and follows the activities it opens, with StartApp.started holding
 * their simple names. The first test launches twice to tell the first run's setup from a later
 * run. The others reach the main screen, then check the tab chosen by an intent extra, the offline
 * dictionary entry of the menu sheet, and the two game workers. The workers are constructed and
 * run directly instead of through WorkManager's schedule, and the test reads their notifications
 * from the shadow NotificationManager.
 */
package com.norleto.dictionary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.google.android.material.tabs.TabLayout;
import com.norleto.dictionary.StartApp;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.fragments.UpdateFragment;
import com.norleto.dictionary.worker.ScrabbleGameWorker;
import com.norleto.dictionary.worker.WordGuessGameWorker;

import NorleTo.Dictionary.R;

import java.util.Collections;
import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start from the launcher: sign-in (a guest), setup and the purpose question on a first
 * run, then the main screen with its tabs, and the game nudges it schedules.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void server() throws Exception {
        StartApp.server();
    }

    @Test
    public void firstRunGoesThroughSetupAndLaterRunsStraightToTheMainScreen() throws Exception {
        // A new user signs in (as a guest: the run names no account), is asked once what they use
        // the app for, and comes to one main screen.
        Activity first = StartApp.launch(StartApp.launcherIntent());
        // Each is matched by the simple class name StartApp records for a started activity.
        assertTrue(StartApp.started.toString(), StartApp.started.contains("AppSetUpActivity"));
        assertTrue(StartApp.started.toString(), StartApp.started.contains("KickoffActivity"));
        // frequency of exactly 1 shows the purpose question and the main screen each started once,
        // with no duplicate launch.
        assertEquals(StartApp.started.toString(), 1, Collections.frequency(StartApp.started, "PurposeActivity"));
        assertEquals(StartApp.started.toString(), 1, Collections.frequency(StartApp.started, "DictionaryMainActivity"));
        // No account is named in the run, so sign-in ends as a guest.
        assertEquals(GoogleApiConstants.LOGIN_STATUS_GUEST, AppAccountManager.getLoginStatus(first));
        // "eng_vocab" is the purpose stored after the purpose question of this run.
        assertEquals("eng_vocab", AppAccountManager.getUsingPurpose(first));
        assertTrue(first instanceof DictionaryMainActivity);
        // The main screen's start sets the nudges to play the games.
        androidx.work.WorkManager work = androidx.work.WorkManager.getInstance(first);
        // Work is looked up by tag; the tag is each worker's full class name.
        assertFalse(work.getWorkInfosByTag(com.norleto.dictionary.worker.WordGuessGameWorker.class.getName()).get().isEmpty());
        assertFalse(work.getWorkInfosByTag(com.norleto.dictionary.worker.ScrabbleGameWorker.class.getName()).get().isEmpty());

        // Emptied so the list below holds only the second launch's starts.
        StartApp.started.clear();
        Activity second = StartApp.launch(StartApp.launcherIntent());
        assertFalse(StartApp.started.toString(), StartApp.started.contains("AppSetUpActivity"));
        assertFalse(StartApp.started.toString(), StartApp.started.contains("PurposeActivity"));
        assertTrue(second instanceof DictionaryMainActivity);
        // Home, learn, games, practice, tools and the community (shown unless the settings hide it).
        assertEquals(6, ((TabLayout) second.findViewById(R.id.main_tabs)).getTabCount());
        ViewPager pager = second.findViewById(R.id.viewpager);
        assertEquals(DictionaryMainActivity.TAB_HOME, pager.getCurrentItem());
        // The home tab's fragment must be resumed, not just added.
        assertTrue(((DictionaryMainActivity) second).getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof UpdateFragment && fragment.isResumed()));
    }

    @Test
    public void theGameNudgesPostANotificationThatOpensTheirGame() throws Exception {
        // The app's start makes WorkManager ready and schedules the nudges; here each one runs.
        Context app = StartApp.launch(StartApp.launcherIntent()).getApplicationContext();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Runnable::run as the executor runs anything the worker hands off on the calling thread;
        // run attempt 1 and the nulls leave out the services WorkManager would supply, since
        // doWork is called directly.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, Runnable::run, null, null, null, null);

        // Both workers post under the same notification id, so cancelling first makes the one
        // found here this worker's.
        manager.cancelAll();
        new ScrabbleGameWorker(app, params).doWork();
        Notification scrabble = shadowOf(manager).getNotification(GoogleApiConstants.OfflineNotificationId);
        assertNotNull(scrabble);
        assertEquals("Play English Word Scrabble", shadowOf(scrabble).getContentTitle().toString());
        // The saved intent of the content PendingIntent names the activity that tapping the
        // notification opens.
        assertEquals(ScrabbleGameActivity.class.getName(), shadowOf(scrabble.contentIntent).getSavedIntent().getComponent().getClassName());

        manager.cancelAll();
        new WordGuessGameWorker(app, params).doWork();
        // Looked up under the same id, which the hangman worker's notification now fills.
        Notification hangman = shadowOf(manager).getNotification(GoogleApiConstants.OfflineNotificationId);
        assertNotNull(hangman);
        assertEquals("Play Hangman Game", shadowOf(hangman).getContentTitle().toString());
        assertEquals(WordGuessGameActivity.class.getName(), shadowOf(hangman.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void tabIndexOpensTheAskedTab() throws Exception {
        // The setup prepares its databases on threads of its own: wait until it opens the main
        // screen, which would otherwise come up after the one asked for below.
        Activity front = StartApp.launch(StartApp.launcherIntent());
        // Up to 100 tries of 50 ms, about five seconds, following whatever screen the setup opens
        // until the main screen is in front.
        for (int i = 0; i < 100 && !(front instanceof DictionaryMainActivity); i++) {
            Thread.sleep(50);
            front = StartApp.follow(front);
        }
        // The key "Tab_index" is the extra the main screen reads for its starting tab.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DictionaryMainActivity.class)
                .putExtra("Tab_index", DictionaryMainActivity.TAB_GAMES);
        Activity main = StartApp.launch(intent);
        // The pager's current page equals TAB_GAMES, showing the extra was applied and not
        // replaced by the home tab.
        assertEquals(DictionaryMainActivity.TAB_GAMES, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theSheetsOfflineDictionaryOpensTheScreenThatDownloadsAndRemovesIt() throws Exception {
        Activity main = StartApp.mainScreen();
        // Touching main_menu opens the menu sheet as a dialog, found next as the latest dialog.
        StartApp.touch(main.findViewById(R.id.main_menu));
        StartApp.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Offline dictionary");
        Activity offline = StartApp.follow(main);
        assertTrue(StartApp.started.toString(), offline instanceof ConfigureAppActivity);
        // Either button may be the one shown, depending on whether the offline database is already
        // downloaded.
        assertTrue(offline.findViewById(R.id.download_advanceDb).isShown() || offline.findViewById(R.id.remove_btn).isShown());
        // With native graphics and the fixed phone size set above, StartApp takes a picture of the
        // screen under the name "sheet-offline-dictionary".
        StartApp.picture(offline, "sheet-offline-dictionary");
    }
}
