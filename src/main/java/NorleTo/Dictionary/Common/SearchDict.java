/*
 * Looks up dictionary entries by prefix in an SQLite database. Search lowercases the word and
 * picks a Hindi or English query based on the script of the word. FillResult turns each joined
 * Hindi/English row into a DictionaryWordData and adds a transliteration.
 */
package NorleTo.Dictionary.Common;

import NorleTo.Hindi.Android.Common.Hindi2EngUtils;
import NorleTo.Hindi.Android.Common.HindiCommon;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class SearchDict {
	public static ArrayList<DictionaryWordData> Search(String word,SQLiteDatabase db)
	{
		word=word.toLowerCase();
		ArrayList<DictionaryWordData> dlist=new ArrayList<DictionaryWordData>();
		// Non-Hindi input is matched against lowercased English words. Both branches return at
		// most 20 pairs, shortest words first; for example, "ca" becomes the pattern "ca%".
		if(!HindiCommon.IsHindi(word))
		{
			FillResult("select hword,eword from EnglishWordInfo as ewi inner join " +
					"HindiEnglishPair as hep on hep.eid=ewi.eid " +
					"inner join HindiWordInfo as hwi on hwi.hid=hep.hid " +
					"where LOWER(ewi.eword) like ? order by length(ewi.eword) asc LIMIT 0,20",new String[]{word+"%"},db,dlist);
		}
		else {
			FillResult("select hword,eword from HindiWordInfo as hwi " +
					"inner join HindiEnglishPair as hep on hep.hid=hwi.hid " +
					"inner join EnglishWordInfo as ewi on ewi.eid=hep.eid " +
					"where hwi.hword like ? order by length(hwi.hword) asc LIMIT 0,20",new String[]{word+"%"},db,dlist);
		}

		return dlist;
	}

	private static void FillResult(String sql,String[] args,SQLiteDatabase db,ArrayList<DictionaryWordData> dlist)
	{
		Cursor cursor=db.rawQuery(sql, args);

		// The count check skips reading from an empty cursor, so no match leaves the list
		// untouched.
		if(cursor.getCount()>=1)
		{
			cursor.moveToFirst();
			do
			{
				String hword=cursor.getString(0);
				String eword=cursor.getString(1);
				// Advancing here is harmless because both columns were already read, and the loop
				// stops once the cursor passes the last row.
				cursor.moveToNext();
				DictionaryWordData dwd=new DictionaryWordData();
				dwd.hin_word=hword;
				dwd.eng_word=eword;
				dwd.htraslitate= Hindi2EngUtils.TranslateFromHindi2EngPractical(hword);
				dlist.add(dwd);

			}while(!cursor.isAfterLast());
		}
		cursor.close();
	}
}
