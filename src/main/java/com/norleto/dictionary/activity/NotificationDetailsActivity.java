/*
 * Shows one announcement article on a toolbar screen by hosting an AnnouncementFragment, logs
 * analytics for the visit, and preloads one interstitial ad. onCreate reads the announcement id,
 * an optional category and the from_notification flag from the launching intent, then starts
 * loading the ad. How the user leaves depends on that flag: when it is 1, both Back and toolbar Up
 * go straight to DictionaryMainActivity; otherwise Back tries to show the loaded ad first and Up
 * just finishes. The ad callbacks and showAds share mInterstitialAd, which is null until a load
 * succeeds and again after the ad is shown or fails.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.OfflineAnalyticCommon;
import com.norleto.dictionary.constants.IntentConstants;
import com.norleto.dictionary.fragments.AnnouncementFragment;
import com.norleto.dictionary.utils.DebugHandler;

public class NotificationDetailsActivity extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Copy of the from_notification intent extra. A value of 1 means the screen was opened from a
     * notification; any other value, 0 by default, means it was reached from inside the app.
     */
    private int notification;

    /**
     * Holds the loaded ad from the load callback until showAds uses it. Null means no ad is ready
     * to show.
     */
    private InterstitialAd mInterstitialAd;

    public NotificationDetailsActivity() {
    }

    private void initAd() {
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load runs asynchronously, so a Back press before onAdLoaded runs finds the field
        // still null and opens the main screen without an ad.
        InterstitialAd.load(this, getResources().getString(R.string.ad_unit_id_for_interstitialAd), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;

                // The content callback is attached before any show call, so both dismissal and a
                // failed show end at DictionaryMainActivity, the same place a Back press with no
                // ad leads.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        mInterstitialAd = null;
                        backToMainActivity();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing the reference once the ad is shown means a later showAds call
                        // goes straight to the main screen instead of reusing the consumed ad.
                        mInterstitialAd = null;
                    }


                    @Override
                    public void onAdDismissedFullScreenContent() {
                        backToMainActivity();
                    }
                });


            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // A failed load leaves the field null, so later Back presses skip the ad.
                mInterstitialAd = null;
            }



        });
    }

    /**
     * Finishing after starting the main screen keeps this activity from staying beneath it.
     */
    public void backToMainActivity() {
        Intent intent = new Intent(this, DictionaryMainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // For a value of 1 the ad is skipped. Any other value goes through showAds, which itself
        // opens the main screen when no ad is ready or the user is premium.
        if(notification == 1){
            backToMainActivity();
        }else {
            showAds();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Any exception during setup is passed to DebugHandler instead of propagating, so a
        // failure partway leaves out the later steps, such as the fragment or the ad load.
        try {
            setContentView(R.layout.activity_notification_details);
            AnalyticsManager.sendAnalyticsEvent(this, "Article", "detailview", "");
            setToolBarTitle("Vocabulary Tips");

            int id = getIntent().getIntExtra(IntentConstants.ANNOUNCEMENT_ID, 0);
            String category = getIntent().getStringExtra(IntentConstants.CATEGORY);
            // Kept in a field because onBackPressed and the toolbar Up listener read it later.
            notification = getIntent().getIntExtra("from_notification",0);

            Fragment newsDetailsFragment = new AnnouncementFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(IntentConstants.ANNOUNCEMENT_ID, id);

            // The category reaches the fragment only when it equals ANNOUNCEMENT_CATEGORY. A
            // missing or different value is left out of the arguments.
            if(category != null && category.equals(IntentConstants.ANNOUNCEMENT_CATEGORY))
                bundle.putString(IntentConstants.CATEGORY, category);
            newsDetailsFragment.setArguments(bundle);
            replaceFragment(newsDetailsFragment, "AnnouncementFragment");

            Long dateMilli = DictCommon.getCurrentDate();
            // Records the current date under the articleAccessLastDate key for offline analytics.
            OfflineAnalyticCommon.setOfflineAccessLastDate(this, dateMilli, "articleAccessLastDate");

            if(getIntent().getIntExtra("from_notification",0) == 1){
                AnalyticsManager.sendAnalyticsEvent(this, "Offline Analytic", "Article Notification", "Click Notification");

                Bundle bunlda = new Bundle();
                bunlda.putString("action", "notification_open");
                mFirebaseAnalytics.logEvent("notification", bunlda);

            }

            initAd();



        } catch (Exception e) {
            DebugHandler.ReportException(this, e);
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsManager.AddTrackEvent(this, "NotificationDetailsActivity");
    }

    /**
     * Adds the fragment to fragment_content rather than replacing it, and pushes the transaction
     * on the back stack under the same name. Any exception from the transaction is caught and
     * ignored.
     */
    public void replaceFragment(Fragment newFragment, String fragmentName) {

        try {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction.add(R.id.fragment_content, newFragment, fragmentName);
            transaction.addToBackStack(fragmentName);

            transaction.commit();
        } catch (Exception e) {
        }
    }

    public void setToolBarTitle(String title) {
        // Needs the layout from setContentView in place, because it looks up the toolbar there and
        // installs it as the action bar before setting the title.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SpannableString text = new SpannableString(title);

        getSupportActionBar().setTitle(text);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up follows the same flag as Back, but when the screen was not opened from a
                // notification it only finishes, without trying the ad.
                if(getNotification(NotificationDetailsActivity.this) == 1){
                    backToMainActivity();
                }else {
                    finish();
                }
            }
        });
    }

    /**
     * These static accessors expose private fields to code that holds only the activity reference,
     * such as the anonymous Up listener above.
     */
    public static int getNotification(NotificationDetailsActivity notificationDetailsActivity) {
        return notificationDetailsActivity.notification;
    }
    public  void showAds(){

        // The ad is shown only when one is loaded and the user is not premium; in that case the
        // dismissal or failure callback then opens the main screen. In every other case the main
        // screen opens right away.
        if(mInterstitialAd != null && !DictCommon.isPremiumUser(this)) {
            mInterstitialAd.show(this);
        } else {
            backToMainActivity();
        }
    }

    public static InterstitialAd getInterstitialAd(NotificationDetailsActivity activity) {
        return activity.mInterstitialAd;
    }

    public static void setInterstitialAd(NotificationDetailsActivity activity, InterstitialAd interstitialAd) {
        activity.mInterstitialAd = interstitialAd;
    }
}
