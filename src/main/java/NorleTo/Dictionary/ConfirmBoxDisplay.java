package NorleTo.Dictionary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * The start screen's Yes/No questions about the offline dictionary.
 */
public class ConfirmBoxDisplay {

	/**
	 * Yes deletes the offline dictionary's files and asks for the download again.
	 */
	public static void cleanconfirm(final Activity activity, String title, String message) {
		confirm(activity, title, message, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				((DictionaryStart) activity).cleanandcallofflinedictionary();
			}
		}, null);
	}

	/**
	 * Yes starts the download, through DownloadManager where the device has it.
	 */
	public static void createconfirmbox(final Activity activity, String title, String message) {
		confirm(activity, title, message, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				DictionaryStart start = (DictionaryStart) activity;
				if (OfflineDictCommon.isDownloadManagerSupported()) {
					start.asyncdownload.startDownloadManager();
				} else {
					start.asyncdownload.startDownload();
				}
			}
		}, null);
	}

	/**
	 * Asked once, before the online dictionary opens: Yes downloads in the background, and either
	 * answer goes on to the online dictionary.
	 */
	public static void createconfirmboxonline(final Activity activity, String title, String message) {
		activity.getSharedPreferences("asked_for_download", Context.MODE_PRIVATE).edit()
				.putLong("asked_for_download", System.currentTimeMillis()).commit();
		confirm(activity, title, message, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				((DictionaryStart) activity).asyncdownload.startDownloadManagerOnline();
			}
		}, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				activity.startActivity(new Intent(activity, DictionaryMain.class));
			}
		});
	}

	private static void confirm(Activity activity, String title, String message,
			DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton("Yes", yes);
		builder.setNegativeButton("No", no);
		builder.show();
	}
}
