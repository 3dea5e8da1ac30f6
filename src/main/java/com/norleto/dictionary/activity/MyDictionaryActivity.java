/*
 * Hosts a three-page pager of saved words, search history and community fragments beside a
 * navigation drawer whose highlighted entry tracks the current page. The starting page comes from
 * the "account_tab_position" extra or, for a VIEW intent, from the last path segment of its data,
 * and it must be settled before onCreate builds the drawer and the pager. A drawer click is only
 * recorded in onClick; sandyClicked acts on the recorded view id once the drawer has finished
 * closing. A 20-second timer started in onCreate or onResume triggers an anonymous sign-in and a
 * login prompt, and a UserLoginEvent posted on the event bus refreshes the drawer profile.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.analytics.EcommerceAnalytics;
import com.norleto.dictionary.common.AdsManager;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.common.SettingsManager;
import com.norleto.dictionary.fragments.CommunityFragment;
import com.norleto.dictionary.fragments.SavedWordsFragment;
import com.norleto.dictionary.fragments.SearchHistoryFragment;
import com.norleto.dictionary.marketing.AppRater;
import com.norleto.dictionary.presenter.UserLoginEvent;
import com.norleto.dictionary.translateText.TranslatorMainActivity;
import com.norleto.dictionary.ui.trialpremium.TrailPremiumActivity;
import com.norleto.dictionary.utils.Utils;
import com.norleto.dictionary.videos.VideoActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so that one handler serves every drawer entry registered in
 * setUpDrawerClickListener and onResume.
 */
public class MyDictionaryActivity extends CommonBaseActivity implements View.OnClickListener {
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Null until onCreate finds it; onBackPressed, sandyClicked and the tab listener dereference
     * it, so they rely on onCreate having run.
     */
    ViewPager viewPager;
    private Adapter adapter;
    private CountDownTimer timer;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set together by onClick when a drawer entry other than the highlighted one is tapped;
     * onDrawerClosed clears the flag and sandyClicked dispatches on the stored id.
     */
    private boolean isClickedSandy;
    private int viewIdSandy;
    /**
     * Current pager position (0 saved words, 1 search history, 2 community) and the drawer
     * TextView id highlighted for it; the code paths that change one also change the other, so the
     * highlight and the page agree.
     */
    private int activeTabPosition;
    private int activeDrawerId;
    /**
     * Requested starting page, read from the intent extra and possibly overridden by onNewIntent;
     * setUpDrawerClickListener and setupViewPager read it during onCreate.
     */
    private int tabPosition;
    private boolean dialogShown = false;
    /**
     * Set once the login timer has been created; nothing here clears it, so onResume does not
     * start a second timer after onPause has cancelled the first.
     */
    private boolean timerStarted = false;

    /**
     * The null check covers onPause running before any timer exists; cancelling stops onFinish, so
     * no login prompt appears while the activity is paused.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Installs the toolbar as the action bar, wires the drawer entries through
     * setUpDrawerClickListener, then attaches a drawer toggle whose close callback runs any
     * pending drawer action. It must run after tabPosition is final, because
     * setUpDrawerClickListener reads it.
     */
    private void initializeDrawer() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        setUpDrawerClickListener();

        // getSupportActionBar returns the toolbar here because setSupportActionBar ran just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        // The toggle subclass hooks three drawer events: closing runs the deferred click action,
        // sliding adjusts the status-bar flags, and opening records a product impression for the
        // drawer.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // Acting here instead of in onClick means the new screen or page switch happens
                // after the drawer has closed; the flag is reset first, so a later close without a
                // click does nothing.
                if (isSandyClicked(MyDictionaryActivity.this)) {
                    resetSandyClicked(MyDictionaryActivity.this);
                    sandyClicked();
                }
            }

            public void onDrawerSlide(View drawer, float slideOffset) {
                // The status-bar changes are best effort: any exception is printed, and the
                // finally block still passes the slide to the toggle so its own slide handling
                // runs.
                try {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    super.onDrawerSlide(drawer, slideOffset);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                EcommerceAnalytics.measureProductImpressions(MyDictionaryActivity.this,"app_drawer");
            }
        };
        // The navigation button performs back navigation instead of toggling the drawer,
        // consistent with the drawer indicator being disabled below.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // With the indicator off, the toggle draws no drawer icon; syncState then aligns the
        // toggle with the drawer's current open or closed state.
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }

    /**
     * These static accessors read and write the instance fields; the tab listener in onCreate and
     * the timer call them with MyDictionaryActivity.this.
     */
    public static int getActiveDrawerId(MyDictionaryActivity activity) {
        return activity.activeDrawerId;
    }

    public static int getActiveTabPosition(MyDictionaryActivity activity) {
        return activity.activeTabPosition;
    }

    /**
     * Reads the profile image saved in the app's internal files directory, decodes it and shows it
     * with rounded corners in the drawer header. The stream is closed in finally even if decoding
     * throws. A missing file is printed and leaves the header image as it was, so a logged-in user
     * without a stored image keeps whatever picture the view already had.
     */
    private void loadImageFromStorage() {
        try {
            File f = new File(getFilesDir() + "/HinkhojprofileImage.png");
            FileInputStream in = new FileInputStream(f);
            Bitmap image;
            try {
                image = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            ImageView img = findViewById(R.id.profile_image);
            // Clearing the background removes the default user icon that onResume sets, so only
            // the decoded bitmap shows.
            img.setBackgroundResource(0);
            img.setImageBitmap(Utils.getRoundedCornerBitmap(image));
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isDialogShown(MyDictionaryActivity activity) {
        return activity.dialogShown;
    }

    public static boolean isSandyClicked(MyDictionaryActivity activity) {
        return activity.isClickedSandy;
    }

    public static void setActiveDrawerId(MyDictionaryActivity activity, int id) {
        activity.activeDrawerId = id;
    }

    public static void setActiveTabPosition(MyDictionaryActivity activity, int position) {
        activity.activeTabPosition = position;
    }

    public static void resetSandyClicked(MyDictionaryActivity activity){
        activity.isClickedSandy = false;
    }

    /**
     * Entry point used by the timer's onFinish.
     */
    public static void showLoginDialog(MyDictionaryActivity activity) {
        activity.showLoginDialogOrNot();
    }

    /**
     * Shows the account name and stored image only when the login status equals
     * LOGIN_STATUS_SUCCESS; any other status, guest included, shows the guest label. It is called
     * during drawer setup, on resume and whenever a UserLoginEvent arrives.
     */
    private void setDrawerProfile() {
        TextView name = findViewById(R.id.profile_name);
        if (AppAccountManager.getLoginStatus(this) == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
            name.setText(AppAccountManager.GetName(this));
            loadImageFromStorage();
        } else
            name.setText(R.string.guest);
    }

    /**
     * Chooses the visibility of the trial entry and the premium entry. A premium user has both
     * hidden. Otherwise, with showTrialDrawer set, a user on trial sees only the premium entry, a
     * user whose trial has not expired sees both, and a user whose trial has expired sees only the
     * premium entry. Without showTrialDrawer, only the premium entry shows.
     */
    private void setTrialDrawer() {
        if (DictCommon.isPremiumUser(this)) {
            findViewById(R.id.trail_premium_drawer).setVisibility(View.GONE);
            findViewById(R.id.premium_layout).setVisibility(View.GONE);
        } else if(DictionaryMainActivity.showTrialDrawer) {
            if (DictCommon.isUserOnPremiumTrial(this)) {
                findViewById(R.id.trail_premium_drawer).setVisibility(View.GONE);
                findViewById(R.id.premium_layout).setVisibility(View.VISIBLE);
            } else if (!DictCommon.isUserTrialExpired(this)) {
                findViewById(R.id.trail_premium_drawer).setVisibility(View.VISIBLE);
                findViewById(R.id.premium_layout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.trail_premium_drawer).setVisibility(View.GONE);
                findViewById(R.id.premium_layout).setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(R.id.trail_premium_drawer).setVisibility(View.GONE);
            findViewById(R.id.premium_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Besides registering click handlers, this maps tabPosition to the drawer entry to highlight
     * and copies it into activeTabPosition. For example, tabPosition 1 highlights
     * search_history_txt and sets activeTabPosition to 1. Values other than 0 to 2 leave
     * activeDrawerId at the id set in onCreate, while activeTabPosition still takes the value.
     */
    private void setUpDrawerClickListener() {
        switch (tabPosition) {
            case 0:
                activeDrawerId = R.id.saved_word_txt;
                break;
            case 1:
                activeDrawerId = R.id.search_history_txt;
                break;
            case 2:
                activeDrawerId = R.id.community_text;
                break;
        }
        activeTabPosition = tabPosition;

        ((TextView) findViewById(activeDrawerId)).setBackground(getResources().getDrawable(R.drawable.selected_drawer));

        // The premium and trial entries are configured only for non-premium users with ads
        // enabled. onResume repeats this block, so the drawer reflects premium or trial changes
        // made while another screen was in front.
        if (!DictCommon.isPremiumUser(this) && AppAccountManager.isAdsEnabled(this)) {
            findViewById(R.id.premium_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.premium_layout).setOnClickListener(this);

            // about_us_txt is hidden but keeps a click handler; its branch in sandyClicked only
            // logs an analytics event.
            findViewById(R.id.about_us_txt).setVisibility(View.GONE);
            findViewById(R.id.about_us_txt).setOnClickListener(this);

            findViewById(R.id.trail_premium_drawer).setOnClickListener(this);
            if(DictionaryMainActivity.showTrialDrawer)
                setTrialDrawer();
            else {
                findViewById(R.id.trail_premium_drawer).setVisibility(View.GONE);
                findViewById(R.id.premium_layout).setVisibility(View.VISIBLE);
            }
        }

        // premium_layout gets its handler here for every user, including those skipped by the
        // block above; whether it shows depends on its visibility.
        findViewById(R.id.premium_layout).setOnClickListener(this);
        findViewById(R.id.home_item).setOnClickListener(this);
        findViewById(R.id.community_text).setOnClickListener(this);
        findViewById(R.id.saved_word_txt).setOnClickListener(this);
        findViewById(R.id.search_history_txt).setOnClickListener(this);
        findViewById(R.id.language_translation_sandy).setOnClickListener(this);
        findViewById(R.id.share_earn_txt).setOnClickListener(this);
        findViewById(R.id.feedback_txt).setOnClickListener(this);
        findViewById(R.id.account_info_layout).setOnClickListener(this);
        findViewById(R.id.add_question_community).setOnClickListener(this);
        findViewById(R.id.notification_txt).setOnClickListener(this);
        findViewById(R.id.contribution_txt).setOnClickListener(this);
        findViewById(R.id.facebook_icon).setOnClickListener(this);
        findViewById(R.id.youtube_icon).setOnClickListener(this);
        findViewById(R.id.twitter_icon).setOnClickListener(this);
        findViewById(R.id.instagram_icon).setOnClickListener(this);
        findViewById(R.id.invite_friends).setOnClickListener(this);
        findViewById(R.id.about_norleto).setOnClickListener(this);
        findViewById(R.id.smart_search).setOnClickListener(this);
        findViewById(R.id.youtube_video).setOnClickListener(this);

        setDrawerProfile();

        // The language dialog appears once per app version: when the stored data version differs
        // from the installed version code, the dialog is shown and the stored value is updated.
        // For example, stored 41 and installed 42 shows the dialog and stores 42, so the next
        // launch skips it. The check is skipped entirely when the Hindi language setting is
        // visible.
        int dbVersion = DictCommon.getAppDataVersion(this);
        int appVersion = DictCommon.getAppVersion(this);
        TextView versionName = findViewById(R.id.version);
        versionName.setText("Version: " + DictCommon.getAppVersionName(this));
        if (!SettingsManager.isHindiLanguageVisible(this)) {
            if (dbVersion != appVersion) {
                AppRater.showLanguageDialog(this);
                DictCommon.setAppDataVersion(this, appVersion);
            }
        }
    }

    /**
     * The page order (0 saved words, 1 search history, 2 community) must match the switches in
     * setUpDrawerClickListener, onNewIntent, onTabSelected and sandyClicked, and the cast in
     * onBackPressed, which assumes position 0 holds a SavedWordsFragment.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new Adapter(getSupportFragmentManager());
        adapter.addFragment(new SavedWordsFragment(), getString(R.string.saved_word));
        adapter.addFragment(new SearchHistoryFragment(), getString(R.string.search_history));
        adapter.addFragment(new CommunityFragment(), getString(R.string.my_community));

        viewPager.setAdapter(adapter);
        // Opens on the requested page before onCreate wires the tab strip to the pager.
        viewPager.setCurrentItem(tabPosition);
        setFragmentBackgroundColor(viewPager);

    }

    /**
     * Signs in anonymously when there is no current user or the user is anonymous. For a user with
     * a full account it instead records the login and broadcasts a UserLoginEvent, which this
     * activity's onEventMainThread also receives.
     */
    private void showLoginDialogOrNot() {
        final FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser user = mAuth.getCurrentUser();
        if (user == null || user.isAnonymous()) {
            mAuth.signInAnonymously()
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            // On success the user is read again and checked; only an anonymous
                            // user is moved to the guest topic, marked LOGIN_STATUS_GUEST and
                            // shown the login dialog. A failed task does nothing.
                            if (task.isSuccessful()) {
                                FirebaseUser user = mAuth.getCurrentUser();
                                if(user != null && user.isAnonymous()) {
                                    FirebaseMessaging.getInstance().subscribeToTopic("guest_user");
                                    FirebaseMessaging.getInstance().unsubscribeFromTopic("logged_user");
                                    AppAccountManager.setLoginStatus(MyDictionaryActivity.this, GoogleApiConstants.LOGIN_STATUS_GUEST);
                                    AppRater.showLoginDialog(MyDictionaryActivity.this);
                                }
                            }
                        }
                    });
        } else if (user != null && !user.isAnonymous())
        {
            AppAccountManager.setFirebaseLoginStatus(true, this);
            EventBus.getDefault().post(new UserLoginEvent(true));
        }
    }

    /**
     * Counts down 20000 ms with 1000 ms ticks. The ticks are ignored and only the finish matters,
     * so the login check runs 20 seconds after the start unless onPause cancels it first.
     */
    private void startTimer() {
        timer = new CountDownTimer(20000, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                if (!isDialogShown(MyDictionaryActivity.this)){
                    showLoginDialog(MyDictionaryActivity.this);
                }
            }
        }.start();
        timerStarted = true;
    }

    /**
     * Back is first offered to the saved-words fragment when that page is showing. After that it
     * steps the pager back one page at a time and leaves the activity only from page 0. For
     * example, on page 2 back moves to page 1, a second press moves to page 0, and a third press
     * runs the default back unless the fragment consumes it.
     */
    @Override
    public void onBackPressed() {
        boolean callSuperMethod =true;

        // FragmentPagerAdapter tags its fragments as "android:switcher:<pagerId>:<position>"
        Fragment fragmentAtPos0 = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + viewPager.getCurrentItem());
        // The lookup returns null if the pager has not yet created the page-0 fragment; back is
        // then not offered to it.
        if(viewPager.getCurrentItem() == 0 && fragmentAtPos0 != null) {
            // A true return means the fragment handled back itself, so callSuperMethod becomes
            // false and both the pager and the activity stay as they are.
            callSuperMethod = !((SavedWordsFragment) fragmentAtPos0).onBackPressed();
        }

        if(callSuperMethod ) {
            if (viewPager.getCurrentItem() == 0)
                super.onBackPressed();
            else if (viewPager.getCurrentItem() != 0)
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            else
                viewPager.setCurrentItem(0);
        }
    }

    /**
     * Tapping the entry that is already highlighted only closes the drawer. Any other entry stores
     * its id for sandyClicked, which runs from onDrawerClosed. For example, with search history
     * showing, tapping search_history_txt does nothing more, while tapping saved_word_txt switches
     * to page 0 after the drawer closes.
     */
    @Override
    public void onClick(View view) {
        if (activeDrawerId != view.getId()) {
            isClickedSandy = true;
            viewIdSandy = view.getId();
        }
        mDrawerLayout.closeDrawers();
    }

    /**
     * Order matters here. tabPosition must be read from the extra, and possibly overridden by
     * onNewIntent, before initializeDrawer and setupViewPager use it. The activeTabPosition set
     * during drawer setup then selects the starting tab.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_my_dictionary);
        LinearLayout mLayout = findViewById(R.id.adsLayoutActivity);
        // Ads are initialized only while the ad container is still empty.
        if (mLayout.getChildCount() <= 0) {
            AdsManager.InitializeAds(this, R.id.ad, 94);
        }

        if(!dialogShown && !timerStarted){
            startTimer();
        }

        setToolBarTitle(getString(R.string.my_dictionary));

        activeTabPosition = 0;
        activeDrawerId = R.id.saved_word_txt;

        tabPosition = getIntent().getIntExtra("account_tab_position",0);

        // Passing the launch intent through onNewIntent applies a VIEW deep link on first launch
        // as well.
        onNewIntent(getIntent());

        initializeDrawer();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Paired with unregister in onDestroy; the registration lets onEventMainThread receive
        // UserLoginEvent.
        EventBus.getDefault().register(this);

        viewPager = findViewById(R.id.viewpager);
        if (viewPager != null) {
            setupViewPager(viewPager);
            // A limit of 4 exceeds the three pages, so every fragment stays alive while switching.
            viewPager.setOffscreenPageLimit(4);
        }

        TabLayout tabLayout = findViewById(R.id.tabs);

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.tab_text_color_unselected), ContextCompat.getColor(this,R.color.tab_text_color_selected));
        // Selects the starting tab and gives it the rounded selected background; the listener
        // below handles later changes.
        tabLayout.getTabAt(activeTabPosition).select();
        tabLayout.getTabAt(activeTabPosition).view.setBackgroundResource(R.drawable.button_round_shape);

        tabLayout.setBackgroundResource(R.drawable.button_round_shape_app_theme);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab gets the rounded background and onTabUnselected clears it. The
                // drawer highlight moves from the old entry to the one mapped from the new
                // position, and the pager follows the tab.
                tab.view.setBackgroundResource(R.drawable.button_round_shape);
                ((TextView) findViewById(MyDictionaryActivity.getActiveDrawerId(MyDictionaryActivity.this))).setBackground(getResources().getDrawable(R.drawable.custom_ripple));
                MyDictionaryActivity.setActiveTabPosition(MyDictionaryActivity.this, tab.getPosition());
                switch (MyDictionaryActivity.getActiveTabPosition(MyDictionaryActivity.this)) {
                    case 0:
                        MyDictionaryActivity.setActiveDrawerId(MyDictionaryActivity.this, R.id.saved_word_txt);
                        break;
                    case 1:
                        MyDictionaryActivity.setActiveDrawerId(MyDictionaryActivity.this, R.id.search_history_txt);
                        break;
                    case 2:
                        MyDictionaryActivity.setActiveDrawerId(MyDictionaryActivity.this, R.id.community_text);
                        break;
                }
                ((TextView) findViewById(MyDictionaryActivity.getActiveDrawerId(MyDictionaryActivity.this))).setBackground(getResources().getDrawable(R.drawable.selected_drawer));
                viewPager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.view.setBackgroundResource(0);
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * unregister is guarded so that a failure cannot skip super.onDestroy, which runs in finally.
     */
    @Override
    public void onDestroy() {
        try{
            EventBus.getDefault().unregister(this);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            super.onDestroy();
        }
    }

    /**
     * The event bus calls this method by reflection, hence the unused-warning suppression. The
     * onEventMainThread name makes it deliver UserLoginEvent on the main thread, so the drawer
     * views can be updated directly; any exception is printed.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(UserLoginEvent event){
        try {
            setDrawerProfile();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * For a VIEW intent, the text after the last slash of the data selects the starting page: a
     * data string ending in /search_history gives tabPosition 1. An unmatched segment, another
     * action or missing data leaves tabPosition unchanged.
     */
    @Override
    public void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        String action = intent.getAction();
        String data = intent.getDataString();
        if (Intent.ACTION_VIEW.equals(action) && data != null){
            String finalLastParam = data.substring(data.lastIndexOf("/") + 1);
            switch (finalLastParam) {
                case "save_word":
                    tabPosition = 0;
                    break;
                case "search_history":
                    tabPosition = 1;
                    break;
                case "my_community":
                    tabPosition = 2;
                    break;
            }
        }
    }

    /**
     * Cancelling here stops a pending login prompt while the activity is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        cancelTimer();
    }

    /**
     * Refreshes drawer state that may have changed while another screen was in front: the login
     * display and the premium and trial entries. The whole body is wrapped, so any exception is
     * printed instead of interrupting the resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if(!dialogShown && !timerStarted){
                startTimer();
            }

            // For any status other than success, the header reverts to the guest label and the
            // default icon; clearing the drawable removes a bitmap set by loadImageFromStorage.
            if (AppAccountManager.getLoginStatus(this) != GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
                TextView name = findViewById(R.id.profile_name);
                name.setText(R.string.guest);
                ImageView image = findViewById(R.id.profile_image);
                image.setImageDrawable(null);
                image.setBackground(getResources().getDrawable(R.drawable.user_icon));
            } else {
                setDrawerProfile();
            }
            if(!DictCommon.isPremiumUser(this) && AppAccountManager.isAdsEnabled(this)){
                findViewById(R.id.premium_layout).setOnClickListener(this);

                findViewById(R.id.about_us_txt).setVisibility(View.GONE);
                findViewById(R.id.about_us_txt).setOnClickListener(this);

                findViewById(R.id.trail_premium_drawer).setOnClickListener(this);
                if(DictionaryMainActivity.showTrialDrawer)
                    setTrialDrawer();
                else {
                    findViewById(R.id.trail_premium_drawer).setVisibility(View.GONE);
                    findViewById(R.id.premium_layout).setVisibility(View.VISIBLE);
                }

            }
            // Premium users with ads disabled lose both the premium and about-us entries; other
            // combinations keep the visibility set above or in setUpDrawerClickListener.
            if(DictCommon.isPremiumUser(this) && !AppAccountManager.isAdsEnabled(this)){
                findViewById(R.id.premium_layout).setVisibility(View.GONE);
                findViewById(R.id.about_us_txt).setVisibility(View.GONE);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the drawer entry stored in viewIdSandy. Every branch except
     * add_question_community logs a nav_bar analytics event with an action_name, and most then
     * open a screen or an external page. The three list entries switch pages in place instead. An
     * id that matches no case does nothing.
     */
    public void sandyClicked() {
        Bundle bundle = new Bundle();
        switch (viewIdSandy) {
            case R.id.home_item:
                AnalyticsManager.sendAnalyticsEvent(MyDictionaryActivity.this, "Main", "Click", "HOME_ITEM");
                bundle.putString("action_name", "home_activity");
                mFirebaseAnalytics.logEvent("nav_bar", bundle);
                Intent intent1 = new Intent(MyDictionaryActivity.this, DictionaryMainActivity.class);
                startActivity(intent1);
                break;
            case R.id.saved_word_txt:
                AnalyticsManager.sendAnalyticsEvent(MyDictionaryActivity.this, "Main", "Click", "SAVED_WORDS");
                bundle.putString("action_name", "saved_word");
                mFirebaseAnalytics.logEvent("nav_bar", bundle);

                ((TextView) findViewById(activeDrawerId)).setBackground(getResources().getDrawable(R.drawable.custom_ripple));
                activeDrawerId = viewIdSandy;
                activeTabPosition = 0;
                ((TextView) findViewById(activeDrawerId)).setBackground(getResources().getDrawable(R.drawable.selected_drawer));
                viewPager.setCurrentItem(activeTabPosition);
                break;
            case R.id.search_history_txt:
                AnalyticsManager.sendAnalyticsEvent(MyDictionaryActivity.this, "Main", "Click", "SEARCH_HISTORY");
                bundle.putString("action_name", "search_history");
                mFirebaseAnalytics.logEvent("nav_bar", bundle);

                ((TextView) findViewById(activeDrawerId)).setBackground(getResources().getDrawable(R.drawable.custom_ripple));
                activeDrawerId = viewIdSandy;
                activeTabPosition = 1;
                ((TextView) findViewById(activeDrawerId)).setBackground(getResources().getDrawable(R.drawable.selected_drawer));
                viewPager.setCurrentItem(activeTabPosition);
                break;
            case R.id.community_text:
                AnalyticsManager.sendAnalyticsEvent(MyDictionaryActivity.this, "Main", "Click", "COMMUNITY_Q");
                bundle.putString("action_name", "my_community");
                mFirebaseAnalytics.logEvent("nav_bar", bundle);

                ((TextView) findViewById(activeDrawerId)).setBackground(getResources().getDrawable(R.drawable.custom_ripple));
                activeDrawerId = viewIdSandy;
                activeTabPosition = 2;
                ((TextView) findViewById(activeDrawerId)).setBackground(getResources().getDrawable(R.drawable.selected_drawer));
                viewPager.setCurrentItem(activeTabPosition);
                break;
            case R.id.add_question_community:
                Intent addQuesCom = new Intent(MyDictionaryActivity.this, AskQuestionActivity.class);
                startActivity(addQuesCom);
                break;
            case R.id.feedback_txt:
                bundle.putString("action_name", "rate_us");
                mFirebaseAnalytics.logEvent("nav_bar", bundle);

                DictCommon.askFeedback(MyDictionaryActivity.this);
                break;
            case R.id.account_info_layout:
                AnalyticsManager.sendAnalyticsEvent(MyDictionaryActivity.this, "Main", "Click", "AccountSetting");
                bundle.putString("action_name", "my_account");
                mFirebaseAnalytics.logEvent("nav_bar", bundle);
                Intent intent2 = new Intent(MyDictionaryActivity.this, AccountSettingActivity.class);
                startActivity(intent2);
                break;
            // The social icons open their public pages through ACTION_VIEW intents, leaving the
            // choice of app to the system.
            case R.id.facebook_icon:
                AnalyticsManager.sendAnalyticsEvent(MyDictionaryActivity.this, "DrawerSocialIconFacebook", getClass().getSimpleName(), "");
                bundle.putString("action_name", "facebook_icon");
                mFirebaseAnalytics.logEvent("nav_bar", bundle);
                intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/LexiWordApp/"));
                startActivity(intent2);
                break;
            case R.id.instagram_icon:
                AnalyticsManager.sendAnalyticsEvent(MyDictionaryActivity.this, "DrawerSocialIconInstagram", getClass().getSimpleName(), "");
                bundle.putString("action_name", "instagram_icon");
                mFirebaseAnalytics.logEvent("nav_bar", bundle);
                intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/lexiwordapp"));
                startActivity(intent2);
                break;
            case R.id.twitter_icon:
                AnalyticsManager.sendAnalyticsEvent(MyDictionaryActivity.this, "DrawerSocialIconTwitter", getClass().getSimpleName(), "");
                bundle.putString("action_name", "twitter_icon");
                mFirebaseAnalytics.logEvent("nav_bar", bundle);
                intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/LexiWordApp"));
                startActivity(intent2);
                break;
            case R.id.youtube_icon:
                AnalyticsManager.sendAnalyticsEvent(MyDictionaryActivity.this, "DrawerSocialIconYouTube", getClass().getSimpleName(), "");
                bundle.putString("action_name", "youtube_icon");
                mFirebaseAnalytics.logEvent("nav_bar", bundle);
                intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));
                startActivity(intent2);
                break;
            case R.id.contribution_txt:
                bundle.putString("action_name", "contribute_word");
                mFirebaseAnalytics.logEvent("nav_bar", bundle);

                intent2 = new Intent(MyDictionaryActivity.this, ContributeActivity.class);
                startActivity(intent2);
                break;
            case R.id.premium_layout:
                AnalyticsManager.sendAnalyticsEvent(MyDictionaryActivity.this, "Main", "Click", "Account");
                bundle.putString("action_name", "upgrade_to_premium");
                mFirebaseAnalytics.logEvent("nav_bar", bundle);

                // A second event records where the upgrade flow was opened from before the premium
                // screen starts.
                Bundle eventProp = new Bundle();
                eventProp.putString("origin","dictionary_main_activity");
                mFirebaseAnalytics.logEvent("upgrade_now",eventProp);

                PremiumActivity.startActivity(MyDictionaryActivity.this, "nav_bar_my_dictionary");
                break;
            case R.id.share_earn_txt:
                bundle.putString("action_name", "share_earn");
                mFirebaseAnalytics.logEvent("nav_bar", bundle);

                intent2 = new Intent(MyDictionaryActivity.this, ShareGetPremiumAccountActivity.class);
                startActivity(intent2);
                break;
            case R.id.trail_premium_drawer:
                AnalyticsManager.sendAnalyticsEvent(MyDictionaryActivity.this, "Main", "Click", "Account");
                bundle.putString("action_name", "premium_trial");
                mFirebaseAnalytics.logEvent("nav_bar", bundle);

                // The trial branch reuses eventProp from the premium branch's declaration, with a
                // fresh Bundle, to record its own origin.
                eventProp = new Bundle();
                eventProp.putString("origin","my_dictionary_activity");
                mFirebaseAnalytics.logEvent("premium_trial",eventProp);

                TrailPremiumActivity.startTrialActivity(MyDictionaryActivity.this, "trial_premium_account");
                break;
            case R.id.notification_txt:
                AnalyticsManager.sendAnalyticsEvent(MyDictionaryActivity.this, "Main", "Click", "allVocab");
                bundle.putString("action_name", "vocabulary_tips");
                mFirebaseAnalytics.logEvent("nav_bar", bundle);

                Intent intent = new Intent(MyDictionaryActivity.this, NotificationActivity.class);
                startActivity(intent);
                break;
            case R.id.youtube_video:
                AnalyticsManager.sendAnalyticsEvent(MyDictionaryActivity.this, "Main", "Click", "allVideo");
                bundle.putString("action_name", "video");
                mFirebaseAnalytics.logEvent("nav_bar", bundle);

                Intent intent4 = new Intent(MyDictionaryActivity.this, VideoActivity.class);
                startActivity(intent4);
                break;
            // Shares a fixed invitation text through ACTION_SEND with a plain-text type, so the
            // user can pick any app that accepts it.
            case R.id.invite_friends:
                bundle.putString("action_name", "invite_friends");
                mFirebaseAnalytics.logEvent("nav_bar", bundle);

                AnalyticsManager.sendAnalyticsEvent(this, "InviteFriends", getClass().getSimpleName(), "");
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "LexiWord");
                share.putExtra(Intent.EXTRA_TEXT, "I love to use LexiWord Dictionary app, it helps me in improving my vocabulary .  Download this dictionary on your phone to improve your English vocabulary. Please click ...\nhttps://lexiword.example/install-app.php\n\n");
                startActivity(share);
                break;
            case R.id.about_norleto:
                bundle.putString("action_name", "learn_english");
                mFirebaseAnalytics.logEvent("nav_bar", bundle);

                Intent intent3 = new Intent(this, TermsConditionsActivity.class);
                startActivity(intent3);
                break;
            // This entry only logs its analytics event; no screen opens.
            case R.id.about_us_txt:
                bundle.putString("action_name", "about_us");
                mFirebaseAnalytics.logEvent("nav_bar",bundle);

                break;
            case R.id.language_translation_sandy:
                AnalyticsManager.sendAnalyticsEvent(MyDictionaryActivity.this, "Main", "Click", "TRANSLATION");
                bundle.putString("action_name","translation");
                mFirebaseAnalytics.logEvent("nav_bar",bundle);

                Intent intentTranslate = new Intent(MyDictionaryActivity.this, TranslatorMainActivity.class);
                startActivity(intentTranslate);
                break;
            case R.id.smart_search:
                AnalyticsManager.sendAnalyticsEvent(MyDictionaryActivity.this, "SmartSearch", "Drawer", "");
                bundle.putString("action_name", "smart_search");
                mFirebaseAnalytics.logEvent("nav_bar", bundle);

                startActivity(new Intent(this, DirectSearchActivity.class));
                break;
        }
    }

    /**
     * Static, so it holds no reference to the activity. Fragments and titles are kept in parallel
     * lists aligned by addFragment, so position n maps to both the nth fragment and the nth title.
     */
    static public class Adapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Must be called before the adapter is set on the pager, since getCount reads the list
         * size.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        /**
         * Returns the pre-built instance. FragmentPagerAdapter calls this only when no fragment
         * with that position's tag already exists, so after recreation the fragment manager's
         * restored instance is used instead.
         */
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }

    }
}
