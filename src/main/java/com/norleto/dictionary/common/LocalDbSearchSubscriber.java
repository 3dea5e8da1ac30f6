/*
 * Runs one offline dictionary search each time it is subscribed. It picks an English or Hindi
 * prefix query, lets DictCommon fill a DictCompleteResult from it, and, when the exact word was
 * found and the full dictionary exists, adds examples, antonyms, synonyms and explanations. The
 * result is then emitted as JSON. On small layouts the meanings are also posted through EventBus
 * before the antonyms, synonyms and explanations are looked up.
 */
package com.norleto.dictionary.common;

import NorleTo.Dictionary.R;
import NorleTo.Hindi.Android.Common.HindiCommon;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.norleto.dictionary.database.OfflineDatabaseFileManager;
import com.norleto.dictionary.datamodel.DictCompleteResult;
import com.norleto.dictionary.datamodel.DictResultData;
import com.norleto.dictionary.presenter.SearchEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

class LocalDbSearchSubscriber implements ObservableOnSubscribe<String> {
    final String searchWord;
    final Context con;

	public LocalDbSearchSubscriber(String searchWord, Context con) {
		this.searchWord = searchWord;
        this.con = con;
	}

	@Override
	public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        // Lower-cased once. The same form goes into the query, into main_word and into the
        // exact-match check in FillResult.
        String word = searchWord.toLowerCase();
        DictCompleteResult contain = new DictCompleteResult();
        contain.main_word = word;
        contain.IsHindi = HindiCommon.IsHindi(word);
        // Quotes are doubled so the word cannot break out of the SQL string literal.
        String escapedWord = word.replace("'", "''");
        // Only whether this file exists is tested. The extra lookups below need the full
        // dictionary.
        File dbpath = new File(OfflineDatabaseFileManager.GetSqlLiteAdvanceDatabaseFilePath(con));
        String tempquery = "";
        if (!HindiCommon.IsHindi(word)) {
            // A prefix LIKE on eword, giving the first 25 rows. The column order must match what
            // FillResult reads: hword, eword, ipa_pronunciation, type, rid, hid.
            tempquery = "select hword,eword,ipa_pronunciation,type,hep.rid,hwi.hid from englishwordinfo as ewi " +
                    "inner join hindienglishpair as hep on hep.eid = ewi.eid inner join hindiwordinfo as hwi on hwi.hid = hep.hid " +
                    "inner join word_type as ma on ma.id = hep.gid where ewi.eword like'" + escapedWord + "%' LIMIT 0,25";
            Log.i("localDbSearch: ", tempquery);
            DictCommon.fillResultFromQuery(tempquery, contain, con, word);

            // A word_id of 0 means only longer words matched, so no extras are fetched for a
            // partial match.
            if (contain.word_id != 0 && dbpath.exists()) {
                int dictionaryid = contain.word_id;
                DictCommon.loadExamples(con, contain);

                // On small layouts the meanings are posted now, before the antonym, synonym and
                // explanation lookups below run. Large layouts rely on the emitted JSON instead.
                if (!con.getResources().getBoolean(R.bool.large_layout)) {
                    DictResultData dictionaryresultData = new DictResultData(contain);
                    EventBus.getDefault().post(new SearchEvent(null, dictionaryresultData, true));
                }

                // The id is the English eid, used as the key for en_ant, en_syn and en_expn in
                // turn.
                tempquery = "select eid2 from en_ant where eid1='" + dictionaryid + "'";
                DictCommon.addAntonyms(tempquery, contain, con, false, dictionaryid);

                tempquery = "select eid2 from en_syn where eid1='" + dictionaryid + "'";
                DictCommon.addSynonyms(tempquery, contain, con, false, dictionaryid);

                tempquery = "select expn from en_expn where eid='" + dictionaryid + "'";
                DictCommon.addExpressions(tempquery, contain, con, false, dictionaryid);
            }
        } else {
            // Hindi matches are ordered by length, so the exact word, being the shortest match,
            // comes first.
            tempquery = "select hword, eword, ipa_pronunciation," + "type,hep.rid, hwi.hid from hindiwordinfo as hwi"
                    + " inner join hindienglishpair as hep on hep.hid = hwi.hid inner join "
                    + "englishwordinfo as ewi on ewi.eid = hep.eid inner join word_type as ma on ma.id = hep.gid"
                    + " where hwi.hword like'" + escapedWord + "%' order by LENGTH(hword) asc LIMIT 0," + "25";
            DictCommon.fillResultFromQuery(tempquery, contain, con, word);

            if (contain.word_id != 0 && dbpath.exists()) {
                int dictionaryid = contain.word_id;
                DictCommon.loadExamples(con, contain);

                if (!con.getResources().getBoolean(R.bool.large_layout)) {
                    DictResultData dictionaryresultData = new DictResultData(contain);
                    EventBus.getDefault().post(new SearchEvent(null, dictionaryresultData, true));
                }

                // The same steps keyed by hid, in hi_ant, hi_syn and hi_expn.
                tempquery = "select hid2 from hi_ant where hid1='" + dictionaryid + "'";
                DictCommon.addAntonyms(tempquery, contain, con, true, dictionaryid);

                tempquery = "select hid2 from hi_syn where hid1='" + dictionaryid + "'";
                DictCommon.addSynonyms(tempquery, contain, con, true, dictionaryid);

                tempquery = "select expn from hi_expn where hid='" + dictionaryid + "'";
                DictCommon.addExpressions(tempquery, contain, con, true, dictionaryid);
            }
        }

		Gson gson= new Gson();
		String json = gson.toJson(contain);
        // When no meaning matched, nothing is emitted and subscribers see only completion.
        if(contain.main_result!=null && contain.main_result.length>0){
            emitter.onNext(json);
        }
        emitter.onComplete();
	}
}
