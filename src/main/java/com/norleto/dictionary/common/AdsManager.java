/*
 * Decides whether ads may be shown and loads them into caller-supplied containers or into the
 * calling activity's layout. getAdsVisibiltyStatus gates most loaders: premium users get no ads,
 * users within their first 15 days see an ad type only once a per-type level from shared
 * preferences is reached, and AppAccountManager decides otherwise. Facebook native ads are
 * rendered into a container and fall back to a Google native ad on error, while Google banners are
 * built directly. showNativeAd starts a Facebook load, and showAdAfterLoading later inflates that
 * ad or finishes the activity. Failures during setup hide the container.
 */
package com.norleto.dictionary.common;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norleto.dictionary.activity.DictionaryMainActivity;
import com.norleto.dictionary.activity.PremiumActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.analytics.EcommerceAnalytics;

import java.util.ArrayList;
import java.util.List;

public abstract class AdsManager {

    public static void InitializeAds(Activity context, int slot, int type) {

        // Google ads are not initialized at all while the ad-free period is active.
        if (DictCommon.isAdFreePeriodActive(context) == false) {
            GoogleAds.InitializeAds(context, slot, type);
        }

    }

    public static AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // Converts physical pixels to density-independent units, e.g. 1080 px at density 2.75
        // gives 392.7, truncated to 392.
        int adWidth = (int) (adWidthPixels / density);
        // The adaptive anchored size depends on the current orientation, so a rotation yields a
        // different size on the next call.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public static boolean getAdsVisibiltyStatus(final Context context, String adType) {
        // A null context means ads are reported visible; this check must come first because the
        // premium and install lookups need a context.
        if (context == null) {
            return true;
        }
        long installDays = DictCommon.newUserInstallDays(context);
        boolean isUserPremium = DictCommon.isPremiumUser(context);

        if (isUserPremium) {
            return false;
        }
        boolean isAdsEnabled = true;
        // The new-user window is 0 to 15 install days inclusive; "BannerS" skips it and is always
        // decided by AppAccountManager, as is any negative day count.
        if (installDays >= 0 && installDays <= 15 && !adType.equals("BannerS")) {
            // Getting status of visible on each level
            SharedPreferences adsVisibiltyPreferences = context.getApplicationContext().getSharedPreferences(GoogleApiConstants.AdsVisibiltyForNewUser, Context.MODE_PRIVATE);
            // The preference key is the lowercased ad type, e.g. "Native" reads key "native", with
            // "0" when the key is absent.
            String levelStartToVisible = adsVisibiltyPreferences.getString(adType.toLowerCase(), "0");
            // An empty stored value counts as level 0; a non-numeric one throws
            // NumberFormatException to the caller, which the Sandy loaders and the dialog loader
            // catch by hiding their container.
            int level = Integer.parseInt(levelStartToVisible.isEmpty() ? "0" : levelStartToVisible);

            // Example: with a stored level of 5, a user on install day 3 gets no ads of this type,
            // and from day 5 they are shown.
            if (installDays >= level) {
                isAdsEnabled = true;
            } else {
                isAdsEnabled = false;
            }
        } else {
            isAdsEnabled = AppAccountManager.isAdsEnabled(context);
        }

        return isAdsEnabled;
    }

    private static void inflateAd(NativeAd nativeAd, Activity context) {

        // Clears any earlier view registration so that a reused NativeAd is bound only to the
        // layout built below.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        NativeAdLayout nativeAdLayout = (NativeAdLayout) context.findViewById(R.id.native_ad_container);
        // Needs native_ad_container in the activity's current layout; the cast and setVisibility
        // fail if it is absent.
        nativeAdLayout.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.custom_native_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        // Clearing first keeps a repeated call from stacking a second AdChoices icon in the
        // container.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);


        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space so the layout does not shift when no
        // call to action exists.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and call-to-action react to clicks; media and icon are passed to the SDK
        // separately below.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * you have to pass both fb ad id and the admob native ad id (used as fallback) for loading native ads
     */
    public static void initializeFbNativeAdsForDialog(final Activity con, final FrameLayout adContainer, String fb_ad_id, final String admob_ad_id) {
        // The try covers only the synchronous setup; the listener callbacks run later, outside it.
        try {
            if (getAdsVisibiltyStatus(con.getApplicationContext(), "Native")) {
                NativeAd nativeAd = new NativeAd(con, fb_ad_id);

                // Create a native ad listener
                NativeAdListener nativeAdListener = new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // On any Facebook error the same container is handed to the Google native
                        // loader as a fallback.
                        loadGoogleNativeAds(con, admob_ad_id, adContainer);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        try {
                            NativeAdViewAttributes adViewAttributes = new NativeAdViewAttributes()
                                    .setBackgroundColor(con.getResources().getColor(R.color.ads_background));
                            adViewAttributes.setButtonBorderColor(con.getResources().getColor(R.color.orange));
                            adViewAttributes.setButtonTextColor(con.getResources().getColor(R.color.white));
                            adViewAttributes.setButtonColor(con.getResources().getColor(R.color.orange));
                            // Uses the SDK's fixed 300-height template styled with the app's
                            // colors instead of the custom layout used by inflateAd.
                            View adView = NativeAdView.render(con, nativeAd, NativeAdView.Type.HEIGHT_300, adViewAttributes);

                            adContainer.setVisibility(View.VISIBLE);

                            LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            // Assumes the container's parent is a LinearLayout; any other parent
                            // throws ClassCastException, which the inner catch swallows.
                            LinearLayout parent = (LinearLayout) adContainer.getParent();
                            int index = parent.indexOfChild(adContainer);

                            View childLayout = inflater.inflate(R.layout.remove_ad_layout, parent, false);
                            // Inserting at the container's own index pushes the container down, so
                            // the remove-ads row sits directly above the ad.
                            parent.addView(childLayout, index);
                            View removeAds;
                            // Searched within the parent, since the inserted row is a sibling of
                            // the container rather than a child of it.
                            removeAds = parent.findViewById(R.id.removeAdSandy);
                            removeAds.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent startPremiumIntent = new Intent(con, PremiumActivity.class);
                                    con.startActivity(startPremiumIntent);
                                }

                            });

                            // The rendered ad is attached only after the remove-ads row has been
                            // placed.
                            adContainer.addView(adView);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        // Native ad finished downloading all assets
                    }
                };

                // Request an ad
                nativeAd.loadAd(
                        nativeAd.buildLoadAdConfig()
                                .withAdListener(nativeAdListener)
                                .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                                .build());
            }

        } catch (Exception e) {
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * No visibility check happens here; callers decide whether ads are allowed before calling
     * this.
     */
    public static void loadGoogleBannerAds(Activity activity, String adMobId, FrameLayout adContainer) {

        AdView adView = new AdView(activity);
        AdSize adSize = AdSize.BANNER;
        adView.setAdSize(adSize);
        adView.setAdUnitId(adMobId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adContainer.addView(adView);
    }

    /**
     * Also ungated; it loads a medium rectangle and wraps it in a rounded, flat card.
     */
    public static void loadGoogleBannerAdsForTabLayout(Activity activity, String adMobId, FrameLayout adContainer) {
        AdView adView = new AdView(activity);
        AdSize adSize = AdSize.MEDIUM_RECTANGLE;
        adView.setAdSize(adSize);
        adView.setAdUnitId(adMobId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        CardView cardView = new CardView(activity);

        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(

                FrameLayout.LayoutParams.MATCH_PARENT,

                FrameLayout.LayoutParams.WRAP_CONTENT);

        cardView.setLayoutParams(cardParams);
        cardView.setRadius(16);
        cardView.setCardElevation(0);
        cardView.addView(adView);

        // These centered wrap-content params replace the match-parent params set above, so only
        // these take effect.
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layout.gravity = Gravity.CENTER;
        cardView.setLayoutParams(layout);
        adContainer.addView(cardView);

    }

    public static void loadGoogleBannerAdsSandy(Activity context, final FrameLayout adContainer, String adMobId) {

        try {
            // Uses the "Native" preference level even though it loads a banner, so both share one
            // visibility threshold.
            if (getAdsVisibiltyStatus(context.getApplicationContext(), "Native")) {
                loadGoogleBannerAds(context, adMobId, adContainer);
            }
        } catch (Exception e) {
            adContainer.setVisibility(View.GONE);
        }
    }

    public  static void loadGoogleBannerAdsSandyForTabLayout(Activity context, final FrameLayout adContainer, String adMobId){

        try {
            // Skips getAdsVisibiltyStatus, so the new-user levels and AppAccountManager do not
            // apply; only premium status and the ad-free period are checked, and the container is
            // hidden explicitly when no ad loads.
            if (!DictCommon.isPremiumUser(context) && !DictCommon.isAdFreePeriodActive(context)) {
                loadGoogleBannerAdsForTabLayout(context, adMobId, adContainer);
            }else {
                adContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            adContainer.setVisibility(View.GONE);
        }

    }

    public static void loadGoogleNativeAds(final Activity context, String adId, FrameLayout adContainer) {
            GoogleAds.loadGoogleNativeAds(context,adId,adContainer);
    }

    public static void loadGoogleNativeAdsSandy(final Activity context, final FrameLayout adContainer, String adId) {
        try {
            // Both the visibility rules and an inactive ad-free period are required before
            // loading.
            if (getAdsVisibiltyStatus(context.getApplicationContext(), "Native") && !DictCommon.isAdFreePeriodActive(context)) {
                loadGoogleNativeAds(context, adId, adContainer);
            }
        } catch (Exception e) {
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Finishes the activity and returns false when the ad is null or invalidated; otherwise shows
     * ads_main_container, inflates the ad and returns true.
     */
    public static boolean showAdAfterLoading(NativeAd adR, Activity context) {
        if (adR != null) {
            if (adR.isAdInvalidated()) {
                context.finish();
                return false;
            }
        } else {
            context.finish();
            return false;
        }

        RelativeLayout adsMainContainer = (RelativeLayout) context.findViewById(R.id.ads_main_container);
        adsMainContainer.setVisibility(View.VISIBLE);

        // Inflate the Ad view.
        inflateAd(adR, context);
        return true;
    }

    public static NativeAd showNativeAd(final Activity context, String native_ad_placement_id) {
        // The impression is recorded before the visibility check, so it is counted even when no ad
        // is requested.
        EcommerceAnalytics.measureProductImpressions(context, "facebook_native_ads");
        final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Stays null when ads are not visible, which makes showAdAfterLoading finish the activity.
        NativeAd adR = null;

        if (getAdsVisibiltyStatus(context.getApplicationContext(), "Native")) {
            AnalyticsManager.sendAnalyticsEvent(context, "FacebookNativeAd", "visible", "");

            adR = new NativeAd(context, native_ad_placement_id);

            // Both buttons must exist in the activity's layout; there is no try here, so a missing
            // one throws to the caller.
            Button bcancelButton = (Button) context.findViewById(R.id.cancel_button);
            Button bremoveAdsButton = (Button) context.findViewById(R.id.remove_ads_button);


            bcancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    AnalyticsManager.sendAnalyticsEvent(context, "FacebookNativeAd", "cancel", "");

                    // On the main activity, cancelling just finishes it; elsewhere the main
                    // activity is brought forward with CLEAR_TOP and NEW_TASK, which clears the
                    // activities above it in its task.
                    if(context instanceof DictionaryMainActivity){
                        context.finish();
                    }
                    else {
                        Intent activityIntent = new Intent(context, DictionaryMainActivity.class);
                        activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(activityIntent);
                    }
                }
            });

            bremoveAdsButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    AnalyticsManager.sendAnalyticsEvent(context, "FacebookNativeAd", "upgrade", "");
                    Bundle params = new Bundle();
                    params.putString("origin", "ads_manager");
                    mFirebaseAnalytics.logEvent("remove_ads", params);
                    PremiumActivity.startActivity(context, "facebook_native_ads_click");
                }
            });

            // Initiate a request to load an ad.
            adR.loadAd();
        }
        // Returned before loading completes and with no listener attached, so the caller checks it
        // later through showAdAfterLoading.
        return adR;
    }


}
