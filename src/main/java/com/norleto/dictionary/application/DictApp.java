package com.norleto.dictionary.application;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.norleto.dictionary.constants.AppConstants;
import com.norleto.dictionary.services.NotificationUtil;

import dagger.hilt.internal.GeneratedComponentManager;

import java.util.HashMap;

import NorleTo.Dictionary.R;

/**
 * The Application: points the app at the run's server, starts Firebase with local options and is
 * the Hilt application (it creates the component that every Hilt_* activity and fragment asks
 * for). It also holds the analytics trackers of AnalyticsManager.
 */
public class DictApp extends Application implements GeneratedComponentManager<Object> {

    public enum TrackerName {
        APP_TRACKER
    }

    private static final String PROPERTY_ID = "UA-00000000-1";

    private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    private DictAppComponent component;

    /**
     * System property naming the server that answers for the app's back end, e.g.
     * http://localhost:8080/. Read at start; unset leaves the base URLs as they are.
     */
    public static final String SERVER_SETTING = "norleto.server";

    @Override
    public void onCreate() {
        super.onCreate();
        String server = System.getProperty(SERVER_SETTING);
        if (server != null && !server.isEmpty()) {
            // One server answers for every host, so all base URLs become the same root.
            AppConstants.SERVER = server.endsWith("/") ? server : server + "/";
            AppConstants.BASE_URL_V1 = AppConstants.SERVER;
            AppConstants.LIVE_URL = AppConstants.SERVER;
            AppConstants.BASE_URL_LOCALHOST = AppConstants.SERVER;
            AppConstants.BASE_URL_CDN = AppConstants.SERVER;
        }
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId("1:000000000000:android:0000000000000000")
                    .setProjectId("norleto-dictionary")
                    .setApiKey("AIza00000000000000000000000000000000000")
                    .build());
        }
        createNotificationChannels();
    }

    /**
     * The channels that the notifications post on (word of the day and app notifications, the
     * searched-words quiz reminder), made as ScheduledWorker makes the first; from Android 8 a
     * notification on a channel that does not exist is not shown.
     */
    private void createNotificationChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        AudioAttributes audio = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        for (int id : new int[]{R.string.wod_channel_id, R.string.search_word_quiz_channel_id}) {
            NotificationChannel channel = new NotificationChannel(getString(id), getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(NotificationUtil.CHANNEL_DESCRIPTION);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audio);
            manager.createNotificationChannel(channel);
        }
    }

    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID));
        }
        return mTrackers.get(trackerId);
    }

    @Override
    public synchronized Object generatedComponent() {
        if (component == null) {
            component = new DictAppComponent(this);
        }
        return component;
    }
}
