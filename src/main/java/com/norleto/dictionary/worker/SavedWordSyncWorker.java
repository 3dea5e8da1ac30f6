/*
 * Runs as a WorkManager job that uploads locally saved words and the sentence bookmark, together
 * with the account's customer and token ids. The upload is enqueued asynchronously, so doWork
 * returns success before any response arrives. The local sync table and bookmark are cleared
 * later, in the callback, and only when the server confirms. Nothing is uploaded when the export
 * is empty.
 */
package com.norleto.dictionary.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.api.APIInterface;
import com.norleto.dictionary.api.NorletoApiClient;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SavedWordSyncWorker extends Worker {
    public SavedWordSyncWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        final Context context = getApplicationContext();
        Map<String,String> wordFetchMap = null;
        try {
            wordFetchMap = DictCommon.ExportWordSandy(context,true);
            // An empty export ends the job early, so neither a network call nor the analytics
            // event happens.
            if(wordFetchMap.size() < 1) {
                return Result.success();
            }
            String bookmarkSod = AppAccountManager.getSentenceBookmark(context);
            wordFetchMap.put("bookmark_sod", bookmarkSod);
            wordFetchMap.put("customer_id", "" + AppAccountManager.GetCustomerId(context));
            wordFetchMap.put("token_id", AppAccountManager.GetTokenId(context));
            // enqueue returns at once and the callback runs later, so the upload's outcome never
            // changes the job's Result.
            APIInterface apiInterface = NorletoApiClient.getNorletoApiClient().create(APIInterface.class);
            apiInterface.uploadSavedWordsAndSentencesSandy((HashMap<String, String>) wordFetchMap).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    String s = response.body();
                    if (s != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int result = jsonObject.getInt("result");
                            // Any result other than 1 leaves the sync table untouched, so the same
                            // words are exported again on the next run.
                            if (result == 1) {
                                DictCommon.deleteSyncTableWords(context);
                                JSONObject bookmarkObject = jsonObject.getJSONObject("bookmark_sod");
                                // The bookmark is cleared only when its own response is success,
                                // so the words can be deleted while the bookmark is kept for a
                                // later run.
                                boolean isSuccess = bookmarkObject.getString("response").equals("success");
                                if(isSuccess) {
                                    AppAccountManager.setSentenceBookmark(context,"");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // On a network failure nothing local is deleted, so the data stays queued for
                    // the next run.
                    call.cancel();
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AnalyticsManager.sendAnalyticsEvent(context, "Offline Analytic", "SavedWordSync", "syncing");
        return Result.success();
    }
}
