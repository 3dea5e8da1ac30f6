/*
 * Reacts to a refreshed messaging token by posting it to a registration endpoint, along with the
 * stored customer id, account token and app version code. The JSON reply is parsed, and only when
 * its result is 1 are the version code, a registered flag and the token saved in the private
 * "registration_data" preferences. No request is made for an empty token or a customer id of -1.
 * Any exception along the way is logged and swallowed.
 */
package com.norleto.dictionary.services;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.norleto.dictionary.datamodel.ResponseData;
import com.norleto.dictionary.utils.AccountUtils;
import com.norleto.dictionary.utils.HttpHelper;
import com.norleto.dictionary.config.ApiConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    public MyFirebaseInstanceIDService()
    {

    }
    @Override
    public final void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The token value itself is kept out of the log.
        Log.i("refreshedToken", "Token refreshed");
        sendTokenToServer(refreshedToken);
    }

    /**
     * Always returns false. Any exception, such as a network error or an unparsable response, is
     * logged and nothing is stored.
     */
    private boolean sendTokenToServer(String regToken) {
        try {


            // A null token throws here and lands in the catch below, so nothing is posted.
            if (!regToken.equals("") && AccountUtils.getCustomerId(this) != -1) {
                List<NameValuePair> postData = new ArrayList<>();
                postData.add(new BasicNameValuePair("customer_id", "" + AccountUtils.getCustomerId(this)));
                postData.add(new BasicNameValuePair("token_id", AccountUtils.getTokenId(this)));
                postData.add(new BasicNameValuePair("fcm_id", regToken));
                postData.add(new BasicNameValuePair("registration_id", ""));
                postData.add(new BasicNameValuePair("app_version_code", "" + getVersionCode()));
                String postResponse = HttpHelper.postRequest(ApiConfig.REGISTER_TOKEN_URL,
                        postData);
                // An empty or null reply makes Gson return null, so reading result throws, and the
                // exception is caught and logged.
                ResponseData result = new Gson().fromJson(postResponse, ResponseData.class);
                if (result.result == 1) {
                    // Mode 0 is the private mode, so only this app reads these preferences.
                    SharedPreferences.Editor editor = getSharedPreferences(
                            "registration_data", 0).edit();
                    editor.putInt("version_code", getVersionCode());
                    editor.putInt("is_registered", 1);
                    editor.apply();

                    // Reading back through the same preferences sees the values just applied,
                    // since apply updates the in-memory copy before writing to disk.
                    final SharedPreferences git_prefs = getSharedPreferences(
                            "registration_data", 0);

                    // A first token is saved and marked registered. A token differing from the
                    // stored one is saved and kept marked registered.
                    String old_regId = git_prefs.getString(
                            "registration_id", "");

                    SharedPreferences.Editor editor2 = git_prefs.edit();
                    if (regToken != null) {
                        if (old_regId.equals("") && !regToken.equals("")) {
                            editor2.putString("registration_id", regToken);
                            editor2.putInt("is_registered", 1);
                            // commit writes synchronously, unlike the apply above.
                            editor2.commit();
                        } else if (old_regId.compareTo(regToken) != 0) {
                            editor2.putString("registration_id", regToken);
                            editor2.putInt("is_registered", 1);
                            editor2.commit();
                        }
                    } else {
                        editor2.putInt("is_registered", 0);
                        editor2.commit();
                    }

                }
            }
        }catch (Exception e)
        {
            Log.e("sendTokenToServer", "Token registration failed", e);
        }
        return false;
    }
    /**
     * A missing package is rethrown unchecked; when this is called from sendTokenToServer, the
     * exception is still caught and logged there.
     */
    private int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
}
