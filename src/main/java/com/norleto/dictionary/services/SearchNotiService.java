/*
 * Keeps a persistent search notification in the foreground. onCreate registers the notification
 * channel on Android O and later. onStartCommand acts only on the startforeground action and
 * builds an ongoing notification with a custom layout: its body opens search, and its two buttons
 * open settings and the camera text scanner, each stacked over the main screen.
 */
package com.norleto.dictionary.services;

import NorleTo.Dictionary.R;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.norleto.dictionary.activity.DictionaryMainActivity;
import com.norleto.dictionary.activity.SearchMaterialActivity;
import com.norleto.dictionary.activity.SettingsActivity;
import com.norleto.dictionary.ocrModified.OCRMainActivity;

public class SearchNotiService extends Service {

    /**
     * Shared by the settings and body PendingIntents; the camera PendingIntent uses 0 instead.
     */
    private int REQUEST_CODE = 100;
    private int FOREGROUND_SERVICE_ID = 267;
    private String CHANNEL_ID = "SearchNotiServiceChannel";
    private RemoteViews remoteViews;




    private void createNotificationChannel() {
        // Notification channels exist only from Android O; older releases post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(serviceChannel);
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;

    }

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A fresh RemoteViews is inflated on every start command, so its click targets are set
        // again each time.
        remoteViews = new RemoteViews(getPackageName(), R.layout.search_noti_layout);

        if (intent != null) {
            String action = intent.getAction();
            // Any other action leaves the service running without a foreground notification.
            if ("com.norleto.dictionary.action.startforeground".equals(action)) {

                Intent mainIntent = new Intent(this, DictionaryMainActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // FLAG_IMMUTABLE keeps receiving apps from changing these intents, and
                // FLAG_UPDATE_CURRENT refreshes any matching PendingIntent in place.
                int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

                // Create intent for navigating to SearchMaterialActivity from the notification
                Intent searchMaterialIntent = new Intent(SearchNotiService.this, SearchMaterialActivity.class).putExtra("fromNotification", true);

                Intent settingIntent = new Intent(SearchNotiService.this, SettingsActivity.class);

                Intent cameraScanerIntent = new Intent(SearchNotiService.this, OCRMainActivity.class);

                // getActivities starts the whole array as a back stack with the last intent on
                // top, so pressing Back from settings returns to the main screen.
                PendingIntent settingPendingIntent = PendingIntent.getActivities(
                        this,
                        REQUEST_CODE,
                        new Intent[]{mainIntent, settingIntent},
                        flag
                );


                PendingIntent cameraScanerPendingIntent = PendingIntent.getActivities(
                        this,
                        0,
                        new Intent[]{mainIntent, cameraScanerIntent},
                        flag
                );

                PendingIntent bodyPendingIntent = PendingIntent.getActivities(
                        this,
                        REQUEST_CODE,
                        new Intent[]{mainIntent, searchMaterialIntent},
                        flag
                );

                // setOngoing stops the user from swiping the notification away while the service
                // runs in the foreground.
                Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setContentTitle("Norleto")
                        .setContentText("search")
                        .setSmallIcon(R.mipmap.icon)
                        .setContentIntent(bodyPendingIntent)
                        .setOngoing(true)
                        .setCustomContentView(remoteViews)
                        .build();

                remoteViews.setOnClickPendingIntent(R.id.setting, settingPendingIntent);
                remoteViews.setOnClickPendingIntent(R.id.cameraScanner, cameraScanerPendingIntent);
                // If startForeground throws, the error is logged and the service stops, leaving no
                // notification.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Foreground service for Android Q and above
                        startForeground(FOREGROUND_SERVICE_ID, notification);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Foreground service for Android O and above
                        startForeground(FOREGROUND_SERVICE_ID, notification);
                    } else {
                        // Foreground service below Android O
                        startForeground(FOREGROUND_SERVICE_ID, notification);
                    }
                } catch (Exception e) {
                    Log.e("SearchNotiServicess", "Error starting foreground service", e);
                    stopSelf(); // Stop the service if unable to start the foreground service
                }
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed, passing a null
        // intent that the null check above ignores.
        return START_STICKY;
    }



}
