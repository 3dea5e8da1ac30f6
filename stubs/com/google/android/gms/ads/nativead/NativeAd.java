// Stand-in for com.google.android.gms.ads.nativead.NativeAd of the Google Mobile Ads SDK (20 and
// later, not served here): the ad's type and the members the code calls; no native ad loads.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
