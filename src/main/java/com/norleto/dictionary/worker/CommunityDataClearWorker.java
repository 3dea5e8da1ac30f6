/*
 * Runs as a WorkManager job that deletes community data older than seven days and removes unused
 * files from the offline database install directory. It then empties the Facebook SDK cache
 * directory when one is set, and logs an analytics event. All steps share one try block, so an
 * exception in any step skips the rest and is only reported.
 */
package com.norleto.dictionary.worker;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.facebook.FacebookSdk;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AskAnswerCommon;
import com.norleto.dictionary.database.OfflineDatabaseFileManager;
import com.norleto.dictionary.database.OfflineDatabaseSetupManager;
import com.norleto.dictionary.utils.DebugHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CommunityDataClearWorker extends Worker {
    public CommunityDataClearWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Success is returned even after a caught exception, so WorkManager never retries a failed
        // cleanup.
        try {
            Calendar calendar = Calendar.getInstance();
            // Subtracting seven from the day of year rolls back across year ends. For example, day
            // 3 becomes day 361 of a 365-day prior year.
            calendar.add(Calendar.DAY_OF_YEAR, -7);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String formattedDate = formatter.format(calendar.getTime());
            AskAnswerCommon.clearOldCommunityData(getApplicationContext(), formattedDate);
            String InstallDirectory = OfflineDatabaseFileManager.GetInstallDirFromSettings(getApplicationContext());
            OfflineDatabaseSetupManager.CleanUnusedFiles(getApplicationContext(), InstallDirectory);
            if (FacebookSdk.getCacheDir() != null) {
                InstallDirectory = FacebookSdk.getCacheDir().getAbsolutePath();
                OfflineDatabaseSetupManager.CleanDirectory(getApplicationContext(), InstallDirectory);
            }
            AnalyticsManager.sendAnalyticsEvent(getApplicationContext(),"WorkManager","CommunityDataClear","");

        } catch (Exception e) {
            DebugHandler.ReportException(getApplicationContext(), e);
        }
        Log.i("doWork","CommunityDataClearWorker");
        return Result.success();
    }
}
