/*
 * Shows a cancellable wait dialog, then asks DictCommon for the word of the day with a callback.
 * Either answer closes the dialog before anything else happens. Success passes the formatted word
 * to a LearningToolsActivity that is still open, and failure shows it a message. Any other
 * activity only sees the dialog close.
 */
package NorleTo.Dictionary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.norleto.dictionary.api.RetroFitWordOfDayCallBack;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.datamodel.Wordofthedayresultdata;

/**
 * Fetches today's word of the day and opens it (LearningToolsActivity.callwordofday). dialog is
 * the wait dialog while it loads; it is static, so the screens dismiss it when they close.
 */
public class GetWordOfDay extends AsyncTask<Void, Integer, Void> {

	public static ProgressDialog dialog = null;

	private Activity activity = null;

	public GetWordOfDay(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// The last two arguments make it indeterminate and cancellable with Back. It is kept in
		// the static field so close() can reach it from the callback.
		dialog = ProgressDialog.show(activity, "", "Loading word of the day...", true, true);
	}

	@Override
	protected Void doInBackground(Void... args) {
		DictCommon.getWordOfDayFromCDN(activity, new RetroFitWordOfDayCallBack() {
			public void onSuccess(Wordofthedayresultdata wod) {
				close();
				// The word opens only while the screen is still up; the failure message below has
				// no such check.
				if (activity instanceof LearningToolsActivity && !activity.isFinishing()) {
					((LearningToolsActivity) activity).callwordofday(DictCommon.GetDisplayResultForWOD(wod));
				}
			}

			public void onFailure(String message) {
				close();
				if (activity instanceof LearningToolsActivity) {
					((LearningToolsActivity) activity).showmessage("Couldn't load the word of the day. Please check your Internet connection.");
				}
			}
		});
		// The task's own result is unused: the outcome reaches the screen only through the
		// callback.
		return null;
	}

	private static void close() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The field is cleared even when the dialog was not showing, so a later close() finds
		// nothing to dismiss.
		dialog = null;
	}
}
