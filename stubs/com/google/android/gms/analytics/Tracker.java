// Stand-in for com.google.android.gms.analytics.Tracker (play-services-analytics, not served
// here): Universal Analytics is a service that is not rebuilt, so hits are dropped.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
