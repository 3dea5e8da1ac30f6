package com.norleto.dictionary.common;

import android.app.Activity;

/**
 * Account refresh after a purchase.
 */
public class AccountUtils {

    // Fetches the account from the server so the new premium period is stored; showMessage asks
    // for the server's premium message to be shown too.
    public static void updateAccountStatus(Activity activity, boolean showMessage) {
        NetworkCommon.syncUserAccount(activity, showMessage ? "getAccountInfo" : "updateContactDetails");
    }
}
