package com.norleto.dictionary.datamodel;

/**
 * Holder for one dictionary entry. Both example strings start empty and the other strings start
 * null.
 */
public class DictionaryWordData {

	public String eng_word;
	public String eng_grammar;
	public String eng_example = "";
	public String hin_example = "";
	public String hin_word;
	public String htraslitate;
	public int rid;
	public int p_rating;
	public int n_rating;

	/** The meaning in the other language than the searched word's (DictCompleteResult.IsHindi). */
	public String getWord(boolean searchedHindi) {
		return searchedHindi ? eng_word : hin_word;
	}
}
