// Stand-in for com.firebase.ui.auth.KickoffActivity, the screen FirebaseUI's sign-in intent opens
// (firebase-ui-auth, not served here). No sign-in service is rebuilt: it lists the providers the
// intent offers, one button each, as FirebaseUI's method picker does. "Continue as guest" (the
// anonymous provider) signs in an anonymous user; any other provider signs in only the account
// that the system property "signin.account" names (set by a test or by the run's start command,
// as "email" or "email|Display Name"), and returns RESULT_OK with an IdpResponse. With no account
// named, or when the user backs out, it returns RESULT_CANCELED.
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

public class KickoffActivity extends Activity {

    static final String ACTION_SIGN_IN = "com.firebase.ui.auth.SIGN_IN";
    static final String EXTRA_PROVIDERS = "extra_providers";
    static final String ACCOUNT_PROPERTY = "signin.account";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ArrayList<String> providers = getIntent().getStringArrayListExtra(EXTRA_PROVIDERS);
        for (String provider : providers == null ? new ArrayList<String>() : providers) {
            Button button = new Button(this);
            button.setText(label(provider));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    signIn(provider);
                }
            });
            list.addView(button);
        }
        setContentView(list);
    }

    private static String label(String provider) {
        switch (provider) {
            case "google.com": return "Sign in with Google";
            case "facebook.com": return "Sign in with Facebook";
            case "password": return "Sign in with email";
            case "phone": return "Sign in with phone";
            case "anonymous": return "Continue as guest";
            default: return provider;
        }
    }

    private void signIn(String provider) {
        String account = System.getProperty(ACCOUNT_PROPERTY);
        if (provider.equals("anonymous")) {
            FirebaseAuth.getInstance().signInAnonymously();
            setResult(RESULT_OK, new Intent().putExtra(IdpResponse.EXTRA_PROVIDER_TYPE, provider));
        } else if (account != null && !account.trim().isEmpty() && !account.trim().equals("guest")) {
            FirebaseAuth.getInstance().signInWithCustomToken(account.trim());
            setResult(RESULT_OK, new Intent().putExtra(IdpResponse.EXTRA_PROVIDER_TYPE, provider));
        }
        finish();
    }
}
