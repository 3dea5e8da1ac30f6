package NorleTo.Dictionary;

import NorleTo.Dictionary.Common.DictionaryWordData;
import NorleTo.Dictionary.Common.SearchDict;

import android.os.AsyncTask;

import com.norleto.dictionary.common.DictCommon;

/**
 * Looks a word up in the offline dictionary off the UI thread, records it in the search history
 * and shows its meanings (or why there are none) on the offline screen.
 */
public class OfflineDictSearchTask extends AsyncTask<String, Integer, OfflineDictResultData> {

	private DictionaryOfflineMain dictMain = null;
	private String word = "";

	public OfflineDictSearchTask(DictionaryOfflineMain dictMain) {
		this.dictMain = dictMain;
	}

	@Override
	protected OfflineDictResultData doInBackground(String... words) {
		word = words[0].trim();
		DictCommon.addSearchHistory(word, dictMain);
		if (DictCommon.offlinedb == null || word.equals("")) {
			return new OfflineDictResultData(null);
		}
		return new OfflineDictResultData(SearchDict.Search(word, DictCommon.offlinedb));
	}

	@Override
	protected void onPostExecute(OfflineDictResultData result) {
		if (result.dictDataList == null) {
			dictMain.setDictResult(DictCommon.offlinedb == null
					? "Offline dictionary is not available. Download it from the start screen."
					: "Please type a word to search.");
		} else if (result.dictDataList.length == 0) {
			dictMain.setDictResult("No meaning found for <b>" + word + "</b> in the offline dictionary.");
		} else {
			// One line a meaning: "<b>house</b> : घर (ghar)".
			StringBuilder html = new StringBuilder();
			for (DictionaryWordData dwd : result.dictDataList) {
				html.append("<b>").append(dwd.eng_word).append("</b> : ").append(dwd.hin_word)
						.append(" (").append(dwd.htraslitate).append(")<br/>");
			}
			dictMain.setDictResult(html.toString());
		}
	}
}
