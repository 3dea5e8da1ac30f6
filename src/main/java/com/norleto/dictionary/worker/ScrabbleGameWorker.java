/*
 * Runs as a periodic WorkManager job that posts a notification inviting the user to the Scrabble
 * game. It records the current date under scrabbleGameAccessLastDate and logs an analytics event.
 * setScrabbleGameRequest builds the schedule, and doWork calls it again at the end of each run.
 */
package com.norleto.dictionary.worker;

import NorleTo.Dictionary.R;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.norleto.dictionary.activity.ScrabbleGameActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.common.OfflineAnalyticCommon;

import java.util.concurrent.TimeUnit;

public class ScrabbleGameWorker extends Worker {
    public ScrabbleGameWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Registers one unique periodic job named scrabble_game that runs every three days, and only
     * when the battery is not low. With KEEP, an existing job of that name keeps its schedule and
     * this request is dropped, so repeated calls never reset the period.
     */
    public static void setScrabbleGameRequest(Context context){
        Constraints constrains = new Constraints.Builder()
                .setRequiresBatteryNotLow(true)
                .build();
        PeriodicWorkRequest wodRequest = new PeriodicWorkRequest.Builder(ScrabbleGameWorker.class,3, TimeUnit.DAYS)
                .setConstraints(constrains)
                .build();
        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("scrabble_game", ExistingPeriodicWorkPolicy.KEEP,wodRequest);
    }

    @NonNull
    @Override
    public Result doWork() {
        final Context context = getApplicationContext();
        Intent intent = new Intent(context, ScrabbleGameActivity.class);
        // NEW_TASK lets the activity start from the application context. CLEAR_TOP closes any
        // activities above an existing ScrabbleGameActivity in its task, so the tap returns to
        // that instance instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from_notification",1);
        // Posted under the offline notification id, so it replaces an earlier game prompt.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, GoogleApiConstants.OfflineNotificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getResources().getString(R.string.wod_channel_id));
        builder.setContentIntent(pendingIntent);
        builder.setContentTitle("Play English Word Scrabble");
        builder.setContentText("to improve your Vocabulary");
        builder.setSmallIcon(R.drawable.n_icon_white);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(GoogleApiConstants.OfflineNotificationId, builder.build());
        Long currentDate = DictCommon.getCurrentDate();
        currentDate.longValue();
        OfflineAnalyticCommon.setOfflineAccessLastDate(context,currentDate,"scrabbleGameAccessLastDate");
        AnalyticsManager.sendAnalyticsEvent(context, "Offline Analytic", "Scrabble Game", "Create Notification");
        // Because of KEEP, this call leaves the running periodic job untouched. It re-creates the
        // schedule only if the job was removed.
        setScrabbleGameRequest(context);
        return Result.success();
    }
}
