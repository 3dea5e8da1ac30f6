package com.norleto.dictionary.worker;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.norleto.dictionary.activity.WordGuessGameActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.OfflineAnalyticCommon;

import java.util.concurrent.TimeUnit;

public class WordGuessGameWorker extends Worker {
    public WordGuessGameWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void setWordGuessGameRequest(Context context){
        Constraints constrains = new Constraints.Builder()
                .setRequiresBatteryNotLow(true)
                .build();
        // Repeats every 2 days, and runs only while the battery is not low.
        PeriodicWorkRequest wodRequest = new PeriodicWorkRequest.Builder(WordGuessGameWorker.class,2, TimeUnit.DAYS)
                .setConstraints(constrains)
                .build();
        // KEEP leaves an existing "word_guess_game" schedule untouched, so repeated calls do not
        // reset the period or add a second schedule.
        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("word_guess_game", ExistingPeriodicWorkPolicy.KEEP,wodRequest);
    }

    @NonNull
    @Override
    public Result doWork() {
        final Context context = getApplicationContext();
        Intent intent = new Intent(context, WordGuessGameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from_notification",1);
        Long currentDate = DictCommon.getCurrentDate();
        currentDate.longValue();
        OfflineAnalyticCommon.setOfflineAccessLastDate(context,currentDate,"wordGuessGameAccessLastDate");
        AnalyticsManager.sendAnalyticsEvent(context, "Offline Analytic", "Word Guess Game", "Create Notification");
        // Because of KEEP, re-enqueueing here leaves the current periodic schedule in place.
        setWordGuessGameRequest(context);
        return Result.success();
    }
}
