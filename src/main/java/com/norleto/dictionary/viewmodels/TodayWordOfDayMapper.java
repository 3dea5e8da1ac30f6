/*
 * Takes a word-of-the-day JSON string, saves it under currentDate, refreshes the widget when one
 * is active, and parses the JSON into an UpdatesDataResult built from the first entry. Null or
 * empty input, or a parse that fails or returns null, gives a result that wraps a new
 * DictionaryWordofthedayData.
 */
package com.norleto.dictionary.viewmodels;

import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.database.UserDataStore;
import com.norleto.dictionary.datamodel.DictionaryWordofthedayData;
import com.norleto.dictionary.datamodel.UpdatesDataResult;

import io.reactivex.functions.Function;

public class TodayWordOfDayMapper implements Function<String, UpdatesDataResult> {
    public final String currentDate;
    public final UpdatesDataViewModel viewModel;

    public TodayWordOfDayMapper(final UpdatesDataViewModel viewModel, final String currentDate) {
        this.viewModel = viewModel;
        this.currentDate = currentDate;
    }

    public UpdatesDataResult apply(String wordResultJson) throws Exception {
        if (wordResultJson != null && !wordResultJson.isEmpty()) {
            try {
                if (viewModel.context != null) {
                    UserDataStore.getDatabase(viewModel.context).saveWordOfDay(currentDate, wordResultJson);
                }
                // Saving and the widget refresh share one try block, so a failed save skips the
                // refresh. Parsing below is in a separate block and still runs.
                if (DictCommon.isWidgetActive(viewModel.context)) {
                    DictCommon.UpdateWidgetData(viewModel.context);
                }
            } catch (Exception e) {
            }

            try {
                DictionaryWordofthedayData[] wordResultDataFromJson = DictCommon.getWordResultDataFromJson(wordResultJson);
                if (wordResultDataFromJson != null) {
                    // Only the first entry is used. An empty array throws an index error, which
                    // the catch absorbs, and the method falls through to the default result.
                    return new UpdatesDataResult(wordResultDataFromJson[0]);
                }
            } catch (Exception e) {
            }

        }
        return new UpdatesDataResult(new DictionaryWordofthedayData());
    }
}
