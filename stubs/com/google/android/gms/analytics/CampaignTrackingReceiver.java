// Stand-in for com.google.android.gms.analytics.CampaignTrackingReceiver (play-services-analytics,
// not served here): there is no analytics service to pass the install campaign to, so it ignores
// the broadcast.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
