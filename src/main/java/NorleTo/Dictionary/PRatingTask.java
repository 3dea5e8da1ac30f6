/*
 * Sends a rating for one meaning off the UI thread. execute takes the meaning id, doInBackground
 * hands it to DictCommon.PRateMeaning, and any failure is turned into a message kept in errorInfo.
 */
package NorleTo.Dictionary;

import com.norleto.dictionary.common.DictCommon;

import android.os.AsyncTask;

import java.net.UnknownHostException;

public class PRatingTask extends AsyncTask<Integer, Long, Void> {

	private String errorInfo = "";

	private DictionaryMeaningDetailActivity dictMain = null;

	public PRatingTask(DictionaryMeaningDetailActivity dictMain) {
		this.dictMain = dictMain;
	}

	@Override
	protected Void doInBackground(Integer... rids) {
		errorInfo = "";
		try {
			// Only rids[0] is read; executing with no argument throws an index error, which the
			// generic catch below records.
			DictCommon.PRateMeaning(rids[0]);
		} catch (UnknownHostException ue) {
			errorInfo = "Please enable internet connection on your mobile/tablet. Couldn't connect to http://dictionary.example. Report this issue to support@dictionary.example if your internet connection is working fine.<br/> कृपया इन्टरनेट कनेक्शन की जाँच कर ले | ";
		} catch (Exception e) {
			errorInfo = e.toString();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
	}
}
