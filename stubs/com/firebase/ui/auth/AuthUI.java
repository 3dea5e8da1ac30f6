// Stand-in for com.firebase.ui.auth.AuthUI (firebase-ui-auth, not served here). The sign-in intent
// opens KickoffActivity, the stand-in for FirebaseUI's sign-in screens: it lists the providers,
// signs in a guest anonymously, or only the account that a test or the run's setting names.
package com.firebase.ui.auth;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class AuthUI {

    private static final AuthUI INSTANCE = new AuthUI();

    private AuthUI() {
    }

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /** A sign-in provider, named by its Firebase provider id. */
    public static class IdpConfig {

        private final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public static class GoogleBuilder {

            public IdpConfig build() {
                return new IdpConfig("google.com");
            }
        }

        public static class FacebookBuilder {

            public IdpConfig build() {
                return new IdpConfig("facebook.com");
            }
        }

        public static class EmailBuilder {

            public IdpConfig build() {
                return new IdpConfig("password");
            }
        }

        public static class AnonymousBuilder {

            public IdpConfig build() {
                return new IdpConfig("anonymous");
            }
        }
    }

    /** The look (logo, theme, Smart Lock, terms links) is not shown, so only the providers are kept. */
    public class SignInIntentBuilder {

        private final ArrayList<String> providers = new ArrayList<>();

        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            return this;
        }

        public SignInIntentBuilder setTosAndPrivacyPolicyUrls(String tosUrl, String privacyPolicyUrl) {
            return this;
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            providers.clear();
            for (IdpConfig config : idpConfigs) {
                providers.add(config.providerId);
            }
            return this;
        }

        public Intent build() {
            return new Intent(KickoffActivity.ACTION_SIGN_IN).putStringArrayListExtra(KickoffActivity.EXTRA_PROVIDERS, providers);
        }
    }
}
