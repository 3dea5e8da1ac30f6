/*
 * Hosts the earlier-days word-of-the-day screen and may show one interstitial ad when the user
 * backs out. onCreate passes the caller's selected tab to PreviousWordShowFragment and starts a
 * Firebase Remote Config fetch. When that fetch succeeds, it sets whether ads show and the daily
 * cap, and may begin loading an ad. onBackPressed then checks the ad-free period, premium status,
 * the remote flag and a per-day counter kept in the "AdPrefs" shared preferences to decide between
 * showing the ad, finishing, or going home.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.fragments.PreviousWordShowFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PrevoiusDayWordPagerActivity extends CommonBaseActivity {

    private InterstitialAd mInterstitialAd;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private boolean showInterstitialAd = true;
    private int dailyAdLimit = 2;

    /**
     * Resets the stored count when the saved day string differs from today's "yyyyMMdd" string, so
     * the cap applies per calendar day. Example: with dailyAdLimit 2 and a stored count of 2 for
     * today, this returns false; on the next day the count resets to 0 and it returns true. A
     * limit of 0 or less always returns false.
     */
    private boolean canShowAd() {
        SharedPreferences prefs = getSharedPreferences("AdPrefs", MODE_PRIVATE);
        int adCount = prefs.getInt("AdCount", 0);
        String lastDate = prefs.getString("LastDate", "");
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        if (!today.equals(lastDate)) {
            adCount = 0;
            prefs.edit().putInt("AdCount", 0).putString("LastDate", today).apply();
        }
        return adCount < dailyAdLimit;
    }
    /**
     * Reads and writes the count without touching LastDate, so it relies on canShowAd having
     * already stamped today's date earlier in the same back press.
     */
    private void incrementAdCount() {
        SharedPreferences prefs = getSharedPreferences("AdPrefs", MODE_PRIVATE);
        int adCount = prefs.getInt("AdCount", 0);
        prefs.edit().putInt("AdCount", adCount + 1).apply();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_prevoius_day_word_pager);
            setToolBarTitle("Word of days");
            // Only "selectedTab" is copied from the launching intent into the fragment's
            // arguments.
            Bundle extras = getIntent().getExtras();
            Bundle bundle = new Bundle();
            bundle.putInt("selectedTab", extras.getInt("selectedTab"));
            Fragment fragment = new PreviousWordShowFragment();
            fragment.setArguments(bundle);
            replaceFragment(fragment, "PreviousWordShowFragment");
            // Runs after the fragment is added, so ad settings arrive asynchronously and keep
            // their field defaults (shown, limit 2) until the fetch completes.
            setupRemoteConfig();

        }catch (Exception e ){}

    }
    @Override
    public void replaceFragment(Fragment newFragment, String title) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Uses add rather than replace, so any fragment already in fragment_content stays
            // underneath, and the title doubles as the fragment tag and the back-stack entry name.
            ft.add(R.id.fragment_content, newFragment, title);
            ft.addToBackStack(title);
            ft.commit();
        }catch (Exception e ){
            e.printStackTrace();
        }

    }
    @Override
    public void onBackPressed() {
        // The ad-free period takes priority over every other check and skips the ad path entirely.
        if (DictCommon.isAdFreePeriodActive(this)){
            goToHomeScreen();
            return;
        }

        if (!DictCommon.isPremiumUser(this) && showInterstitialAd && canShowAd()) {
            // A null ad means none has loaded yet, loading failed, or the loaded one was already
            // shown; in each case the activity simply finishes.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // The count grows only after the user dismisses the ad, so an ad that
                        // fails to show does not use up the daily allowance.
                        incrementAdCount();
                        finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        finish();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Drops the reference once shown so the same ad object is never shown
                        // twice; nothing in this class loads a replacement afterwards.
                        mInterstitialAd = null;
                    }
                });
            } else {
                finish();
            }
        } else {
            // Reached for premium users, when remote config turned ads off, or when today's cap is
            // used up.
            goToHomeScreen();
        }
    }
    private void initAd() {
        requestNewInterstitial();
    }
    private void setupRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // A one-hour minimum fetch interval means repeated visits within that hour reuse cached
        // values instead of fetching again.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // Local defaults from the XML resource supply the two keys if the fetch returns nothing
        // for them.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_version_code);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new RemoteConfigFetchListener(this, 1));
    }

    /**
     * Public static bridge that hands the completed fetch task to the private handler, letting
     * code outside the activity trigger it without making the handler public.
     */
    public static void runRemoteConfigCallback(PrevoiusDayWordPagerActivity activity, Task task) {
        activity.onRemoteConfigFetchComplete(task);
    }

    private void onRemoteConfigFetchComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            // Values are read only on a successful fetch; on failure the fields keep their initial
            // defaults and no ad is loaded.
            showInterstitialAd = mFirebaseRemoteConfig.getBoolean("Word_of_the_day_interstitial_ads_visibility_fourth");
            // The long is cast to int. A limit of 0 or below skips loading here, and canShowAd
            // would also reject it.
            dailyAdLimit = (int) mFirebaseRemoteConfig.getLong("Word_of_the_day_interstitial_ads_daily_limit");
            if (showInterstitialAd && dailyAdLimit > 0) {
                initAd();
            }
        }
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getResources().getString(R.string.ad_unit_id_for_interstitialAd), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Clearing the field on failure makes onBackPressed take the plain finish
                        // path.
                        mInterstitialAd = null;
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Video_Url is shared static state, and clearing it on both stop and destroy keeps a stale
        // value from outliving this screen.
        GoogleApiConstants.Video_Url = "";
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        GoogleApiConstants.Video_Url = "";
    }

}
