/*
 * Mutable event carrying whether the user is logged in; the setter lets the same object be reused
 * with a new state.
 */
package com.norleto.dictionary.presenter;

public class UserLoginEvent {

    private boolean isUserLoggedIn;

    public UserLoginEvent(boolean isUserLoggedIn) {
        this.isUserLoggedIn = isUserLoggedIn;
    }

    public boolean isUserLoggedIn() {
        return isUserLoggedIn;
    }

    public void setUserLoggedIn(boolean userLoggedIn) {
        isUserLoggedIn = userLoggedIn;
    }
}
