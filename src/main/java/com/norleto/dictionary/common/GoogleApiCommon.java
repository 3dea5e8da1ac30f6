package com.norleto.dictionary.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;
import com.norleto.dictionary.api.APIClient;
import com.norleto.dictionary.api.APIInterface;
import com.norleto.dictionary.datamodel.ResponseData;
import com.norleto.dictionary.eventClassModels.TrialUserNextActivity;
import com.norleto.dictionary.eventClassModels.TrialUserNextFunction;
import com.norleto.dictionary.utils.Utils;

import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers the device's push (FCM) token with the app's server, keeping the token and whether
 * this app version registered it in the "registration_data" preferences.
 */
public class GoogleApiCommon {

    private static final String REGISTRATION = "registration_data";

    private final Activity activity;

    public GoogleApiCommon(Activity activity) {
        this.activity = activity;
    }

    // True until this app version has registered its token with the server.
    public boolean isRegistrationIdNotSet() {
        SharedPreferences prefs = activity.getSharedPreferences(REGISTRATION, Context.MODE_PRIVATE);
        return prefs.getInt("is_registered", 0) != 1 || prefs.getInt("version_code", 0) != Utils.getAppVersion(activity);
    }

    // Fetches the FCM token, stores it and sends it for the signed-in customer, then lets the
    // start screen go on (TrialUserNextFunction), whatever the outcome.
    public void startRegistrationTask(Activity activity) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult() != null) {
                insertRegistrationId(task.getResult(), activity);
                sendRegistrationIdOnServer(AppAccountManager.GetCustomerId(activity), AppAccountManager.GetTokenId(activity), activity);
            }
            EventBus.getDefault().post(new TrialUserNextFunction());
        });
    }

    // Run once the offline set-up has finished: registers the token if that is still due.
    public void startPatchTask(Activity activity) {
        if (isRegistrationIdNotSet()) {
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
                insertRegistrationId(token, activity);
                sendRegistrationIdOnServer(AppAccountManager.GetCustomerId(activity), AppAccountManager.GetTokenId(activity), activity);
            });
        }
    }

    // After an upgrade, refreshes the account from the server, then posts the given event.
    public void syncUserInfoOnUpgrade(Activity activity, TrialUserNextActivity event) {
        if (AppAccountManager.GetCustomerId(activity) != -1) {
            NetworkCommon.syncUserAccount(activity, "getAccountInfo");
        }
        EventBus.getDefault().post(event);
    }

    public static void insertRegistrationId(String registrationId, Context context) {
        context.getSharedPreferences(REGISTRATION, Context.MODE_PRIVATE).edit().putString("registration_id", registrationId).apply();
    }

    // Sends the stored token for the customer; marks this app version registered on result 1.
    public static void sendRegistrationIdOnServer(int customerId, String tokenId, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(REGISTRATION, Context.MODE_PRIVATE);
        String registrationId = prefs.getString("registration_id", "");
        if (registrationId.isEmpty() || customerId == -1) {
            return;
        }
        APIClient.getClient().create(APIInterface.class)
                .updateFcmToken(registrationId, "" + customerId, tokenId, "", "" + Utils.getAppVersion(context))
                .enqueue(new Callback<ResponseData>() {
                    @Override
                    public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                        ResponseData data = response.body();
                        if (data != null && data.result == 1) {
                            prefs.edit().putInt("is_registered", 1).putInt("version_code", Utils.getAppVersion(context)).apply();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseData> call, Throwable t) {
                        call.cancel();
                    }
                });
    }
}
