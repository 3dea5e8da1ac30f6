/*
 * Holds one dictionary entry's Hindi and English fields, each starting as an empty string, and
 * Print logs the two words.
 */
package NorleTo.Dictionary.Common;

import android.util.Log;

public class DictionaryWordData {
	public String hin_word="";
	public String eng_example="";
	public String eng_word="";
	public String hin_example="";
	public String htraslitate="";
	public String eng_grammar="";
	public DictionaryWordData()
	{

	}

	public void Print() {
		Log.v("norleto","hindi word=>"+hin_word);
		Log.v("norleto","English word=>"+eng_word);
	}
}
