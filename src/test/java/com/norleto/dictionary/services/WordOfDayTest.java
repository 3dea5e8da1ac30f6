package com.norleto.dictionary.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.norleto.dictionary.StartApp;
import com.norleto.dictionary.activity.DictionaryMainActivity;
import com.norleto.dictionary.activity.PreviousWordDaysListActivity;
import com.norleto.dictionary.activity.SentenceOfTheDayActivity;
import com.norleto.dictionary.activity.WordOfDayActivity;
import com.norleto.dictionary.application.DictApp;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.database.UserDataStore;
import com.norleto.dictionary.datamodel.DictionaryWordofthedayData;
import com.norleto.dictionary.receiver.AppWidgetActionReceiver;
import com.norleto.dictionary.ui.NorletoWidgetProvider;
import com.norleto.dictionary.worker.WordOfDayWorker;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import NorleTo.Dictionary.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * Word of the day (jobs 10, 21-23): the daily alarm or worker fetches the day's word from the
 * local back end, stores it, notifies and refreshes the widget, whose home button opens the app;
 * the earlier words and the sentence of the day are shown from what is stored, and downloading
 * earlier words stays premium.
 */
@RunWith(RobolectricTestRunner.class)
public class WordOfDayTest {

    @BeforeClass
    public static void server() throws Exception {
        StartApp.server();
    }

    /** The user stores outlive each test's application: every test starts with no word and no saved-word list stored. */
    @Before
    public void emptyStore() {
        Application app = RuntimeEnvironment.getApplication();
        UserDataStore.getDatabase(app).clearAllTables();
        for (String list : DictCommon.getListNamesSavedWord(app)) {
            DictCommon.DeleteSavedWordList(list, app);
        }
    }

    /** The host applies an update for the provider to each of its widgets (Robolectric does so only by widget id). */
    @Implements(AppWidgetManager.class)
    public static class ShadowProviderUpdates extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    /** The app's day (India's), the key under which the day's word is stored. */
    private static String today() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        return format.format(new Date());
    }

    /** Lets the main looper run until done (the fetches are asynchronous), five seconds at most. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The word-of-the-day notification (id 0), once posted. */
    private static Notification awaitNotification(Application app) throws InterruptedException {
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        await(() -> shadowOf(manager).getNotification(0) != null);
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void dailyAlarmFetchesTheWordNotifiesAndTheTapOpensItToBeSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DictCommon.scheduleWodAlarm(app);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // The alarm goes off: its receiver starts the service, which the host then runs.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WODService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(WODService.class, started).create().startCommand(0, 1);

        Notification notification = awaitNotification(app);
        assertNotNull(notification);
        // From Android 8 a notification shows only on a channel that exists.
        assertNotNull(((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getNotificationChannel(notification.getChannelId()));
        DictionaryWordofthedayData stored = UserDataStore.getDatabase(app).getWordOfDay(today());
        assertEquals(stored.word + " - Word of the day", shadowOf(notification).getContentText());
        assertFalse(DictCommon.NeedWODDownload(app));

        Activity screen = StartApp.launch(shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(screen instanceof WordOfDayActivity);
        assertTrue(StartApp.visibleTexts(screen).contains(stored.word));
        // The save icon beside the word asks for a list (none yet) and saves the word in it.
        StartApp.touch(screen.findViewById(R.id.save_english_word));
        Dialog lists = ShadowDialog.getLatestDialog();
        ((EditText) lists.findViewById(R.id.enter_list)).setText("Daily");
        StartApp.tap(lists.getWindow().getDecorView(), "Save");
        assertTrue(DictCommon.getSavedWords(app).contains(stored.word.toLowerCase()));
        // Its Share opens the share sheet, whose own-app entry shares the app.
        shadowOf(app).clearNextStartedActivities();
        StartApp.tap(screen.getWindow().getDecorView(), "Share");
        StartApp.touch(((androidx.recyclerview.widget.RecyclerView) screen.findViewById(R.id.recyclerView))
                .getChildAt(0).findViewById(R.id.app_icon));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    @Config(shadows = ShadowProviderUpdates.class)
    public void workerRunPutsTheStoredWordOnTheWidget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(NorletoWidgetProvider.class, R.layout.norleto_widget);
        DictCommon.setWidgetActive(true, app);
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, Runnable::run, null, null, null, null);
        new WordOfDayWorker(app, parameters).doWork();

        assertNotNull(awaitNotification(app));
        String word = UserDataStore.getDatabase(app).getWordOfDay(today()).word;
        TextView shown = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget).findViewById(R.id.widget_word);
        assertEquals(word, shown.getText().toString());
    }

    @Test
    @Config(shadows = ShadowProviderUpdates.class)
    public void widgetButtonsReachTheirReceiverAndHomeOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(NorletoWidgetProvider.class, R.layout.norleto_widget);
        // The host's click on each button (the home button last); flags: 2 Hindi, 3 English, 1 home.
        int[][] buttons = {{R.id.widget_hindi_sound, 2}, {R.id.widget_english_sound, 3}, {R.id.widget_home, 1}};
        Intent started = null;
        for (int[] button : buttons) {
            shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget).findViewById(button[0]).performClick();
            // A device delivers only an explicit broadcast to the app's receiver.
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            assertEquals(AppWidgetActionReceiver.class.getName(), sent.get(sent.size() - 1).getComponent().getClassName());
            await(() -> shadowOf(app).peekNextStartedService() != null);
            started = shadowOf(app).getNextStartedService();
            assertEquals(AppWidgetActionService.class.getName(), started.getComponent().getClassName());
            assertEquals(button[1], started.getFlags());
        }
        Robolectric.buildService(AppWidgetActionService.class, started).create().startCommand(0, 1);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(DictionaryMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void earlierWordsAreListedNewestFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserDataStore store = UserDataStore.getDatabase(app);
        store.saveWordOfDay("2026-12-14", "{\"word\":\"Diligent\",\"date\":\"2026-12-14\"}");
        store.saveWordOfDay("2026-12-16", "{\"word\":\"Gratitude\",\"date\":\"2026-12-16\"}");
        store.saveWordOfDay("2026-12-15", "{\"word\":\"Serene\",\"date\":\"2026-12-15\"}");

        Activity screen = StartApp.launch(new Intent(app, PreviousWordDaysListActivity.class));
        // The newest rows, as far as the screen shows.
        List<String> texts = StartApp.visibleTexts(screen);
        int gratitude = texts.indexOf("Gratitude");
        assertTrue(texts.toString(), gratitude >= 0 && gratitude < texts.indexOf("Serene"));
    }

    @Test
    public void downloadingEarlierWordsIsPremiumOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = StartApp.launch(new Intent(app, PreviousWordDaysListActivity.class));
        StartApp.menuItem(screen, "Download previous words");
        // The range dialog's OK (the last 90 days preselected).
        StartApp.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.ok));
        StartApp.follow(screen);

        // A free user is offered premium; nothing is fetched.
        assertEquals(app.getString(R.string.premium_feature_enable_text), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(DictCommon.getPreviousDaydWordList(30, app, false).isEmpty());
    }

    @Test
    public void sentenceOfTheDayOfADateIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserDataStore.getDatabase(app).saveSentenceOfTheDayList(app, "2026-12-16",
                "{\"_id\":3,\"date\":\"2026-12-16\",\"en_sentence\":\"Practice makes perfect.\"}");

        Activity screen = StartApp.launch(new Intent(app, SentenceOfTheDayActivity.class).putExtra("sentence_of_d_day", "2026-12-16"));
        assertTrue(screen instanceof SentenceOfTheDayActivity);
        assertTrue(StartApp.visibleTexts(screen).contains("Practice makes perfect."));
    }
}
