package com.norleto.dictionary.config;

import com.norleto.dictionary.constants.AppConstants;

/**
 * Web service URLs called outside APIClient, on AppConstants.LIVE_URL (on the run's server when
 * one is set).
 */
public abstract class ApiConfig {
    public static final String ACCOUNT_INFO_URL = AppConstants.server(AppConstants.LIVE_URL + "dictionary/webservices/account_sync.php");
    public static final String REGISTER_TOKEN_URL = AppConstants.server(AppConstants.LIVE_URL + "dictionary/webservices/set_registration_id.php");
    public static String announcementUrl = AppConstants.server(AppConstants.LIVE_URL + "dictionary/webservices/announcement_refresh.php");
}
