/*
 * Installs the lite dictionary on a background thread. When the lite dictionary is marked
 * downloaded and its zip is in the install directory, it deletes the existing database folder and
 * re-extracts the database, the hangman data and the index. Otherwise, when online, it asks
 * DictCommon.GetLightDBUrl for a download address, decrypts it, downloads the zip and runs
 * configureDicZipFile. The finally block clears NotificationHelper.isAppIn whether the work
 * succeeds, fails or is skipped.
 */
package com.norleto.dictionary.thread;

import NorleTo.Dictionary.R;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.norleto.dictionary.activity.DictionaryMainActivity;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.database.OfflineDatabaseFileManager;
import com.norleto.dictionary.database.OfflineDatabaseSetupManager;
import com.norleto.dictionary.datamodel.ResponseData;
import com.norleto.dictionary.presenter.NotificationHelper;
import com.norleto.dictionary.presenter.SecurityHandler;

import java.io.File;
import java.io.IOException;

@Deprecated
public class LightDatabaseDownloadThread extends Thread {
    private Context con;

    public LightDatabaseDownloadThread(Context c) {
        con = c;
    }

    @Override
    public void run() {
        super.run();

        try {
            File ffl = new File(OfflineDatabaseFileManager.GetInstallDirFromSettings(con) + "/" + GoogleApiConstants.DBFileName + ".zip");
            // Both the stored flag and the zip on disk are required; a set flag without the zip
            // falls through to downloading again.
            Boolean isCheckPass = AppAccountManager.isLiteDicDownloaded(con) && ffl.exists();

            if (isCheckPass) {
                if (ffl.exists()) {
                    // The old database folder is deleted first, so the re-extracted files replace
                    // the previous database.
                    OfflineDatabaseSetupManager.DeleteDictDatabase(con, OfflineDatabaseFileManager.GetInstallDirFromSettings(con) + "/databases");
                    OfflineDatabaseSetupManager.UnCompressZipFile(con, OfflineDatabaseFileManager.GetLightDatabaseZipFilePath(con), OfflineDatabaseFileManager.GetSqlLiteDatabaseFolderPath(con));
                    OfflineDatabaseSetupManager.UnCompressHangman(con);
                    DictCommon.createIndexInOfflineDb(con);
                }
            } else {
                boolean isConnected = DictCommon.isConnected(con);
                if (isConnected) {
                    ResponseData responseData = DictCommon.GetLightDBUrl(con);
                    if (responseData != null) {
                        // Only result 1 counts as success; the message field then holds the
                        // encrypted download address, which is decrypted in place before use.
                        if (responseData.result == 1) {
                            responseData.message = SecurityHandler.DecryptData(responseData.message);
                            boolean isDownloaded = DictCommon.HttpDownloadFile(con, GoogleApiConstants.DBFileName + ".zip", responseData.message, OfflineDatabaseFileManager.GetInstallDirFromSettings(con));
                            if (isDownloaded) {
                                // configureDicZipFile is reached only with true here, so the flag
                                // it stores on this path is always true.
                                configureDicZipFile(isDownloaded);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Clearing this in finally resets it even when the download or extraction throws.
            NotificationHelper.isAppIn = false;
        }
    }

    /**
     * The downloaded flag is set before extraction, so if extraction or indexing throws, the flag
     * stays set and the next run takes the re-extract branch if the zip is still there. The ready
     * notification is posted only when createIndexInOfflineDb reports success.
     */
    public void configureDicZipFile(Boolean isDownloaded) throws IOException {
        AppAccountManager.setLiteDicDownloaded(con, isDownloaded);
        OfflineDatabaseSetupManager.DeleteDictDatabase(con, OfflineDatabaseFileManager.GetInstallDirFromSettings(con) + "/databases");
        OfflineDatabaseSetupManager.UnCompressZipFile(con, OfflineDatabaseFileManager.GetLightDatabaseZipFilePath(con), OfflineDatabaseFileManager.GetSqlLiteDatabaseFolderPath(con));
        OfflineDatabaseSetupManager.UnCompressHangman(con);
        if (DictCommon.createIndexInOfflineDb(con)) {
            createNotificationForLiteDicReady();
        }
    }

    /**
     * Same as LightDatabaseDownload's ready notification: it cancels all notifications, then posts
     * id 2, which opens DictionaryMainActivity with Is_lite_dict_ready set. Failures are ignored.
     */
    private void createNotificationForLiteDicReady() {
        try {
            NotificationManager mNotificationManager = (NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancelAll();

            Intent intent = new Intent(con, DictionaryMainActivity.class);
            intent.putExtra("Is_lite_dict_ready", true);
            PendingIntent pIntent = PendingIntent.getActivity(con, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(con, con.getResources().getString(R.string.search_noti_channel_id));
            mBuilder.setContentTitle("Lite Dictionary Downloaded");
            mBuilder.setSmallIcon(R.drawable.n_icon_white);
            mBuilder.setContentIntent(pIntent);
            mBuilder.setContentText("Ready to offline use");
            mNotificationManager.notify(2, mBuilder.build());
        } catch (Exception e) {

        }
    }

}
