// Stand-in for com.firebase.ui.auth.FirebaseUiException (firebase-ui-auth, not served here): the
// error type of IdpResponse.getError().
package com.firebase.ui.auth;

public class FirebaseUiException extends Exception {

    public FirebaseUiException(String message) {
        super(message);
    }
}
