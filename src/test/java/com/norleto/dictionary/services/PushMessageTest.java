/*
 * Checks how the messaging service turns a push's data map into a notification, where that
 * notification's tap leads, and how a new token is stored. Each push test builds a message with
 * receive and hands it to a freshly created service. It then polls with await, which sleeps and
 * advances the main looper, until posted finds the notification under the expected id. The tap is
 * read from the notification's content intent and is either launched through StartApp or checked
 * for its component and extras. StartApp.server runs once for the class, and the user database is
 * cleared before every test.
 */
package com.norleto.dictionary.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.norleto.dictionary.StartApp;
import com.norleto.dictionary.activity.DictionaryMainActivity;
import com.norleto.dictionary.activity.SentenceOfTheDayActivity;
import com.norleto.dictionary.activity.WordOfDayActivity;
import com.norleto.dictionary.application.DictApp;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.database.UserDataStore;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push messages (job 49): the data map of a message, as Firebase hands it to the service, becomes
 * the notification of its type, and the notification's tap opens that type's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once, before any test of the class and before any test's application exists.
        StartApp.server();
    }

    /** The user store outlives each test's application: no word of the day stored or read yet. */
    @Before
    public void emptyStore() {
        // clearAllTables empties every table, so a word stored by an earlier test cannot satisfy a
        // later test's checks.
        UserDataStore.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables();
    }

    /**
     * Reads the arguments as key, value, key, value. An odd count makes the last keysAndValues[i +
     * 1] throw ArrayIndexOutOfBoundsException. Each call creates a new service instance, so no
     * service state carries over between two calls.
     */
    private static void receive(String... keysAndValues) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("app@fcm.googleapis.com");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.addData(keysAndValues[i], keysAndValues[i + 1]);
        }
        // onMessageReceived is called directly, the way Firebase calls it. Work it hands off may
        // finish after receive returns, which is why callers read the result through posted.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message.build());
    }

    /** Lets the service's threads and the main looper's callbacks run until done (three seconds at most). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 60 rounds of 50 ms. When time runs out it returns without failing, and the
        // caller's assertion then reports the missing result.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // The sleep gives other threads real time. idleFor then runs the main-looper callbacks
            // that fall due within the next 50 ms of Robolectric's paused clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The notification posted under the id. */
    private static Notification posted(int id) throws InterruptedException {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Application.NOTIFICATION_SERVICE);
        // If nothing is posted under the id in time, the read below returns null.
        await(() -> shadowOf(manager).getNotification(id) != null);
        return shadowOf(manager).getNotification(id);
    }

    @Test
    public void wordOfTheDayPushIsNotifiedAndTheTapOpensThatWord() throws Exception {
        // The message value is JSON whose word_data field is itself a JSON string, hence the
        // doubled escaping. Type 1 carries a one-element array holding the word, its Hindi and its
        // date.
        receive("title", "Word of the day", "message", "{\"notification_type\":1,\"word_data\":"
                + "\"[{\\\"word\\\":\\\"Zeal\\\",\\\"hin_word\\\":\\\"उत्साह\\\",\\\"date\\\":\\\"2026-12-17\\\"}]\"}");

        // A type-1 push is posted under id 0, and its content text is the word followed by " -
        // Word of the day".
        Notification notification = posted(0);
        assertNotNull(notification);
        assertEquals("Zeal - Word of the day", shadowOf(notification).getContentText());
        // getSavedIntent is the intent wrapped in the PendingIntent, so launching it does what a
        // tap on the notification would.
        Activity screen = StartApp.launch(shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(screen instanceof WordOfDayActivity);
        assertTrue(StartApp.visibleTexts(screen).contains("Zeal"));
    }

    @Test
    public void sentencePushIsNotifiedAndTheTapShowsTheSentence() throws Exception {
        // Here the sentence data is a real JSON array, not a JSON string as word_data is above.
        receive("message", "{\"notification_type\":47,\"dictionarySentenceOfTheDayData\":"
                + "[{\"date\":\"2026-12-17\",\"en_sentence\":\"Well begun is half done.\"}]}");

        // Type 47 is posted under id 17, so notification ids do not follow the type numbers (type
        // 1 goes to 0, type 3 to 3).
        Notification notification = posted(17);
        assertEquals("Well begun is half done.", shadowOf(notification).getContentText());
        Activity screen = StartApp.launch(shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(screen instanceof SentenceOfTheDayActivity);
        assertTrue(StartApp.visibleTexts(screen).contains("Well begun is half done."));
    }

    @Test
    public void premiumPushOpensTheMainScreensAccountTab() throws Exception {
        receive("message", "{\"notification_type\":3,\"premium_user\":1}");

        Notification notification = posted(3);
        // From Android 8 a notification shows only on a channel that exists, so the channel it
        // names must be registered.
        assertNotNull(((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Application.NOTIFICATION_SERVICE))
                .getNotificationChannel(notification.getChannelId()));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DictionaryMainActivity.class.getName(), tap.getComponent().getClassName());
        // The default -1 makes a missing extra fail the check instead of passing as tab 0.
        assertEquals(4, tap.getIntExtra("Tab_index", -1));
    }

    @Test
    public void unknownTypeIsNotNotifiedAndAMessagelessPushGoesThroughTheGenericBuilder() throws Exception {
        // Type 9 has no notification of its own, so nothing is posted for it.
        receive("message", "{\"notification_type\":9}");
        assertTrue(shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());

        // No "message": the data itself names the type (17, today's word from the back end).
        receive("notification_type", "17", "title", "New word", "description", "Learn today's word");
        Notification notification = posted(17);
        assertEquals("New word", shadowOf(notification).getContentTitle());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WordOfDayActivity.class.getName(), tap.getComponent().getClassName());
        // Only the presence of the serialized notification_wod extra is checked, not its content.
        assertNotNull(tap.getSerializableExtra("notification_wod"));
    }

    @Test
    public void pushWhoseMessageIsPlainTextGoesThroughTheGenericBuilder() throws Exception {
        // "message" carries the notification's text, not a JSON payload: the data names the type.
        receive("notification_type", "17", "title", "New word", "message", "Learn a new word today",
                "description", "Learn today's word");
        // A "message" that is not JSON falls back to the same path as a push without one, so the
        // result matches the previous test's.
        Notification notification = posted(17);
        assertNotNull(notification);
        assertEquals("New word", shadowOf(notification).getContentTitle());
        assertEquals(WordOfDayActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void newTokenIsKeptForAGuestAndRegisteredForACustomer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences registration = app.getSharedPreferences("registration_data", 0);
        // One service instance receives both tokens, so the second call sees the customer id set
        // between them.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        service.onNewToken("guest-token");
        // The token is written asynchronously. With no customer id set, is_registered stays 0.
        await(() -> registration.contains("registration_id"));
        assertEquals("guest-token", registration.getString("registration_id", null));
        assertEquals(0, registration.getInt("is_registered", 0));

        // A customer id is set before the second token, which is then registered; is_registered
        // turns 1 once that finishes.
        AppAccountManager.SetCustomerId(app, 42);
        service.onNewToken("customer-token");
        await(() -> registration.getInt("is_registered", 0) == 1);
        assertEquals(1, registration.getInt("is_registered", 0));
    }
}
