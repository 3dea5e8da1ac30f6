/*
 * Shows a word-of-the-day entry passed in the intent. onCreate builds the page and toolbar and
 * logs analytics that tell today's word from an older one and a notification launch from the tile.
 * It also stores the access time, marks the word read on a background thread after a notification
 * launch, and may start loading a full-page ad. A 20-second timer, started on create or resume and
 * cancelled on pause, then checks Firebase sign-in and may sign in anonymously and prompt for
 * login. Leaving shows the loaded interstitial if there is one, and its dismissal finishes the
 * activity.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AdsManager;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.common.OfflineAnalyticCommon;
import com.norleto.dictionary.constants.IntentConstants;
import com.norleto.dictionary.datamodel.DictionaryWordofthedayData;
import com.norleto.dictionary.fragments.WordOfDayFragment;
import com.norleto.dictionary.marketing.AppRater;
import com.norleto.dictionary.presenter.UserLoginEvent;
import com.norleto.dictionary.utils.DebugHandler;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WordOfDayActivity extends CommonBaseActivity {

    /**
     * Holds the loaded interstitial. It is null when none has loaded yet, loading failed, ads are
     * off, or the ad has already been shown.
     */
    private InterstitialAd mInterstitialAd;
    private boolean isOriginNotification = false;
    /**
     * These flags guard the login timer: onCreate and onResume start it only when both are false.
     */
    private boolean dialogShown = false, timerStarted = false;
    private CountDownTimer timer;
    private FirebaseAnalytics mFirebaseAnalytics;

    private void initAd() {
        requestNewInterstitial();
    }

    /**
     * With an ad ready, back shows it and the ad's dismiss callback finishes the activity;
     * otherwise it goes to the home screen.
     */
    @Override
    public void onBackPressed() {
        if(mInterstitialAd!=null)
        {
            mInterstitialAd.show(this);
        }
        else
        {
            goToHomeScreen();
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        try {
            setContentView(R.layout.activity_word_of_day);

            // Starts the 20-second login timer before the page is built. The same check in
            // onResume keeps it from starting a second time.
            if (!this.dialogShown && !this.timerStarted)
                startTimer();
            DictionaryWordofthedayData wodData = (DictionaryWordofthedayData) getIntent().getSerializableExtra("notification_wod");
            if (wodData != null) {
                // Copies the word's video URL into the static GoogleApiConstants.Video_Url before
                // the fragment is added.
                GoogleApiConstants.Video_Url = wodData.video_url;
                setupWODPage(wodData);
            }

            setToolBarTitle(getResources().getString(R.string.wod), R.id.toolbar);
            if (wodData != null)
                AnalyticsManager.sendAnalyticsEvent(WordOfDayActivity.this, "WordOfDay", "read", wodData.word);
            Bundle bundle = new Bundle();
            String wod_title = getIntent().getStringExtra(IntentConstants.DATE_WORD);
            int from_notification = getIntent().getIntExtra("from_notification", 0);

            // Parsing yyyy-MM-dd gives midnight of that day, so comparing it with today's midnight
            // marks the event current only for today's word. If parsing fails, the exception is
            // caught and wod_date is left out of the bundle.
            String dateStr = wodData != null ? wodData.date : "";
            SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
            Date dateObj = null;
            try {
                dateObj = curFormater.parse(dateStr);
                Date currentZeroHourDate = getZeroTimeDate(new Date());

                int res = currentZeroHourDate.compareTo(dateObj);
                if (res == 0) {
                    bundle.putString("wod_date", "current");
                } else {
                    bundle.putString("wod_date", "previous");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }


            // from_notification defaults to 0. A value of 1 marks the launch as coming from a
            // notification; any other value records the origin as the WOD tile.
            if (from_notification == 1) {
                isOriginNotification = true;
                bundle.putString("origin", "notification");
                Bundle params = new Bundle();
                params.putString("notification_type", "word_of_day");
                mFirebaseAnalytics.logEvent("daily_notification_opened", params);


            } else bundle.putString("origin", "wod_tile");

            mFirebaseAnalytics.logEvent("word_of_day_details", bundle);


            //update last access of WOD time
            Long currentDate = DictCommon.getCurrentDate();
            currentDate = currentDate + 0;
            // Records the current time under the key wodAccessLastDate.
            OfflineAnalyticCommon.setOfflineAccessLastDate(this, currentDate, "wodAccessLastDate");

            // The read status is updated only for notification launches with a non-empty date-word
            // extra. It runs on a new thread so the main thread does not wait for it.
            if (from_notification == 1 && wod_title != null) {
                //update read status of WOD if user come from notification
                AnalyticsManager.sendAnalyticsEvent(this, "Offline Analytic", "Word Of The Day", "Click Notification");

                Bundle paramsNotifications = new Bundle();
                paramsNotifications.putString("action", "notification_open");
                mFirebaseAnalytics.logEvent("notification", paramsNotifications);


                if (!wod_title.equals("")) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //update read status of WOD
                            DictCommon.updateReadStatusOfWOD(wod_title, WordOfDayActivity.this);
                        }
                    }).start();
                }
            }


            // Loads an interstitial only when the FullPage ad setting is on. Otherwise the field
            // is cleared so back goes straight home.
            boolean interstitialAdStatus = AdsManager.getAdsVisibiltyStatus(getApplicationContext(),"FullPage");
            if (interstitialAdStatus) {
                //    Ad Intialisation
                initAd();
            }

            else {
                mInterstitialAd = null;
            }

        } catch (Exception e) {
            // Any failure while building the page is reported rather than thrown, and the activity
            // stays open with whatever was already set up.
            DebugHandler.ReportException(this, e);
        }
    }

    /**
     * Sets the time of day to midnight in the default time zone; for example, 15:42:07.123 becomes
     * 00:00:00.000 on the same day. The argument itself is not modified.
     */
    public static Date getZeroTimeDate(Date fecha) {
        Date res = fecha;
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(fecha);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        res = calendar.getTime();

        return res;
    }

    /**
     * A signed-in, non-anonymous user is marked logged in and a UserLoginEvent is posted.
     * Otherwise an anonymous sign-in starts, and on success the user is moved to the guest_user
     * topic, marked as guest and shown the login dialog.
     */
    private void showLoginDialogOrNot() {
        FirebaseAuth mAuth;
        mAuth = FirebaseAuth.getInstance();
        FirebaseUser mUser = mAuth.getCurrentUser();

        if (mUser != null && !mUser.isAnonymous()) {
            AppAccountManager.setFirebaseLoginStatus(true, this);
            EventBus.getDefault().post(new UserLoginEvent(true));
        } else {
            mAuth.signInAnonymously()
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                FirebaseUser user = mAuth.getCurrentUser();
                                if (user != null && user.isAnonymous()) {
                                    FirebaseMessaging.getInstance().subscribeToTopic("guest_user");
                                    FirebaseMessaging.getInstance().unsubscribeFromTopic("logged_user");
                                    AppAccountManager.setLoginStatus(WordOfDayActivity.this, GoogleApiConstants.LOGIN_STATUS_GUEST);
                                    AppRater.showLoginDialog(WordOfDayActivity.this);
                                }
                            }

                        }
                    });

        }

    }

    /**
     * Fires once after 20 seconds; the one-second ticks do nothing. onFinish nulls timer but
     * leaves timerStarted true, so a later onPause has nothing to cancel and onResume does not
     * restart it. As a result the login check runs once per activity, unless the screen is paused
     * before the timer fires.
     */
    private void startTimer() {
        timer = new CountDownTimer(20000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                timer = null;
                if (!isDialogShown())
                    showLoginDialogOrNot();
            }
        }.start();
        this.timerStarted = true;
    }

    /**
     * Only a timer that is still running resets timerStarted, which lets onResume start a fresh
     * 20-second countdown.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timerStarted = false;
        }
    }

    public boolean isDialogShown() {
        return dialogShown;
    }

    public InterstitialAd getInterstitialAd() {
        return this.mInterstitialAd;
    }

    public void setInterstitialAd(InterstitialAd interstitialAd) {
        this.mInterstitialAd = interstitialAd;
    }

    /**
     * Loading is asynchronous, and the field stays null until onAdLoaded, so a back press before
     * then goes home.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getResources().getString(R.string.ad_unit_id_for_interstitialAd), adRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        setInterstitialAd(interstitialAd);
                        // Dismissal finishes the activity, which is how back completes after an
                        // ad. A failed show clears the ad and also finishes.
                        getInterstitialAd().setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                setInterstitialAd(null);
                                finish();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                setInterstitialAd(null);

                            }
                        });

                    }

                    // A failed load leaves the field null, so exits fall back to going home.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        setInterstitialAd(null);

                    }
                });


    }

    /**
     * Shows the entry by adding a WordOfDayFragment built from it into fragment_content.
     */
    private void setupWODPage(DictionaryWordofthedayData dwod) {
        replaceFragment(WordOfDayFragment.newInstance(dwod, false), "WordOfDayFragment", R.id.fragment_content);
    }

    public void setToolBarTitle(String toolbarTitle, int toolbar_Id) {
        Toolbar toolbar = findViewById(toolbar_Id);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SpannableString s = new SpannableString(toolbarTitle);
        getSupportActionBar().setTitle(s);

        // Navigation calls finish first, then shows the interstitial if one is loaded, or else
        // runs the same back logic.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                if (getInterstitialAd() != null)
                    getInterstitialAd().show(WordOfDayActivity.this);
                else {
                    onBackPressed();
                }
            }
        });
    }

    /**
     * Stops a pending login countdown so it cannot fire while the screen is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        cancelTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.dialogShown && !this.timerStarted)
            startTimer();
    }
}
