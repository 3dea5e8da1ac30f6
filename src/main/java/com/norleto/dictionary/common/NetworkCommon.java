package com.norleto.dictionary.common;

import android.app.Activity;
import android.content.Context;

import com.norleto.dictionary.api.APIClient;
import com.norleto.dictionary.api.APIInterface;
import com.norleto.dictionary.datamodel.Data;
import com.norleto.dictionary.datamodel.Premium_info;
import com.norleto.dictionary.presenter.CommonPresenterForEventBus;
import com.norleto.dictionary.sandyUtil.StoreActivityAPI;

import java.io.IOException;
import java.util.HashMap;

import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Calls to the app's server that several screens share: the account sync, feedback, the report
 * of words with a wrong or missing meaning, the vocabulary progress and the store sync.
 */
public class NetworkCommon {

    // Asks the server for the signed-in account (action "getAccountInfo", or
    // "updateContactDetails" after a change) and stores its premium period. Screens hear the
    // answer as a CommonPresenterForEventBus: error 1 with the data, or 2 when it failed.
    public static void syncUserAccount(Context context, String action) {
        HashMap<String, String> params = new HashMap<>();
        params.put("customer_id", "" + AppAccountManager.GetCustomerId(context));
        params.put("token_id", AppAccountManager.GetTokenId(context));
        params.put("action", action);
        params.put("app_version", "" + DictCommon.getAppVersion(context));
        APIClient.getClient().create(APIInterface.class).syncAccount(params).enqueue(new Callback<Data>() {
            @Override
            public void onResponse(Call<Data> call, Response<Data> response) {
                Data data = response.body();
                if (data == null) {
                    EventBus.getDefault().post(new CommonPresenterForEventBus(2, null));
                    return;
                }
                Premium_info premium = data.getPremium_info();
                if (premium != null && ("1".equals(premium.getPremium_user()) || "2".equals(premium.getPremium_user()))) {
                    DictCommon.GetLocalUserDatabase(context).updatePremiumInfo(premium.getPremium_user(), premium.getPu_startdate(), premium.getPu_enddate());
                }
                EventBus.getDefault().post(new CommonPresenterForEventBus(1, data));
            }

            @Override
            public void onFailure(Call<Data> call, Throwable t) {
                EventBus.getDefault().post(new CommonPresenterForEventBus(2, null));
            }
        });
    }

    // Sends the user's feedback of the given type (e.g. the purpose of use picked at start).
    public static void postUserFeedBack(Activity activity, String feedback, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("customer_id", "" + AppAccountManager.GetCustomerId(activity));
        params.put("feedback", feedback);
        params.put("type", type);
        params.put("device", DictCommon.getDeviceNameAndApiVersion());
        params.put("app_version", "" + DictCommon.getAppVersion(activity));
        APIClient.getClient().create(APIInterface.class).postUserFeedBack(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                call.cancel();
            }
        });
    }

    // Reports the words marked as wrongly translated or not found; the lists are emptied once
    // the server has them. Runs on the caller's thread (a worker).
    public static void postUserWordMeaningFeedBack(Context context) throws IOException {
        String wrong = AppAccountManager.getWordMeaningWrong(context);
        String notFound = AppAccountManager.getWordNotFound(context);
        String notFoundAuto = AppAccountManager.getWordNotFoundAuto(context);
        if (wrong.isEmpty() && notFound.isEmpty() && notFoundAuto.isEmpty()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("customer_id", "" + AppAccountManager.GetCustomerId(context));
        params.put("word_meaning_wrong", wrong);
        params.put("word_not_found", notFound);
        params.put("word_not_found_auto", notFoundAuto);
        Response<String> response = APIClient.getClient().create(APIInterface.class).wordReport(params).execute();
        if (response.isSuccessful()) {
            context.getSharedPreferences("word_meaning_wrong", Context.MODE_PRIVATE).edit().putString("word_meaning_wrong", "").apply();
            context.getSharedPreferences("word_not_found", Context.MODE_PRIVATE).edit().putString("word_not_found", "").apply();
            context.getSharedPreferences("word_not_found_auto", Context.MODE_PRIVATE).edit().putString("word_not_found_auto", "").apply();
        }
    }

    // Sends the unlocked vocabulary stages ("beginner:intermediate:advance:expert").
    public static void postVocabStatus(Context context, String data) {
        HashMap<String, String> params = new HashMap<>();
        params.put("customer_id", "" + AppAccountManager.GetCustomerId(context));
        params.put("token_id", AppAccountManager.GetTokenId(context));
        params.put("data", data);
        APIClient.getClient().create(APIInterface.class).postVocabStatus(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                call.cancel();
            }
        });
    }

    // Refreshes the study-material store in the background.
    public static void syncStoreData(Activity activity) {
        new StoreActivityAPI("sync").execute(activity);
    }
}
