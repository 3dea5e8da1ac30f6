/*
 * Runs the receiver by hand, takes the service intent it starts and runs that IntentService's
 * handler synchronously, then reads every posted notification. On the first pass no user is signed
 * in, and one Hangman nudge is expected. The second pass signs in a premium user, cancels the
 * notifications and resets the stored show date, last play date and analytics state. It then
 * expects no notification, so the two passes differ only in the signed-in premium user.
 */
package com.norleto.dictionary.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.norleto.dictionary.activity.WordGuessGameActivity;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.OfflineAnalyticCommon;
import com.norleto.dictionary.database.LocalUserDatabase;
import com.norleto.dictionary.services.OfflineAnalyticsService;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The alarm's broadcast nudges a user who hasn't played lately to play Hangman, unless premium.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineAnalyticsReceiverTest {

    @Before
    public void noUserYet() throws Exception {
        // DictCommon keeps the user database of the test before; each test starts with none.
        Field users = DictCommon.class.getDeclaredField("userdb");
        // setAccessible lets the field be written whatever its access, and the null target fits a
        // static field.
        users.setAccessible(true);
        users.set(null, null);
    }

    @After
    public void signedOut() {
        // Removing the customer record keeps this test's premium user out of the next test.
        DictCommon.GetLocalUserDatabase(RuntimeEnvironment.getApplication()).RemoveCustomerInfo();
    }

    /**
     * The receiver only asks for the service. onHandleIntent is called directly because
     * Robolectric records started services without running them. The list returned holds every
     * active notification, not only this pass's.
     */
    private List<Notification> nudge() {
        Application app = RuntimeEnvironment.getApplication();
        new OfflineAnalyticsReceiver().onReceive(app, new Intent(app, OfflineAnalyticsReceiver.class));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(OfflineAnalyticsService.class.getName(), service.getComponent().getClassName());
        // create() sets up the service before its handler runs on the test thread.
        Robolectric.buildIntentService(OfflineAnalyticsService.class, service).create().get().onHandleIntent(service);
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aFreeUserIsAskedToPlayHangmanAPremiumUserIsNot() {
        Application app = RuntimeEnvironment.getApplication();
        List<Notification> posted = nudge();
        assertEquals(1, posted.size());
        assertEquals("Play Hangman Game", shadowOf(posted.get(0)).getContentTitle().toString());
        // posted on a channel that exists (from Android 8 none shows otherwise)
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(posted.get(0).getChannelId()));
        // its tap opens the game over the main screen
        Intent[] tap = shadowOf(posted.get(0).contentIntent).getSavedIntents();
        // getSavedIntents returns the whole stack of intents, and only its last entry is checked.
        assertEquals(WordGuessGameActivity.class.getName(), tap[tap.length - 1].getComponent().getClassName());

        LocalUserDatabase users = DictCommon.GetLocalUserDatabase(app);
        users.insertUserInfoDb(7, "asha@example.com", "Asha");
        // A premium period that covers the run makes this user premium on the second pass.
        users.updatePremiumInfo(1, "2026-01-01", "2099-12-31");
        // a later day, the user offline then, Hangman not played since
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Resetting these values removes what the first pass stored, so premium status is what
        // decides the empty result.
        OfflineAnalyticCommon.setOfflineAnalyticNotificationShowDate(app, -1L);
        OfflineAnalyticCommon.setOfflineAccessLastDate(app, -1L, "wordGuessGameAccessLastDate");
        AppAccountManager.setOfflineNotificationAnalyticsState(app, 2);
        assertEquals(0, nudge().size());
    }
}
