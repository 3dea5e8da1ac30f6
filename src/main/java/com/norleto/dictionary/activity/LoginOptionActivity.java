package com.norleto.dictionary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.firebase.ui.auth.AuthUI;
import com.norleto.dictionary.analytics.AnalyticsManager;

import java.util.Arrays;
import java.util.List;

/**
 * Full login screen: opens the FirebaseUI sign-in at once (a guest comes in as an anonymous user).
 * After a successful login the base class
 * moves the push topics to the logged user and restarts at ConfigureActivity; a cancelled sign-in
 * closes this screen.
 */
public class LoginOptionActivity extends CommonLoginActivity {

    List<AuthUI.IdpConfig> providers = Arrays.asList(
            new AuthUI.IdpConfig.GoogleBuilder().build(),
            new AuthUI.IdpConfig.FacebookBuilder().build(),
            new AuthUI.IdpConfig.EmailBuilder().build(),
            new AuthUI.IdpConfig.AnonymousBuilder().build());

    public static void startActivity(Context c, String from) {
        AnalyticsManager.sendAnalyticsEvent(c, "Login", "click", from);
        c.startActivity(new Intent(c, LoginOptionActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityBackgroundColor();
        startFireBaseLoginActivity(providers);
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsManager.AddTrackEvent(this, "LoginOptionActivity");
    }
}
