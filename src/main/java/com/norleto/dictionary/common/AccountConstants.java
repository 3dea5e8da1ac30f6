package com.norleto.dictionary.common;

/**
 * Login states of the account, as AppAccountManager stores them.
 */
public class AccountConstants {
    public static final int LOGGED_OUT = GoogleApiConstants.LOGIN_STATUS_LOGOUT;
    public static final int LOGGED_IN = GoogleApiConstants.LOGIN_STATUS_SUCCESS;
}
