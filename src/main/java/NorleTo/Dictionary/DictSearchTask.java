package NorleTo.Dictionary;

import android.os.AsyncTask;

import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.datamodel.DictCompleteResult;
import com.norleto.dictionary.datamodel.DictResultData;
import com.norleto.dictionary.datamodel.DictionaryWordData;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks a word up through the app's word search (server, meaning cache and offline dictionary as
 * the search settings allow) off the UI thread, records it in the search history and lists its
 * meanings on the online screen. The result is kept in DictCommon.dictResultData for the meaning
 * detail screen.
 */
public class DictSearchTask extends AsyncTask<String, Integer, DictCompleteResult> {

	private DictionaryMain dictMain = null;
	private String word = "";
	private String errorInfo = "";

	public DictSearchTask(DictionaryMain dictMain) {
		this.dictMain = dictMain;
	}

	@Override
	protected DictCompleteResult doInBackground(String... words) {
		word = words[0].trim();
		DictCommon.addSearchHistory(word, dictMain);
		try {
			String json = DictCommon.getSearchWordJsonSingle(word, dictMain).blockingFirst();
			return json.equals("NO_WORD_FOUND") ? null : DictCommon.GetDictResultDataFromJson(json);
		} catch (Exception e) {
			// Only a failed connection is a network error: the server's reply for a word it lacks
			// has no result (the word search fails to read it), so that word is not found.
			if (e.getCause() instanceof java.io.IOException) {
				errorInfo = "Couldn't reach the dictionary. Please check your Internet connection.";
			}
			return null;
		}
	}

	@Override
	protected void onPostExecute(DictCompleteResult result) {
		if (result == null || result.main_result == null || result.main_result.length == 0) {
			dictMain.setDictResult(errorInfo.equals("") ? "No meaning found for <b>" + word + "</b>." : errorInfo);
			return;
		}
		DictCommon.dictResultData = new DictResultData(result);
		dictMain.setDictResult("<b>" + result.main_word + "</b>");
		List<MeaningRowItem> rows = new ArrayList<MeaningRowItem>();
		for (DictionaryWordData dwd : result.main_result) {
			String meaning = result.IsHindi ? dwd.eng_word : DictCommon.toCodeString(dwd.hin_word);
			if (dwd.eng_grammar != null && !dwd.eng_grammar.equals("")) {
				meaning += " <i>(" + dwd.eng_grammar + ")</i>";
			}
			rows.add(new MeaningRowItem(meaning, dwd.rid));
		}
		dictMain.setMeanings(rows);
	}
}
