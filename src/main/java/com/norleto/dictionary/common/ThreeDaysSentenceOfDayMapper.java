/*
 * Maps a JSON object keyed by date strings into sentence-of-the-day results for up to three past
 * days, storing each day's raw text as it is read. The key for the next pass is computed at the
 * end of the current one. Any exception, including the NullPointerException that a null response
 * raises at isEmpty, is logged, and the days gathered so far are returned.
 */
package com.norleto.dictionary.common;

import android.content.Context;

import com.norleto.dictionary.database.UserDataStore;
import com.norleto.dictionary.datamodel.DictionarySentenceOfTheDayData;
import com.norleto.dictionary.datamodel.UpdatesDataResult;
import com.norleto.dictionary.utils.Utils;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class ThreeDaysSentenceOfDayMapper implements Function<String, List<UpdatesDataResult>> {
    final Context context;

    public ThreeDaysSentenceOfDayMapper(Context context) {
        this.context = context;
    }

    /**
     * Reads the three days before today: getPreviousDate(1), (2) and (3); today is not included.
     */
    public List<UpdatesDataResult> apply(String response) throws Exception {
        List<UpdatesDataResult> updates = new ArrayList<>();
        DictionarySentenceOfTheDayData sod;
        // Seeds the key for pass 1 with the day before today.
        String currentDatetemp = Utils.getPreviousDate(1);
        try {
            if (!response.isEmpty()) {
                int i;
                JSONObject jsonObject = new JSONObject(response);
                for (i = 1; i <= 3; i++) {
                    // A missing key throws and keeps the days already read.
                    String sodstringtemp = jsonObject.getString(currentDatetemp);
                    sod = DictCommon.getSODofthedayDataNew(sodstringtemp);
                    // Dates get a 14:00:00 time part. The raw string is stored unwrapped.
                    sod.date = sod.date + " 14:00:00";
                    updates.add(new UpdatesDataResult(sod));
                    // Stored under the lookup key, not under sod.date with its added time part.
                    UserDataStore.getDatabase(context).saveSentenceOfTheDay(context, currentDatetemp, sodstringtemp);
                    // Pass 1 prepares getPreviousDate(2) for pass 2, and pass 2 prepares
                    // getPreviousDate(3) for pass 3.
                    currentDatetemp = Utils.getPreviousDate(i + 1);
                }
            }
        } catch (Exception e) {
            com.norleto.dictionary.common.DictCommon.LogException(e);
        }
        // Holds 0 to 3 results, in the order getPreviousDate(1), (2), (3).
        return updates;
    }
}
