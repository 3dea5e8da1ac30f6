/*
 * Reacts to the download-complete broadcast by looking up the download id saved in shared
 * preferences. On success it copies the downloaded file to the offline zip path, sets the stored
 * id to -1, removes the DownloadManager entry and opens the offline screen. On failure it only
 * sets the stored id to -1, so the next offline request no longer finds a pending download. Any
 * other status leaves the stored id as it is.
 */
package NorleTo.Dictionary;

import com.norleto.dictionary.database.OfflineDatabaseFileManager;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadCompleteReceiver extends BroadcastReceiver {

	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Log.v("norleto", "download completed");
			DownloadManager.Query query = new DownloadManager.Query();

			SharedPreferences prefs = context.getSharedPreferences(DictionaryFileConstants.DICT_DOWNLOAD_ID, context.MODE_PRIVATE);
			// Only the id saved when the download was queued is looked up. The broadcast intent's
			// extras are not read.
			long enqueue = prefs.getLong(DictionaryFileConstants.DICT_DOWNLOAD_ID, 0);
			query.setFilterById(enqueue);

			DownloadManager dm = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);

			Cursor c = dm.query(query);

			if (c.moveToFirst()) {
				int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
				int status = c.getInt(columnIndex);
				int columnReason = c.getColumnIndex(DownloadManager.COLUMN_REASON);
				
				c.getInt(columnReason);

				if (status == DownloadManager.STATUS_SUCCESSFUL) {
					InputStream fileStream = null;
					FileOutputStream fos = null;

					try {
						ParcelFileDescriptor file = dm
								.openDownloadedFile(c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID)));

						fileStream = new FileInputStream(file
								.getFileDescriptor());

						String path = OfflineDatabaseFileManager
								.GetZipFilePath(context);

						Log.v("norleto", "path=" + path);

						// Opening the zip path for writing creates or empties the file before any
						// bytes are copied.
						fos = new FileOutputStream(path);

					} catch (FileNotFoundException e) {
						e.printStackTrace();
						// Without the file there is nothing to open.
						c.close();
						return;
					}

					// Copy the downloaded file into the dictionary zip location
					if (fileStream != null && fos != null) {

						try {
							OfflineDictCommon.copyFile(fileStream, fos);
							fileStream.close();
							fos.close();
							
							c.close();
							
							// The stored id is set to -1 only after a complete copy. A failed copy
							// returns earlier and leaves the id pointing at the finished download.
							SharedPreferences.Editor edit = prefs.edit();
							edit.putLong(DictionaryFileConstants.DICT_DOWNLOAD_ID, -1);
							edit.commit();
							
							// remove also deletes DownloadManager's own copy of the file, which is
							// why it runs only after the copy has succeeded.
							dm.remove(enqueue);
						} catch (IOException e) {
							e.printStackTrace();
							// A partly copied zip is not kept, and the offline screen is not opened.
							new File(OfflineDatabaseFileManager.GetZipFilePath(context)).delete();
							c.close();
							return;
						}
					}
					
					Intent i1 = new Intent(Intent.ACTION_MAIN);
					i1.setClass(context, DictionaryOfflineMain.class);
					// A receiver's context is not an activity, so the offline screen needs
					// NEW_TASK to start.
					i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i1);

				} else if (status == DownloadManager.STATUS_FAILED) {
					
					// Setting the id to -1 on failure makes offlinedictionary treat the download
					// as absent and offer it again.
					SharedPreferences.Editor edit = prefs.edit();
					edit.putLong(DictionaryFileConstants.DICT_DOWNLOAD_ID, -1);
					edit.commit();
				}
				
				
				c.close();
			}

		} catch (Exception e) {
			// Any error, such as a missing DownloadManager service, is only logged.
			Log.v("norleto","exception in download manager");
		}
	}
}
