/*
 * Checks three ways background work gets set up: a launcher start, a boot broadcast, and a
 * connectivity change with no network. It reads Robolectric's records of scheduled alarms and maps
 * each alarm's pending intent to the receiver class it targets. It also drains the queue of
 * started services into class names. The boot test then checks the stored boot time: right after
 * the boot isSystemBoot is false, and once an older time is written it turns true.
 */
package com.norleto.dictionary.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.norleto.dictionary.StartApp;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.services.SmartMeaningFindService;
import com.norleto.dictionary.services.WODService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Arming background work (job 50): a first start arms the alarms; after a reboot they come back
 * and the boot is noted; a network change fetches the day's word only while connected.
 */
@RunWith(RobolectricTestRunner.class)
public class RearmTest {

    /**
     * getNextStartedService removes each intent it returns. The loop ends at null, and a later
     * call sees only services started after this one.
     */
    private static List<String> startedServices(Application app) {
        List<String> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(intent.getComponent().getClassName());
        }
        return started;
    }

    /** The receivers that the armed alarms go to. */
    private static List<String> alarmTargets(Application app) {
        List<String> targets = new ArrayList<>();
        // Each alarm's operation is a PendingIntent whose saved intent names the receiver. The
        // list keeps alarm order and any duplicates.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE)).getScheduledAlarms()) {
            targets.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        return targets;
    }

    @Test
    public void aFirstStartArmsTheAlarmsWithoutAReboot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only the launch happens here, with no boot broadcast, so the alarms found were armed by
        // the start.
        StartApp.launch(StartApp.launcherIntent());
        List<String> targets = alarmTargets(app);
        assertTrue(targets.toString(), targets.containsAll(List.of(WODAlarmReceiver.class.getName(),
                OfflineAnalyticsReceiver.class.getName(), CommunityDataClearReceiver.class.getName(),
                StartSmartServiceReceiver.class.getName())));
    }

    @Test
    public void bootCompletedReschedulesTheDailyWordAlarmAndNotesTheBoot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Limiting the broadcast to the app's package and idling the main looper lets the boot
        // receiver arm alarms and start services before they are read.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        List<String> targets = alarmTargets(app);
        assertTrue(targets.toString(), targets.contains(WODAlarmReceiver.class.getName()));
        assertTrue(targets.contains(OfflineAnalyticsReceiver.class.getName()));
        assertTrue(targets.contains(CommunityDataClearReceiver.class.getName()));
        // No launcher start happens in this test, so these services come from the boot broadcast
        // alone.
        List<String> started = startedServices(app);
        assertTrue(started.contains(SmartMeaningFindService.class.getName()));
        assertTrue(started.contains(WODService.class.getName()));

        // The boot is kept: the same boot is not a new one, a later one is.
        assertNotNull(DictCommon.getBootTimeFromPreference(app));
        assertFalse(DictCommon.isSystemBoot(app));
        DictCommon.setBootTime(app, "2020-01-01 00:00:00");
        assertTrue(DictCommon.isSystemBoot(app));
    }

    @Test
    public void networkChangeWhileOfflineStartsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        // A null active network means no connection. The intent names NetworkReceiver directly, so
        // only that receiver gets it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setClass(app, NetworkReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        // Neither a started service nor a scheduled alarm may follow while offline.
        assertTrue(startedServices(app).isEmpty());
        assertNull(shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE)).getNextScheduledAlarm());
    }
}
