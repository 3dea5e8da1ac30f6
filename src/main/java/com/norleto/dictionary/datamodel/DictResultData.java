/*
 * Copies a DictCompleteResult's fields under the names the result screen reads: main_result
 * becomes main_list, and the eng2eng and hin2hin results become lists. suggested_word and word_id
 * are not carried over.
 */
package com.norleto.dictionary.datamodel;

/**
 * The lists of a search result that the result screen shows, taken from a DictCompleteResult.
 */
public class DictResultData {
	public String main_word;
	public boolean IsHindi;
	public DictionaryWordData[] main_list;
	public DictionaryWordData[] eng2eng_list;
	public DictionaryWordData[] hin2hin_list;
	public String[] eng_antonym_list;
	public String[] eng_synonym_list;
	public String[] hin_antonym_list;
	public String[] hin_synonym_list;

	/**
	 * Only references are assigned, so each array stays shared with result, and a change to an
	 * element shows in both. A null result throws NullPointerException.
	 */
	public DictResultData(DictCompleteResult result) {
		main_word = result.main_word;
		IsHindi = result.IsHindi;
		main_list = result.main_result;
		eng2eng_list = result.eng2eng_result;
		hin2hin_list = result.hin2hin_result;
		eng_antonym_list = result.eng_antonym_list;
		eng_synonym_list = result.eng_synonym_list;
		hin_antonym_list = result.hin_antonym_list;
		hin_synonym_list = result.hin_synonym_list;
	}
}
