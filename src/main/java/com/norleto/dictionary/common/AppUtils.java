package com.norleto.dictionary.common;

import android.util.Log;

/**
 * Error reporting of the purchase screen.
 */
public class AppUtils {

    public static void handleError() {
        Log.e("AppUtils", "purchase result could not be shown");
    }
}
