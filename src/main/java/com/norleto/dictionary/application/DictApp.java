package com.norleto.dictionary.application;

import android.app.Application;

import com.norleto.dictionary.constants.AppConstants;

public class DictApp extends Application {

    /**
     * System property naming the server that answers for the app's back end, e.g.
     * http://localhost:8080/. Read at start; unset leaves the base URLs as they are.
     */
    public static final String SERVER_SETTING = "norleto.server";

    @Override
    public void onCreate() {
        super.onCreate();
        String server = System.getProperty(SERVER_SETTING);
        if (server != null && !server.isEmpty()) {
            // One server answers for every host, so all base URLs become the same root.
            AppConstants.SERVER = server.endsWith("/") ? server : server + "/";
            AppConstants.BASE_URL_V1 = AppConstants.SERVER;
            AppConstants.LIVE_URL = AppConstants.SERVER;
            AppConstants.BASE_URL_LOCALHOST = AppConstants.SERVER;
            AppConstants.BASE_URL_CDN = AppConstants.SERVER;
        }
    }
}
