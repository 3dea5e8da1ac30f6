// Stand-in for com.google.android.gms.ads.nativead.NativeAd of the Google Mobile Ads SDK (20 and
// later, not served here): only the load listener type that the code names; no native ad loads.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
