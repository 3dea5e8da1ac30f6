// Stand-in for com.firebase.ui.auth.IdpResponse (firebase-ui-auth, not served here): the result of
// the sign-in intent (see KickoffActivity). A cancelled sign-in carries none.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {

    static final String EXTRA_PROVIDER_TYPE = "extra_idp_provider_type";

    private final String providerType;

    private IdpResponse(String providerType) {
        this.providerType = providerType;
    }

    public static IdpResponse fromResultIntent(Intent resultIntent) {
        if (resultIntent == null || !resultIntent.hasExtra(EXTRA_PROVIDER_TYPE)) {
            return null;
        }
        return new IdpResponse(resultIntent.getStringExtra(EXTRA_PROVIDER_TYPE));
    }

    public String getProviderType() {
        return providerType;
    }

    /** A response is only made for a sign-in that succeeded, so it holds no error. */
    public FirebaseUiException getError() {
        return null;
    }
}
