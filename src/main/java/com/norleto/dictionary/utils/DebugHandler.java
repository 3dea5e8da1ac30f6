package com.norleto.dictionary.utils;

import android.content.Context;
import android.util.Log;

/**
 * Reports a caught exception to the app's log.
 */
public class DebugHandler {

    public static void ReportException(Context context, Exception e) {
        Log.e("DebugHandler", context == null ? "" : context.getClass().getSimpleName(), e);
    }
}
