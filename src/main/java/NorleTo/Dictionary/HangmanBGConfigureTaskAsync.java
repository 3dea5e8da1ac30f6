package NorleTo.Dictionary;

/**
 * Sets up the Hangman database in the background while the online dictionary is open, as
 * HangmanConfigureTaskAsync does, without opening the game afterwards.
 */
public class HangmanBGConfigureTaskAsync extends HangmanConfigureTaskAsync {

	HangmanBGConfigureTaskAsync(DictionaryMain dictMain) {
		super(dictMain);
	}

	@Override
	protected void onPostExecute(Boolean configured) {
	}
}
