// Stand-in for Facebook Account Kit's LoginType (the SDK is retired and served by no registry):
// the ways of signing in that the app's phone-verification screens name.
package com.facebook.accountkit.ui;

public enum LoginType {
    EMAIL,
    PHONE
}
