package NorleTo.Dictionary;

/**
 * One row of the saved-words and search-history lists: the word.
 */
public class WordRowItem {

	private String word;

	public WordRowItem(String word) {
		this.word = word;
	}

	public String getWord() {
		return word;
	}
}
