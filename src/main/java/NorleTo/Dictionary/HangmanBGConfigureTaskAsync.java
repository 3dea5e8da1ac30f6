package NorleTo.Dictionary;

import android.os.AsyncTask;

import com.norleto.dictionary.common.DictCommon;

/**
 * Sets up the Hangman database in the background while the online dictionary is open.
 */
public class HangmanBGConfigureTaskAsync extends AsyncTask<Void, Integer, Void> {

	private DictionaryMain dictMain = null;

	HangmanBGConfigureTaskAsync(DictionaryMain dictMain) {
		this.dictMain = dictMain;
	}

	@Override
	protected Void doInBackground(Void... args) {
		DictCommon.initializeHangmanDB(dictMain);
		return null;
	}
}
