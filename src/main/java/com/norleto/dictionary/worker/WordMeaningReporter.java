/*
 * Runs as a WorkManager job that sends the user's word meaning feedback through NetworkCommon and
 * then logs an analytics event. Exceptions are reported and the job still returns success, so it
 * is never retried.
 */
package com.norleto.dictionary.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.NetworkCommon;
import com.norleto.dictionary.utils.DebugHandler;

public class WordMeaningReporter extends Worker {
    private Context context;
    public WordMeaningReporter(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = getApplicationContext();
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            NetworkCommon.postUserWordMeaningFeedBack(context);
            // Sent only when the post returns without throwing.
            AnalyticsManager.sendAnalyticsEvent(getApplicationContext(),"WorkManager","meaningreport","");
        }catch (Exception ex){
            DebugHandler.ReportException(context,ex);
        }
        return Result.success();
    }
}
