// Stand-in for com.firebase.ui.auth.KickoffActivity, the screen FirebaseUI's sign-in intent opens
// (firebase-ui-auth, not served here). No sign-in service is rebuilt: it signs in only the account
// that the system property "signin.account" names (set by a test or by the run's start command,
// as "email" or "email|Display Name"), through the first provider the intent offers, and returns
// RESULT_OK with an IdpResponse. With no account named it returns RESULT_CANCELED, as a user
// backing out of the sign-in screen does.
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

public class KickoffActivity extends Activity {

    static final String ACTION_SIGN_IN = "com.firebase.ui.auth.SIGN_IN";
    static final String EXTRA_PROVIDERS = "extra_providers";
    static final String ACCOUNT_PROPERTY = "signin.account";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = System.getProperty(ACCOUNT_PROPERTY);
        ArrayList<String> providers = getIntent().getStringArrayListExtra(EXTRA_PROVIDERS);
        if (account == null || account.trim().isEmpty() || providers == null || providers.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            FirebaseAuth.getInstance().signInWithCustomToken(account.trim());
            setResult(RESULT_OK, new Intent().putExtra(IdpResponse.EXTRA_PROVIDER_TYPE, providers.get(0)));
        }
        finish();
    }
}
