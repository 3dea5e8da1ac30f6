/*
 * Static helpers that schedule background workers with WorkManager, each needing only a Context.
 * Every periodic job is enqueued as unique named work with KEEP, so calling a helper again leaves
 * an existing schedule as it is instead of replacing it. Most periodic jobs also require a
 * connected network. The two one-time game jobs are enqueued without a unique name, so each call
 * adds another request, and they are pushed to the next morning when called in the evening. There
 * is no shared state, so calls may come in any order.
 */
package com.norleto.dictionary.worker;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public abstract class WorkRequestBuilder {
    public static void setCommunityDataClearRequest(Context context) {
        // Runs every seven days with no network constraint.
        PeriodicWorkRequest mWork = new PeriodicWorkRequest.Builder(CommunityDataClearWorker.class, 7, TimeUnit.DAYS).build();
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("community_data_clear", ExistingPeriodicWorkPolicy.KEEP, mWork);
    }

    public static void setSavedWordSyncRequest(Context context) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        // The period is a random whole number of hours from 24 to 35: Math.random() is in [0,1),
        // so the product is in [24,36) and the cast truncates it. For example, 0.5 gives 30 hours.
        // Because of KEEP, only the period chosen at the first enqueue takes effect.
        PeriodicWorkRequest mWork = new PeriodicWorkRequest.Builder(SavedWordSyncWorker.class, (int) ((Math.random() * 12) + 24), TimeUnit.HOURS).setConstraints(constraints).build();
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("word_sync", ExistingPeriodicWorkPolicy.KEEP, mWork);
    }

    public static void setScrabbleOneTimeRequest(Context context) {
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        long noOfHours = 0;
        // From 18:00 onward the delay is 31 minus the hour. At 20:xx that is 11 hours, landing
        // around 07:xx next day, since minutes are ignored. Before 18:00 the delay stays 0 and the
        // work may run at once.
        if (currentHour >= 18) {
            noOfHours = 24 - currentHour + 7; //postpone to about 7 am the next day
        }
        OneTimeWorkRequest mWork = new OneTimeWorkRequest.Builder(ScrabbleGameWorker.class).setInitialDelay(noOfHours, TimeUnit.HOURS).build();
        // A plain enqueue, so repeated calls queue duplicate game runs.
        WorkManager.getInstance(context).enqueue(mWork);
    }

    public static void setSearchWordQuizNotificationRequest(Context context) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        PeriodicWorkRequest mWork = new PeriodicWorkRequest.Builder(SearchWordsQuizNotificationWorker.class, 12, TimeUnit.HOURS).setConstraints(constraints).build();
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("search_words_quiz", ExistingPeriodicWorkPolicy.KEEP, mWork);
    }

    public static void setWodNotificationRequest(Context context) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        PeriodicWorkRequest mWork = new PeriodicWorkRequest.Builder(WordOfDayWorker.class, 12, TimeUnit.HOURS).setConstraints(constraints).build();
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("word_of_day", ExistingPeriodicWorkPolicy.KEEP, mWork);
    }

    public static void setWordGuessGameOneTimeRequest(Context context) {
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        long noOfHours = 0;
        // Same evening rule as the Scrabble request: at 18:xx the delay is 13 hours.
        if (currentHour >= 18) {
            noOfHours = 24 - currentHour + 7; //postpone to about 7 am the next day
        }
        OneTimeWorkRequest mWork = new OneTimeWorkRequest.Builder(WordGuessGameWorker.class).setInitialDelay(noOfHours, TimeUnit.HOURS).build();
        WorkManager.getInstance(context).enqueue(mWork);
    }

    public static void setWordMeaningReportRequest(Context context) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        // Like the word sync period but from 48 to 59 hours, since the random term again adds 0 to
        // 11 after truncation.
        PeriodicWorkRequest mWork = new PeriodicWorkRequest.Builder(WordMeaningReporter.class, (int) ((Math.random() * 12) + 48), TimeUnit.HOURS).setConstraints(constraints).build();
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("word_report", ExistingPeriodicWorkPolicy.KEEP, mWork);
    }
}
