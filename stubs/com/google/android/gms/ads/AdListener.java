// Stand-in for com.google.android.gms.ads.AdListener of the Google Mobile Ads SDK (20 and later,
// not served here): the load listener of AdLoader; here every load ends in onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
