/*
 * Retrofit callback for the word-of-the-day JSON fetched from the CDN. A non-empty body is handed
 * to a background DictCommonTask together with the date. The active widget is then refreshed, and
 * the body is parsed for the RetroFitWordOfDayCallBack. A null or empty body, or a failed call,
 * falls back to DictCommon.getWordOfDayFromPHPAPi with the same callback. The static
 * saveWordOfDay2 writes a word-of-the-day string to the user database under a date key.
 */
package com.norleto.dictionary.common;

import android.content.Context;

import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.api.RetroFitWordOfDayCallBack;
import com.norleto.dictionary.database.UserDataStore;
import com.norleto.dictionary.datamodel.DictionaryWordofthedayData;
import com.norleto.dictionary.datamodel.Wordofthedayresultdata;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class WordOfDayCdnCallback implements Callback<String> {
    final Context context;
    final String currentDate;
    final RetroFitWordOfDayCallBack callback;

    public WordOfDayCdnCallback(Context context, String currentDate, RetroFitWordOfDayCallBack callback) {
        this.context = context;
        this.currentDate = currentDate;
        this.callback = callback;
    }

    /**
     * Public wrapper that passes its arguments unchanged to the private saveWordOfDay.
     */
    public static void saveWordOfDay2(Context context, String currentDate, String wod_string) {
        saveWordOfDay(context, currentDate, wod_string);
    }

    private static void saveWordOfDay(final Context context, String currentDate, String wod_string) {
        UserDataStore.getDatabase(context).saveWordOfDay(currentDate, wod_string);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Failure sends an analytics event and falls back to the PHP API with the same callback.
        AnalyticsManager.sendAnalyticsEvent(context, "WOD_CDN", "WOD_CDN_FAILURE", t.getMessage());
        call.cancel();
        DictCommon.getWordOfDayFromPHPAPi(context, callback);
    }

    @Override
    public void onResponse(Call<String> call, retrofit2.Response<String> response) {
        String fullJsonString = response.body();

        if (fullJsonString != null && !fullJsonString.isEmpty()) {
            try {
                // The thread runs concurrently. An exception while creating or starting it is
                // swallowed, so the parsing below still runs.
                Thread dictionaryWordofdatThred = new Thread(new DictCommonTask(context, currentDate, fullJsonString, 0));
                dictionaryWordofdatThred.start();
                // Runs right after start() without waiting for the thread, so the widget refresh
                // does not depend on the thread having finished.
                if (DictCommon.isWidgetActive(context)) {
                    DictCommon.UpdateWidgetData(context);
                }
            } catch (Exception e) {
            }

            // Parsing here is independent of the save thread. A parse error reaches callback as
            // "Server Error".
            try {
                DictionaryWordofthedayData[] wodArray = DictCommon.getWordResultDataFromJson(fullJsonString);
                callback.onSuccess(new Wordofthedayresultdata(wodArray));
            } catch (Exception e) {
                callback.onFailure("Server Error");
            }

        } else {
            // Retrofit returns a null body for a non-2xx response, so that case also ends up here.
            DictCommon.getWordOfDayFromPHPAPi(context, callback);
        }
    }
}
