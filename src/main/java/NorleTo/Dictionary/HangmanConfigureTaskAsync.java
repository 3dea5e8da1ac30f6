/*
 * Runs DictCommon.initializeHangmanDB in the background and judges success by whether the Hangman
 * database file exists afterwards, not by anything the call returns. Success opens
 * HangmanActivity, and failure shows a message only on a LearningToolsActivity.
 */
package NorleTo.Dictionary;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.database.OfflineDatabaseFileManager;

import java.io.File;

/**
 * Sets up the Hangman database (unpacked from the app's assets) off the UI thread, then opens the
 * game.
 */
public class HangmanConfigureTaskAsync extends AsyncTask<Void, Integer, Boolean> {

	private Activity activity = null;

	HangmanConfigureTaskAsync(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... args) {
		DictCommon.initializeHangmanDB(activity);
		// A file left by an earlier setup also counts as configured.
		return new File(OfflineDatabaseFileManager.GetHMSqlLiteDatabaseFilePath(activity)).exists();
	}

	@Override
	protected void onPostExecute(Boolean configured) {
		if (configured) {
			activity.startActivity(new Intent(activity, HangmanActivity.class));
		} else if (activity instanceof LearningToolsActivity) {
			((LearningToolsActivity) activity).showmessage("Hangman could not be set up. Please try again.");
		}
	}
}
