/*
 * Keeps at most one loaded ad in interstitialAd: the load callback fills it and a failed load
 * clears it. showAds then uses it up, so each loaded ad is shown once and initAd must run again
 * before the next show. A showAds call made before loading finishes does nothing.
 */
package com.norleto.dictionary.common;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * One full-screen AdMob ad for a screen: initAd loads it, showAds shows it if it came.
 */
public class InterstitialAdShowCommon {

    private final Activity activity;
    private final String adUnitId;
    /**
     * Null before a load succeeds, after a failed load, and after the ad is shown.
     */
    private InterstitialAd interstitialAd;

    public InterstitialAdShowCommon(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void initAd() {
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                interstitialAd = null;
            }
        });
    }

    public void showAds() {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
            // Clearing it makes a second showAds call do nothing until initAd loads another ad.
            interstitialAd = null;
        }
    }
}
