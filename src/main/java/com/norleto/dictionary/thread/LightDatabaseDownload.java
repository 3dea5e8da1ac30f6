/*
 * Builds the lite dictionary on a background thread. If the database file is missing and the
 * device is online, it downloads the zip into the database folder and unpacks it. If the file
 * exists but a zip is still present, it unpacks that zip and deletes it. configureDicZipFile
 * unzips, indexes the offline database, posts a ready notification and records the lite dictionary
 * as downloaded, in that order. Any exception during the run is only printed.
 */
package com.norleto.dictionary.thread;

import NorleTo.Dictionary.R;
import NorleTo.Hindi.Android.Common.StringOps;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.norleto.dictionary.activity.DictionaryMainActivity;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.constants.AppConstants;
import com.norleto.dictionary.database.OfflineDatabaseFileManager;
import com.norleto.dictionary.helpers.OfflineZipDecompress;

import java.io.File;

public class LightDatabaseDownload extends Thread {
    private Context con;

    public LightDatabaseDownload(Context c) {
        this.con = c;
    }

    @Override
    public void run() {
        super.run();
        String tempPath = OfflineDatabaseFileManager.GetDatabaseFilePath(con);
        // The zip is named DBFileName plus ".zip", and the database file sits beside it in the
        // same folder under the bare DBFileName.
        String tempZipPath = StringOps.appendTwoStrings(new StringBuilder(),GoogleApiConstants.DBFileName, ".zip");
        String tempZipFile = StringOps.appendTwoStrings(StringOps.newBuilderFrom(tempPath), File.separator, tempZipPath);
        String tempDBPath = StringOps.newBuilderOfTwo(tempPath, File.separator).append(GoogleApiConstants.DBFileName).toString();
        try {
            File dbFile = new File(tempDBPath);
            // When the database file is missing and the device is offline, the thread ends without
            // doing anything.
            if(!dbFile.exists()) {
                boolean isConnected = DictCommon.isConnected(con);
                if (isConnected) {
                    boolean isDownloaded = DictCommon.HttpDownloadFile(con, tempZipPath, AppConstants.server("https://downloads.example/db/dictionary_lite.zip"), tempPath);
                    // Only a successful download is unpacked. This branch leaves the zip on disk,
                    // so a later run that finds the database present unpacks it again and then
                    // deletes it.
                    if (isDownloaded) {
                        configureDicZipFile(tempZipFile, tempPath);
                    }
                }
            } else {
                File file = new File(tempZipFile);
                if(file.exists()) {
                    configureDicZipFile(tempZipFile,tempPath);
                    new File(tempZipFile).delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Indexing runs on the freshly unzipped database, and the downloaded flag is set only after
     * the notification. If unzipping or indexing throws, the exception reaches run and the flag
     * stays unset.
     */
    public void configureDicZipFile(String tempZipFile, String tempPath) {
        OfflineZipDecompress offlineZipDecompress = new OfflineZipDecompress(tempZipFile, tempPath, null);
        offlineZipDecompress.unzip();
        DictCommon.createIndexInOfflineDb(con);
        createNotificationForLiteDicReady();
        AppAccountManager.setLiteDicDownloaded(con, true);
    }

    /**
     * cancelAll clears every notification the app has posted before notification id 2 is shown;
     * any error here is ignored.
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
