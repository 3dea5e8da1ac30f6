package NorleTo.Dictionary;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;

import com.norleto.dictionary.database.OfflineDatabaseSetupManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers of the offline dictionary download (DownloadManager, API 9 and later).
 */
public class OfflineDictCommon {

	public static boolean isDownloadManagerSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	/**
	 * A stored download id is valid while DownloadManager still knows it and it has not failed.
	 */
	public static boolean isValidDownloadId(Activity activity, long downloadId) {
		if (downloadId == -1) {
			return false;
		}
		DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor c = dm.query(new DownloadManager.Query().setFilterById(downloadId));
		try {
			return c.moveToFirst()
					&& c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_FAILED;
		} finally {
			c.close();
		}
	}

	public static void copyFile(InputStream in, FileOutputStream out) throws IOException {
		OfflineDatabaseSetupManager.copyFile(in, out);
	}
}
