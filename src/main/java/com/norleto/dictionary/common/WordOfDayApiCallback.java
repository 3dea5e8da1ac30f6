/*
 * Retrofit callback for a word-of-day request. A non-empty body is handed to a background
 * DictCommonTask, the home widget is refreshed when active, and the body is then parsed into a
 * Wordofthedayresultdata for callback. The static saveWordOfDay3 sits outside this flow and writes
 * a raw string to UserDataStore under a date.
 */
package com.norleto.dictionary.common;

import android.content.Context;

import com.norleto.dictionary.api.RetroFitWordOfDayCallBack;
import com.norleto.dictionary.database.UserDataStore;
import com.norleto.dictionary.datamodel.DictionaryWordofthedayData;
import com.norleto.dictionary.datamodel.Wordofthedayresultdata;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Like WordOfDayCdnCallback, except the task gets 1 and failures reach callback as "Server Error".
 */
class WordOfDayApiCallback implements Callback<String> {
    final Context context;
    final String currentDate;
    final RetroFitWordOfDayCallBack callback;

    public WordOfDayApiCallback(Context context, String currentDate, RetroFitWordOfDayCallBack callback) {
        this.context = context;
        this.currentDate = currentDate;
        this.callback = callback;
    }

    /**
     * Public entry to the private save. wod_string is stored exactly as given under currentDate.
     */
    public static void saveWordOfDay3(Context context, String currentDate, String wod_string) {
        saveWordOfDay(context, currentDate, wod_string);
    }

    private static void saveWordOfDay(final Context context, String currentDate, String wod_string) {
        UserDataStore.getDatabase(context).saveWordOfDay(currentDate, wod_string);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        callback.onFailure("Server Error");
        // Cancels the call only after callback has been told of the failure.
        call.cancel();
    }

    @Override
    public void onResponse(Call<String> call, retrofit2.Response<String> response) {
        String fullJsonString = response.body();

        // A null or empty body ends here without calling callback; there is no fallback request.
        if (fullJsonString != null && !fullJsonString.isEmpty()) {
            // Exceptions from starting the thread or refreshing the widget are swallowed, so the
            // parsing below still runs.
            try {
                // The widget update does not wait for this save thread.
                Thread dictionaryWordofdatThred = new Thread(new DictCommonTask(context, currentDate, fullJsonString, 1));
                dictionaryWordofdatThred.start();
                if (DictCommon.isWidgetActive(context)) {
                    DictCommon.UpdateWidgetData(context);
                }
            } catch (Exception e) {
            }

            // Parse errors reach callback as "Server Error".
            try {
                DictionaryWordofthedayData[] wodArray = DictCommon.getWordResultDataFromJson(fullJsonString);
                // onSuccess runs inside the same try, so an exception thrown by the callback's own
                // onSuccess is caught too and turned into a "Server Error" onFailure.
                callback.onSuccess(new Wordofthedayresultdata(wodArray));
            } catch (Exception e) {
                callback.onFailure("Server Error");
            }

        }
    }
}
