/*
 * RxJava mapper that turns a sentence-of-the-day JSON string into an UpdatesDataResult and stores
 * the raw response in the user database along the way.
 */
package com.norleto.dictionary.common;

import android.content.Context;

import com.norleto.dictionary.database.UserDataStore;
import com.norleto.dictionary.datamodel.DictionarySentenceOfTheDayData;
import com.norleto.dictionary.datamodel.UpdatesDataResult;

import io.reactivex.functions.Function;

/**
 * Parses sentence-of-the-day JSON. Only the first array element is returned, but the whole string
 * response is saved under that element's date.
 */
class SentenceOfDayMapper implements Function<String, UpdatesDataResult> {
    final Context context;

    public SentenceOfDayMapper(Context context) {
        this.context = context;
    }

    public UpdatesDataResult apply(String response) throws Exception {
        // This blank default is returned when the response is null or empty, or when parsing
        // fails.
        DictionarySentenceOfTheDayData dictionarySentenceOfTheDayData = new DictionarySentenceOfTheDayData();
        if (response != null && !response.isEmpty()) {
            try {
                DictionarySentenceOfTheDayData[] sodArray = DictCommon.getsentenceResultDataFromJson(response);
                // An empty array throws here and the exception is swallowed, leaving the blank
                // default. If the save throws instead, the parsed element is already assigned and
                // is still returned.
                dictionarySentenceOfTheDayData = sodArray[0];
                UserDataStore.getDatabase(context).saveSentenceOfTheDay(context, dictionarySentenceOfTheDayData.getDate(), response);
            } catch (Exception e) {

            }
        }
        return new UpdatesDataResult(dictionarySentenceOfTheDayData);
    }
}
