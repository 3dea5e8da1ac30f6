/*
 * RxJava mapper that reads up to three word-of-the-day entries from a JSON object keyed by
 * yyyy-MM-dd dates, starting with today's date in the Asia/Calcutta zone. Each entry is parsed,
 * wrapped in an UpdatesDataResult and saved under its date key. Results come back in the order
 * they were read, today first.
 */
package com.norleto.dictionary.common;

import android.content.Context;

import com.norleto.dictionary.database.UserDataStore;
import com.norleto.dictionary.datamodel.DictionaryWordofthedayData;
import com.norleto.dictionary.datamodel.UpdatesDataResult;
import com.norleto.dictionary.utils.Utils;

import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

class ThreeDaysWordOfDayMapper implements Function<String, List<UpdatesDataResult>> {
    final Context context;

    public ThreeDaysWordOfDayMapper(Context context) {
        this.context = context;
    }

    public List<UpdatesDataResult> apply(String response) throws Exception {
        List<UpdatesDataResult> updates = new ArrayList<>();
        DictionaryWordofthedayData wod;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The zone fixes which calendar day counts as today, so the first key does not depend on
        // the device's own zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        String currentDatetemp = dateFormat.format(new Date());
        try {
            // A missing key throws, and days already read stay in the list and the database. A
            // null response also lands in the catch and returns whatever was gathered.
            if (!response.isEmpty()) {
                int i;
                for (i = 0; i <= 2; i++) {
                    JSONObject jsonObject = new JSONObject(response);
                    String wordofdaystringtemp = jsonObject.getString(currentDatetemp);
                    wod = DictCommon.getWordofthedayData(wordofdaystringtemp);
                    // Gives the day-only date a midnight time part.
                    wod.date = wod.date + " 00:00:00";
                    updates.add(new UpdatesDataResult(wod));
                    // Wrapping the object text in brackets stores it as a one-element JSON array.
                    UserDataStore.getDatabase(context).saveWordOfDay(currentDatetemp, "[" + wordofdaystringtemp + "]");
                    // The next key comes from Utils.getPreviousDate with 1 and then 2. The value
                    // computed after the third round is never used.
                    currentDatetemp = Utils.getPreviousDate(i + 1);
                }
            }
        } catch (Exception e) {
            com.norleto.dictionary.common.DictCommon.LogException(e);
        }
        return updates;
    }
}
