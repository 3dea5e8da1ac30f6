/*
 * Adds one to the stored count of light database downloads, then hands the download to a separate
 * thread.
 */
package com.norleto.dictionary.services;

import android.app.IntentService;
import android.content.Intent;

import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.thread.LightDatabaseDownloadThread;

@Deprecated
public class LightDbDownloadService extends IntentService {

    public LightDbDownloadService() {
        super("LightDbDownloadService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        AppAccountManager.SetLightDbDownloadNumber(LightDbDownloadService.this, (AppAccountManager.GetLightDbDownloadNumbers(this) + 1));

        LightDatabaseDownloadThread databaseDownloadThread =  new LightDatabaseDownloadThread(LightDbDownloadService.this);
        // onHandleIntent returns right after start, so the IntentService may stop while the thread
        // keeps downloading.
        databaseDownloadThread.start();
    }
}
