package com.norleto.dictionary.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * AdMob banner and native ads. A banner is the AdView the screen's layout holds under the given
 * id; a native ad is shown in the given container, which is hidden when no ad comes.
 */
public class GoogleAds {

    // slot is the id of the layout's AdView; type is the screen's ad kind (1 or 94), which the
    // AdView's own unit and size already reflect.
    public static void InitializeAds(Activity activity, int slot, int type) {
        View view = activity.findViewById(slot);
        if (view instanceof AdView) {
            ((AdView) view).loadAd(new AdRequest.Builder().build());
        }
    }

    public static void loadGoogleNativeAds(Context context, String adId, FrameLayout adContainer) {
        AdLoader adLoader = new AdLoader.Builder(context, adId)
                .forNativeAd(nativeAd -> onNativeAdLoaded((Activity) context, adContainer, nativeAd))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        adContainer.setVisibility(View.GONE);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    // A native ad arrived: it replaces the container's content.
    public static void onNativeAdLoaded(Activity activity, FrameLayout adContainer, NativeAd nativeAd) {
        if (activity.isFinishing()) {
            nativeAd.destroy();
            return;
        }
        NativeAdView adView = new NativeAdView(activity);
        TextView headline = new TextView(activity);
        headline.setText(nativeAd.getHeadline());
        adView.addView(headline);
        adView.setHeadlineView(headline);
        adView.setNativeAd(nativeAd);
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adContainer.setVisibility(View.VISIBLE);
    }
}
