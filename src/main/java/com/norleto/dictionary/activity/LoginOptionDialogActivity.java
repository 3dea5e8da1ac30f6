/*
 * Login screen on top of CommonLoginActivity that offers only Google and Facebook sign-in.
 * onCreate removes the title bar, sets the background colour and hands the provider list to
 * startFireBaseLoginActivity. onStart records an analytics event. Any exception during that setup
 * is reported through DebugHandler and shown as a long toast instead of crashing the screen.
 */
package com.norleto.dictionary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.firebase.ui.auth.AuthUI;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.presenter.UserLoginEvent;
import com.norleto.dictionary.utils.DebugHandler;

import java.util.Arrays;
import java.util.List;

public class LoginOptionDialogActivity extends CommonLoginActivity {

    /**
     * Unlike LoginDialogActivity, this list has no email provider.
     */
    List<AuthUI.IdpConfig> providers = Arrays.asList(
            new AuthUI.IdpConfig.GoogleBuilder().build(),
            new AuthUI.IdpConfig.FacebookBuilder().build());

    @Override
    public void onEventMainThread(UserLoginEvent event) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Runs first because requestWindowFeature throws if the window content has already
            // been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setActivityBackgroundColor();
            this.startFireBaseLoginActivity(providers);
        } catch (Exception ex) {
            Toast.makeText(this, "Error while configuring application. Please report issue to info@site.example", Toast.LENGTH_LONG).show();
            DebugHandler.ReportException(this, ex);
        }



    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsManager.AddTrackEvent(this, "LoginOptionDialogActivity");
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onBackPressed() {
        // Back only finishes this activity.
        finish();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
