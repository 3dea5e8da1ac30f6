/*
 * Plain holder with public fields for one lookup: word-data arrays, antonym and synonym lists, the
 * main word and two flags. It has no methods.
 */
package NorleTo.Dictionary;

import NorleTo.Dictionary.Common.DictionaryWordData;

public class DictCompleteResult {
	public DictionaryWordData[] eng2eng_result;
	public DictionaryWordData[] hin2hin_result;
	public DictionaryWordData[] main_result;
	public String[] eng_antonym_list;
	public String[] eng_synonym_list;
	public String[] hin_antonym_list;
	public String[] hin_synonym_list;
	public String main_word;
	public boolean IsHindi;
	public boolean suggested_word;
	
}
