/*
 * Runs periodic cleanup on the IntentService worker thread. It deletes community data older than
 * seven days, removes unused files from the offline database install directory and empties the app
 * cache directory, then releases the wake lock held for the broadcast that started it.
 */
package com.norleto.dictionary.services;

import android.app.IntentService;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.norleto.dictionary.common.AskAnswerCommon;
import com.norleto.dictionary.database.OfflineDatabaseFileManager;
import com.norleto.dictionary.database.OfflineDatabaseSetupManager;
import com.norleto.dictionary.utils.DebugHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CommunityDataClearService extends IntentService {

    public CommunityDataClearService() {
        super("CommunityDataClearService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        try {

            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_YEAR, -7);
            // Holds the time seven days before now, formatted as the cutoff passed to
            // clearOldCommunityData.
            String currentDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime());

            AskAnswerCommon.clearOldCommunityData(CommunityDataClearService.this, currentDateTime);

            String installationDirectory = OfflineDatabaseFileManager.GetInstallDirFromSettings(this);
            OfflineDatabaseSetupManager.CleanUnusedFiles(this, installationDirectory);

            if(getCacheDir()!=null) {
                OfflineDatabaseSetupManager.CleanDirectory(this, getCacheDir().getAbsolutePath());
            }

        } catch (Exception e) {
            DebugHandler.ReportException(CommunityDataClearService.this, e);
        }
        finally{
            // Runs even after a failure, so the wake lock taken by WakefulBroadcastReceiver is
            // released either way.
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }


    }
}
