/*
 * Static pass-throughs that read the customer id, token and login status that AppAccountManager
 * keeps for the given context; nothing is cached here.
 */
package com.norleto.dictionary.utils;

import android.content.Context;

import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.GoogleApiConstants;

/**
 * The signed-in account as AppAccountManager keeps it.
 */
public class AccountUtils {

    public static int getCustomerId(Context context) {
        return AppAccountManager.GetCustomerId(context);
    }

    public static String getTokenId(Context context) {
        return AppAccountManager.GetTokenId(context);
    }

    /**
     * Any stored status other than LOGIN_STATUS_SUCCESS counts as logged out.
     */
    public static boolean isLoggedIn(Context context) {
        return AppAccountManager.getLoginStatus(context) == GoogleApiConstants.LOGIN_STATUS_SUCCESS;
    }
}
