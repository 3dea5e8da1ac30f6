/*
 * Unpacks the downloaded dictionary off the UI thread by calling UnCompressDictionary with the
 * activity's progressManager. On completion it shows a toast and calls updateDictMessage. An
 * IOException sets the failed flag, which picks the toast text; other exceptions are not caught
 * here.
 */
package NorleTo.Dictionary;

import com.norleto.dictionary.database.OfflineDatabaseSetupManager;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

public class ConfigureTaskAsync extends AsyncTask<Void, Integer, Void> {

	private DictionaryOfflineMain dictMain = null;
	private boolean failed = false;
	
	ConfigureTaskAsync(DictionaryOfflineMain dictMain){
		this.dictMain = dictMain;
	}
	@Override
	protected Void doInBackground(Void... arg0) {
		try {
			OfflineDatabaseSetupManager.UnCompressDictionary( dictMain.progressManager, dictMain);
		} catch (IOException e) {
			e.printStackTrace();
			failed = true;
		}
		return null;
	}
	
	@Override
	protected void onProgressUpdate(Integer... progress) {
	}

	@Override
	protected void onPostExecute(Void result) {
		
		Log.v("norleto", "updating dict message");
		Toast.makeText(this.dictMain, failed ? "Dictionary configuration failed" : "Dictionary configured", Toast.LENGTH_LONG).show();
		dictMain.updateDictMessage();
	}

}
