/*
 * Holds five public string fields for one word-of-the-day entry, all null until set.
 */
package NorleTo.Dictionary;

public class DictionaryWordofthedayData {
	
	public String word;
	public String date;
	public String hin_word;
	public String example;
	public String hexample;

}
