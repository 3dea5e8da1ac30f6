package com.norleto.dictionary.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs a named event of a screen to Firebase Analytics.
 */
public class Analytics {

    public static void logEvent(Activity activity, String event) {
        Bundle bundle = new Bundle();
        bundle.putString("screen", activity.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(activity).logEvent(event, bundle);
    }
}
