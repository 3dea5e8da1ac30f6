/*
 * Shows a single download-progress notification and mirrors its progress into static fields that
 * other code can read. createNotification must run first, because it fetches the
 * NotificationManager and builds mBuilder, which cancel and progressUpdate then reuse. Both the
 * title choice and the progress fields are static, so they are shared by every instance.
 */
package com.norleto.dictionary.presenter;

import NorleTo.Dictionary.R;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.ProgressBar;

import androidx.core.app.NotificationCompat;

import com.norleto.dictionary.fragments.CleanConfigure;

public class NotificationHelper {

	/**
	 * Both flags start false; isAppIn takes the boolean default because the initializer applies
	 * only to isSoundClickable.
	 */
	public static boolean isAppIn, isSoundClickable = false;
	private NotificationManager mNotificationManager;
	private NotificationCompat.Builder mBuilder;
	private Context mContext;
	/**
	 * The same id is used for notify and cancel, so each update replaces the one notification
	 * instead of adding another.
	 */
	private int NOTIFICATION_ID = 1;
	private Notification mNotification;
	private CharSequence mContentTitle;
	public static ProgressBar pr;
	public static Thread th;
	public static int configure_progress;
	public CleanConfigure con;
	public static int pro;
	public static String download_status="";
	public static byte dic_download_id;
	
	public NotificationHelper(Context context) {
		mContext = context;
	}

	public void cancel()
	{
		mNotificationManager.cancel(NOTIFICATION_ID);
	}
	
	public void createNotification() {
		mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears every notification this app has posted before showing the download notification.
		mNotificationManager.cancelAll();
		String Contenttext = mContext.getString(R.string.advance_database);
		long when = System.currentTimeMillis();
		// The static dic_download_id picks the title, so it must be set before this call; any
		// value other than 1 gives the light title.
		if (dic_download_id == 1) {
			mContentTitle = "Full dictionary downloading...";
		} else {
			mContentTitle = "Light dictionary downloading...";
		}

		mBuilder = new NotificationCompat.Builder(mContext,
				mContext.getResources().getString(R.string.search_noti_channel_id));
		mBuilder.setContentTitle(mContentTitle).setContentText(Contenttext)
				.setSmallIcon(android.R.drawable.stat_sys_download);
		// Determinate bar with a maximum of 100, so later progress values act as percentages.
		mBuilder.setProgress(100, 0, false);

		mNotification = mBuilder.build();
		// Replaces every flag the builder set with this single value.
		mNotification.flags = 0x00000002;
		mNotificationManager.notify(NOTIFICATION_ID, mNotification);

	}

	public void progressUpdate(int progress, String msg) {
		// For example, progress 42 gives "42% complete"; msg is not shown and is only stored
		// below.
		String down = progress + "% complete";

		mBuilder.setProgress(100, progress, false);
		mBuilder.setContentText(down);
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
		// Updates the shared static fields so other code can poll the latest percentage and status
		// text.
		pro = progress;
		download_status = msg;
	}
}
