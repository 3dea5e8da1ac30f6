/*
 * Carries one flag saying whether the user's mobile number was verified, set in the constructor
 * and read through its getter.
 */
package com.norleto.dictionary.ui.trialpremium;

public class UserMobileNumVerificationEvent {

    boolean isNumberVerified;

    public UserMobileNumVerificationEvent(boolean isNumberVerified) {
        this.isNumberVerified = isNumberVerified;
    }

    public boolean isNumberVerified() {
        return isNumberVerified;
    }
}
