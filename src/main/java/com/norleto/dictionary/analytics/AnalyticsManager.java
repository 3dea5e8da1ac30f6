/*
 * Sends Google Analytics hits through the APP_TRACKER that the DictApp application object
 * provides: screen views, category/action/label events and exceptions. Every method wraps its work
 * in a catch-all, so a missing tracker, a non-DictApp application or a send failure is silently
 * dropped and never reaches the caller.
 */
package com.norleto.dictionary.analytics;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.norleto.dictionary.application.DictApp;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class AnalyticsManager {

    public static String ReferralCode = "referral-code";

    /**
     * A null activity returns at once. The activity's application is cast to DictApp; if the cast
     * fails, the ClassCastException is swallowed by the catch below.
     */
    public static void AddTrackEvent(Activity mActivity, String trackEventName) {
        if (mActivity == null) return;
        try {
            com.google.android.gms.analytics.Tracker tracker = ((DictApp) mActivity.getApplication()).getTracker(DictApp.TrackerName.APP_TRACKER);
            tracker.setScreenName(trackEventName);
            tracker.send(new com.google.android.gms.analytics.HitBuilders.AppViewBuilder().build());
        } catch (Exception ex) {
            ;
        }
    }
    /**
     * The screen name is the simple class name of the given context, so calling this with the
     * application context records the application class rather than a screen.
     */
    public static void sendAnalyticsEvent(Context context, String vocabGames, String openedTabSource, String from) {
        try {
            Tracker tracker = ((DictApp) context.getApplicationContext()).getTracker(DictApp.TrackerName.APP_TRACKER);
            tracker.setScreenName(context.getClass().getSimpleName());
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(vocabGames)
                    .setAction(openedTabSource)
                    .setLabel(from)
                    .build());
        } catch (Exception ex) {
            ;
        }
    }

    /**
     * The full stack trace is printed into a string and sent as the description in the form
     * "message:trace". The hit is always marked fatal, and a null message appears as "null".
     */
    public static void sendException(DictApp dictApp, Throwable ex) {
        try {
            com.google.android.gms.analytics.Tracker t = dictApp.getTracker(DictApp.TrackerName.APP_TRACKER);
            // Get tracker.

            StringWriter errors = new StringWriter();
            PrintWriter pw = new PrintWriter(errors);
            ex.printStackTrace(pw);
            String trace = errors.toString();
            pw.close();

            // Build and send exception.
            t.send(new com.google.android.gms.analytics.HitBuilders.ExceptionBuilder()
                    .setDescription(ex.getMessage() + ":" + trace)
                    .setFatal(true)
                    .build());
        } catch (Exception ex1) {
            ;
        }
    }
}
