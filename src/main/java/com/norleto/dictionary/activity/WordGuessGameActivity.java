/*
 * Hosts the word-guess game in a single fragment, which can be seeded with a HangmanGameInfo
 * passed in the intent under hangman_info. On creation it locks portrait below Android O, sets up
 * the toolbar and cancels the offline notification. It also logs analytics when launched from a
 * notification and loads a banner ad and a native ad. Back and toolbar navigation both end in
 * loadAdOnExitActivity, which simply finishes.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AdsManager;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.datamodel.HangmanGameInfo;
import com.norleto.dictionary.fragments.WordGuessGameFragment;
import com.norleto.dictionary.utils.DebugHandler;

public class WordGuessGameActivity extends CommonBaseActivity {

    LinearLayout bottom_ads_layout;
    LinearLayout fragment_content;
    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Back is overridden without calling super, so the back-stack entry added by replaceFragment
     * is not popped; the activity finishes instead.
     */
    @Override
    public void onBackPressed()
    {

        Toolbar toolbar = findViewById(R.id.toolbar);

        loadAdOnExitActivity(toolbar);
    }

    private void loadAdOnExitActivity(Toolbar toolbar)
    {
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced only on versions before Android O; newer versions keep the
        // orientation declared elsewhere.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_word_guess_game);
        setToolBarTitle(getResources().getString(R.string.word_guess_game));
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        fragment_content = (LinearLayout) findViewById(R.id.fragment_content);
        bottom_ads_layout = (LinearLayout) findViewById(R.id.bottom_ads_layout);

        // Clears the offline notification by its shared id, in case the game was opened from it.
        manager.cancel(GoogleApiConstants.OfflineNotificationId);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // If the intent supplied hangman info, the fragment is given it; otherwise it starts with
        // no preset info.
        HangmanGameInfo infoDtata = (HangmanGameInfo) getIntent().getSerializableExtra("hangman_info");

         if(infoDtata!=null)
         {
             WordGuessGameFragment gamefrag = new WordGuessGameFragment();
             gamefrag.setHangmanInfo(infoDtata);
             replaceFragment(gamefrag, "WordGuessGameFragment");
         }
         else
         {
             replaceFragment(new WordGuessGameFragment(), "WordGuessGameFragment");
         }

        // Defaults to 0, so only an explicit 1 counts as a notification launch. That case sends
        // one AnalyticsManager event and two Firebase events: word_guess_game with an origin, and
        // notification with an action.
        int from_notification = getIntent().getIntExtra("from_notification", 0);

        //sending notification analytics

        if (from_notification == 1) {
            AnalyticsManager.sendAnalyticsEvent(this, "Offline Analytic", "Word Guess Game", "Click Notification");

            Bundle params = new Bundle();
            params.putString("origin", "notification");
            mFirebaseAnalytics.logEvent("word_guess_game", params);

            Bundle bundle = new Bundle();
            bundle.putString("action", "notification_open");
            mFirebaseAnalytics.logEvent("notification", bundle);

        }

        InitializeAds();
        AdsManager.loadGoogleNativeAdsSandy(this, (FrameLayout) findViewById(R.id.ad_container_sandy), getResources().getString(R.string.update_list_adapter_native));

    }

    /**
     * Adds rather than replaces the fragment and records it on the back stack under tag.
     * Exceptions from the transaction are reported through DebugHandler instead of propagating.
     */
    @Override
    public void replaceFragment(Fragment frag, String tag) {
        try {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, frag, tag).addToBackStack(tag).commit();

        } catch (Exception e) {
            DebugHandler.ReportException(this, e);
        }
    }

    public void InitializeAds() {
        AdsManager.InitializeAds(this, R.id.ad, 1);
    }

    @Override
    public void setToolBarTitle(String toolbarTitle) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SpannableString s = new SpannableString(toolbarTitle);
        getSupportActionBar().setTitle(s);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitWithToolbar(WordGuessGameActivity.this, toolbar);
            }
        });

    }

    /**
     * Static helper the toolbar listener uses to reach the private exit method.
     */
    public static void exitWithToolbar(WordGuessGameActivity wordGuessGameActivity, Toolbar toolbar) {
        wordGuessGameActivity.loadAdOnExitActivity(toolbar);
    }
}
