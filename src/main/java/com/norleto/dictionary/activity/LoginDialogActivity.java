/*
 * onCreate builds a FirebaseUI sign-in intent offering Google, Facebook and email providers and
 * starts it with request code 1524. onActivityResult reacts only to that code. It shows a welcome,
 * failure or cancellation toast and then finishes, so the activity exists just for the length of
 * one sign-in attempt.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Arrays;
import java.util.List;

/**
 * Starts the FirebaseUI sign-in flow as soon as it is created, reports the outcome with a
 * toast and closes.
 */
public class LoginDialogActivity extends AppCompatActivity {

    private FirebaseAuth mAuth;

    private Context context;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that carry any other request code are ignored here and leave the activity open.
        if (requestCode == 1524) {
            // The response is read before resultCode is checked, because the failure branch needs
            // its error. A null response is reported as a cancellation.
            IdpResponse idpResponse = IdpResponse.fromResultIntent(data);
            if (resultCode == RESULT_OK) {
                // Successfully signed in
                Toast.makeText(this, "Welcome, "+FirebaseAuth.getInstance().getCurrentUser().getDisplayName(), Toast.LENGTH_SHORT).show();
            } else {
                if (idpResponse != null) {
                    Toast.makeText(this, "Sign in failed: " + idpResponse.getError().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Sign in cancelled", Toast.LENGTH_SHORT).show();
                }
            }
            // Runs after every outcome of request 1524, so the activity closes whether sign-in
            // succeeded, failed or was cancelled.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAuth = FirebaseAuth.getInstance();
        this.context = this;

        List<AuthUI.IdpConfig> providers = Arrays.asList(
                new AuthUI.IdpConfig.GoogleBuilder().build(),
                new AuthUI.IdpConfig.FacebookBuilder().build(),
                new AuthUI.IdpConfig.EmailBuilder().build()
        );

        // The request code must match the 1524 checked in onActivityResult. Smart Lock is turned
        // off, and the launcher icon and the login style are applied to the sign-in screens.
        startActivityForResult(
                AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setIsSmartLockEnabled(false)
                        .setLogo(R.mipmap.ic_launcher)
                        .setTheme(R.style.MaterialAnimationsLogin)
                        .setTosAndPrivacyPolicyUrls("https://site.example/terms.php", "http://site.example/privacy-policy.php")
                        .setAvailableProviders(providers)
                        .build(),
                1524);



    }
}
