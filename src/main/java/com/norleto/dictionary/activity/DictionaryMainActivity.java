/*
 * Wires the main screen in onCreate, in an order that matters: the layout comes before any
 * findViewById, and the pager adapter is set before handleIntent, because handleIntent checks the
 * requested tab against the adapter's page count. The tab count is fixed when MainPagerAdapter is
 * built: five pages, or six while the community setting is on, and an EventBus Boolean post
 * rebuilds the adapter when the setting changes. Remote Config results go into two static flags
 * that other screens read, and an in-app update check keeps an AppUpdateManager and an install
 * listener until onDestroy. Heavier startup work waits 3 seconds after onCreate. The static
 * helpers take the activity, dialog or manager as parameters instead of reading instance state.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.nl.translate.TranslateLanguage;
import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.Translator;
import com.google.mlkit.nl.translate.TranslatorOptions;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AdsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.SettingsManager;
import com.norleto.dictionary.constants.EventBusConstants;
import com.norleto.dictionary.fragments.LearnEnglishCourseFragment;
import com.norleto.dictionary.fragments.LearningGamesFragment;
import com.norleto.dictionary.fragments.PracticeFragment;
import com.norleto.dictionary.fragments.QuestionListFragment;
import com.norleto.dictionary.fragments.ToolsFragment;
import com.norleto.dictionary.fragments.UpdateFragment;
import com.norleto.dictionary.marketing.AppRater;
import com.norleto.dictionary.remoteconfig.TopicsRemoteConfig;
import com.norleto.dictionary.topicsKit.TopicsUtil;
import com.norleto.dictionary.ui.trialpremium.TrailPremiumActivity;
import com.norleto.dictionary.worker.WorkRequestBuilder;

import dagger.hilt.android.AndroidEntryPoint;
import de.greenrobot.event.EventBus;

/**
 * The main screen: the search box, the five tabs (home, learn, games, practice, tools) in
 * R.id.viewpager and the community tab after them while the setting shows it, the drawer, the
 * bottom sheet, the in-app update and the exit dialog. After the start it schedules the
 * background work.
 */
@AndroidEntryPoint
public class DictionaryMainActivity extends Hilt_DictionaryMainActivity implements UpdateFragment.UpdateAd, View.OnClickListener {

    /**
     * Log tag for the failed store intent, the failed update flow and the task-complete message.
     */
    private static final String TAG = "DictionaryMainActivity";
    /**
     * Request code passed to startUpdateFlowForResult when a flexible update download is started.
     */
    private static final int APP_UPDATE_REQUEST_CODE = 530;
    /**
     * Milliseconds onCreate waits, through postDelayed on the pager, before its startup runnable
     * runs: 3000 ms, i.e. 3 seconds after creation.
     */
    private static final long STARTUP_DELAY_MS = 3000;

    /**
     * Pager positions; they match the cases of MainPagerAdapter.getItem and the order of its
     * TITLES. Position 5 exists only when the adapter was built with community on, giving 6 pages.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_LEARN = 1;
    public static final int TAB_GAMES = 2;
    public static final int TAB_PRACTICE = 3;
    public static final int TAB_TOOLS = 4;
    public static final int TAB_COMMUNITY = 5;

    // Set from Remote Config ("trial_premium_active"); the drawers of other screens read it.
    public static boolean showTrialDrawer;
    // Read by WordDataRepository; set from Remote Config.
    public static boolean useLegacyWordSearchSteps;

    /**
     * Holds a MainPagerAdapter; onEventMainThread(Boolean) swaps in a new adapter when the
     * community setting no longer matches the page count.
     */
    private ViewPager viewPager;
    private DrawerLayout drawerLayout;
    /**
     * Created in checkForAppUpdate during onCreate; onResume and onDestroy test it for null before
     * use.
     */
    private AppUpdateManager appUpdateManager;
    /**
     * Registered with the manager only once a flexible update starts, and unregistered when the
     * update is installed or the screen is destroyed.
     */
    private InstallStateListener installStateListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The toolbar navigation button and the main_menu view get the same kind of listener;
        // onMainActivityViewClick tells them apart by view id.
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this, 1));
        findViewById(R.id.main_menu).setOnClickListener(new NavigationClickListener(this, 1));
        // Each of these six drawer rows calls onClick below, which closes the drawer and then
        // dispatches on the view id.
        int[] drawerItems = {R.id.saved_word_txt, R.id.search_history_txt, R.id.community_text,
                R.id.premium_layout, R.id.trail_premium_drawer, R.id.feedback_txt};
        for (int id : drawerItems) {
            findViewById(id).setOnClickListener(this);
        }
        initializeEditText(findViewById(R.id.drawer_layout), "");

        viewPager = findViewById(R.id.viewpager);
        // The page count is read from the setting once here: 5 pages when the community tab is
        // off, 6 when it is on.
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), SettingsManager.isCommunityTabVisible(this)));
        // ViewPager keeps one page on each side of the current one created; pages farther away
        // lose their views.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setPageTransformer(false, new ActivityCallbackAdapter(0));
        ((TabLayout) findViewById(R.id.main_tabs)).setupWithViewPager(viewPager);

        // Registration lets the two onEventMainThread methods receive posts; onDestroy
        // unregisters, so the bus keeps no reference to a destroyed screen.
        EventBus.getDefault().register(this);
        handleIntent(getIntent());
        // A new user is asked once what they use the app for (ConfigureActivity counts a user
        // whose flag is still false as new).
        if (!DictCommon.getpurposeScreenVisiblity(this)) {
            // The flag is set before PurposeActivity starts, so the screen is shown only once,
            // even if the user leaves it without finishing.
            DictCommon.setpurposeScreenVisiblity(this, true);
            startActivity(new Intent(this, PurposeActivity.class));
        }

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // One fetch-and-activate task gets two completion listeners; onRemoteConfigFetched and
        // handleRemoteConfigResult below read the activated config into showTrialDrawer and
        // useLegacyWordSearchSteps.
        Task<Boolean> fetchTask = remoteConfig.fetchAndActivate();
        fetchTask.addOnCompleteListener(new MainRemoteConfigFetchListener(remoteConfig, this, 0));
        fetchTask.addOnCompleteListener(new MainRemoteConfigFetchListener(remoteConfig, this, 1));

        checkForAppUpdate();
        AppRater.app_launched(this);
        // Scheduling work and downloading the translator wait until 3 s after creation instead of
        // running inside onCreate.
        viewPager.postDelayed(new MainActivityRunnable(this, 0), STARTUP_DELAY_MS);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as the one in scheduleBackgroundWork, see
        // this newest intent instead of the one that started the screen.
        setIntent(intent);
        handleIntent(intent);
        // Posted to the pager's queue, so it runs after the tab switch that handleIntent may have
        // just made.
        viewPager.post(new MainActivityRunnable(this, 1));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (appUpdateManager != null) {
            // An update downloaded while the app was away is offered again.
            CallbackDispatcher dispatcher = new CallbackDispatcher(3, info -> onAppUpdateInfoResult(appUpdateManager, this, (AppUpdateInfo) info));
            // Asks again for the update state on every resume; onAppUpdateInfoResult shows the
            // restart dialog only when the install status is DOWNLOADED.
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(dispatcher::onSuccess);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy; the install listener is removed only if both it and
        // the manager were created.
        EventBus.getDefault().unregister(this);
        if (appUpdateManager != null && installStateListener != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back works in stages; for example, on the Tools tab with the drawer open, the first
        // press closes the drawer, the second goes to Home, and the third opens the exit dialog.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (viewPager.getCurrentItem() != TAB_HOME) {
            viewPager.setCurrentItem(TAB_HOME);
        } else {
            showExitDialog();
        }
    }

    /**
     * Extras: "Tab_index" (or "Fragment_index") opens that tab, "wordspeak" (or ACTION_SEARCH's query) looks
     * up a word, "from_notification" records the open.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // "Tab_index" wins over "Fragment_index", and -1 means neither was sent. Tab_index 5 while
        // the community tab is hidden fails the count check (5 pages) and leaves the current tab
        // as it is.
        int tab = intent.getIntExtra("Tab_index", intent.getIntExtra("Fragment_index", -1));
        if (tab >= 0 && tab < viewPager.getAdapter().getCount()) {
            // The false argument switches tabs without the slide animation.
            viewPager.setCurrentItem(tab, false);
        }
        // "See more" in the word popups and the scan result sends the word as a search.
        String spokenWord = Intent.ACTION_SEARCH.equals(intent.getAction())
                ? intent.getStringExtra(SearchManager.QUERY) : intent.getStringExtra("wordspeak");
        if (spokenWord != null && !spokenWord.isEmpty()) {
            // Removing the extras keeps a second handleIntent call on the same Intent object from
            // looking up the word again.
            intent.removeExtra("wordspeak");
            intent.removeExtra(SearchManager.QUERY);
            DictCommon.LaunchMeaning(spokenWord, DictCommon.isOnlineSearch(this), this);
        }
        if (intent.getIntExtra("from_notification", 0) == 1) {
            // The open is recorded only when "from_notification" is exactly 1; a missing extra
            // defaults to 0.
            AnalyticsManager.sendAnalyticsEvent(this, "Notification", "Open", "home");
        }
    }

    // The settings switch posts a Boolean when it shows or hides the community tab (other screens
    // post Booleans too): the tabs follow the setting.
    public void onEventMainThread(Boolean changed) {
        // The posted value itself is ignored; only the setting is compared with the page count.
        // With the setting on and 5 pages, 5 > 5 is false, which differs from true, so a 6-page
        // adapter replaces the old one. A post that changes nothing leaves the adapter alone.
        boolean community = SettingsManager.isCommunityTabVisible(this);
        if (community != viewPager.getAdapter().getCount() > TAB_COMMUNITY) {
            viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), community));
        }
    }

    // "Ask question" on the user's own community page (which turned the tab on): the community
    // tab opens, then the question form.
    public void onEventMainThread(String event) {
        if (EventBusConstants.ASK_QUESTION_CLICKED_FROM_MY_COMMUNITY.equals(event)) {
            // Runs the Boolean handler first, so the community page exists before the pager is
            // moved to it when the setting is on.
            onEventMainThread(Boolean.TRUE);
            viewPager.setCurrentItem(TAB_COMMUNITY);
            startActivity(new Intent(this, AskQuestionActivity.class));
        }
    }

    public void startDictionaryActivity(int tabPosition) {
        Intent dictionaryIntent = new Intent(this, MyDictionaryActivity.class);
        dictionaryIntent.putExtra("account_tab_position", tabPosition);
        // With CLEAR_TOP, an existing MyDictionaryActivity in the task is brought forward and the
        // screens above it close; the position extra picks its tab (0 saved words, 1 history, 2
        // community, as onClick sends).
        dictionaryIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(dictionaryIntent);
    }

    // The learning store is the practice tab.
    public void startLearningStoreActivity() {
        viewPager.setCurrentItem(TAB_PRACTICE);
    }

    @Override
    public void onUpdateAd() {
        // Called by the home tab's UpdateFragment through the UpdateAd interface; the banner goes
        // into main_ad_container with the tab banner unit id.
        AdsManager.loadGoogleBannerAdsSandy(this, (FrameLayout) findViewById(R.id.main_ad_container), getString(R.string.tab_banner_ad_id));
    }

    // Drawer items.
    @Override
    public void onClick(View view) {
        // The drawer closes for every click, including an id that matches no branch.
        drawerLayout.closeDrawer(GravityCompat.START);
        int id = view.getId();
        if (id == R.id.saved_word_txt) {
            startDictionaryActivity(0);
        } else if (id == R.id.search_history_txt) {
            startDictionaryActivity(1);
        } else if (id == R.id.community_text) {
            startDictionaryActivity(2);
        } else if (id == R.id.premium_layout) {
            startActivity(new Intent(this, PremiumActivity.class));
        } else if (id == R.id.trail_premium_drawer) {
            TrailPremiumActivity.startTrialActivity(this, "trial_premium_account");
        } else if (id == R.id.feedback_txt) {
            DictCommon.askFeedback(this);
        }
    }

    private void showBottomSheet() {
        // A new dialog and a new sheet view are made on each call, so no listener state carries
        // over between openings.
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View sheet = getLayoutInflater().inflate(R.layout.main_bottom_sheet, null);
        dialog.setContentView(sheet);
        // Every row below is wired by id; the share row uses a different listener constructor,
        // which takes the dialog first and has no kind number.
        sheet.findViewById(R.id.bottom_sheet_close).setOnClickListener(new NavigationClickListener(dialog, 2));
        sheet.findViewById(R.id.bottom_sheet_search_settings).setOnClickListener(new BottomSheetClickListener(this, dialog, 0));
        sheet.findViewById(R.id.bottom_sheet_dictionary_download).setOnClickListener(new BottomSheetClickListener(this, dialog, 1));
        sheet.findViewById(R.id.bottom_sheet_premium).setOnClickListener(new BottomSheetClickListener(this, dialog, 2));
        sheet.findViewById(R.id.bottom_sheet_rate).setOnClickListener(new BottomSheetClickListener(this, dialog, 3));
        sheet.findViewById(R.id.bottom_sheet_share).setOnClickListener(new BottomSheetClickListener(dialog, this));
        sheet.findViewById(R.id.bottom_sheet_feedback).setOnClickListener(new BottomSheetClickListener(this, dialog, 5));
        dialog.show();
    }

    private void showExitDialog() {
        // Tapping outside or pressing back cancels the dialog through the cancel listener, which
        // dismisses it without exiting.
        new AlertDialog.Builder(this)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Exit", new MainDialogClickListener(this, 0))
                .setNegativeButton("Stay", new MainDialogClickListener(this, 1))
                .setNeutralButton("Rate us", new MainDialogClickListener(this, 2))
                .setOnCancelListener(new DialogCancelListener())
                .show();
    }

    private void openPlayStorePage() {
        try {
            // The market scheme needs a store app; without one startActivity throws
            // ActivityNotFoundException, which is caught and logged, so the tap does nothing
            // visible.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no store app", e);
        }
    }

    private void checkForAppUpdate() {
        // The manager and the listener are made once per activity; the listener is registered only
        // if onAppUpdateAvailable starts a flexible download.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        installStateListener = new InstallStateListener(this, appUpdateManager);
        CallbackDispatcher dispatcher = new CallbackDispatcher(2, new DeferredActionFunction(this, appUpdateManager, 0, installStateListener));
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(dispatcher::onSuccess);
    }

    private void showUpdateDownloadedDialog() {
        // Offered from onResume when an update finished downloading while the screen was away.
        new AlertDialog.Builder(this)
                .setMessage("An update has been downloaded.")
                .setPositiveButton("Restart", new MainDialogClickListener(this, 3))
                .setNegativeButton("Later", new DialogButtonListener(0))
                .show();
    }

    private void downloadEnglishHindiTranslator() {
        TranslatorOptions options = new TranslatorOptions.Builder()
                .setSourceLanguage(TranslateLanguage.ENGLISH)
                .setTargetLanguage(TranslateLanguage.HINDI)
                .build();
        Translator translator = Translation.getClient(options);
        // requireWifi makes the model download wait for a Wi-Fi connection. The completion
        // listener closes the translator whether the download succeeded or failed, releasing the
        // client once the task ends.
        translator.downloadModelIfNeeded(new DownloadConditions.Builder().requireWifi().build())
                .addOnSuccessListener(new CallbackDispatcher(0, new ValueTransformFunction(0)))
                .addOnFailureListener(new ActivityCallbackAdapter(0))
                .addOnCompleteListener(task -> translator.close());
    }

    private void scheduleBackgroundWork() {
        // Each WorkRequestBuilder call schedules one background work request; this method runs
        // only from runDelayedStartup.
        WorkRequestBuilder.setWodNotificationRequest(this);
        WorkRequestBuilder.setSearchWordQuizNotificationRequest(this);
        WorkRequestBuilder.setSavedWordSyncRequest(this);
        WorkRequestBuilder.setCommunityDataClearRequest(this);
        WorkRequestBuilder.setWordMeaningReportRequest(this);
        WorkRequestBuilder.setScrabbleOneTimeRequest(this);
        WorkRequestBuilder.setWordGuessGameOneTimeRequest(this);
        // The alarms that a boot re-arms (NetworkReceiver) are armed here after install.
        DictCommon.setWODAlarm(this);
        DictCommon.setAlarmForOfflineAnalytic(this);
        DictCommon.setAlarmForCommunityDataClear(this);
        DictCommon.setSmartSearchAlarm(this);
        TopicsRemoteConfig.fetchLatestVersionFromRemoteConfig(this);
        // Uses getIntent(), which after onNewIntent is the latest intent delivered to the screen.
        TopicsUtil.createFcmTopics(getIntent(), this);
    }

    public static void runDelayedStartup(DictionaryMainActivity activity) {
        // If the screen started finishing before the delay ran out, for example the user exited
        // within the 3 s, nothing is scheduled and no model download starts.
        if (activity.isFinishing()) {
            return;
        }
        activity.scheduleBackgroundWork();
        activity.downloadEnglishHindiTranslator();
    }

    // A "go home" intent reached the running screen: the home tab reloads.
    public static void runDelayedRefresh(DictionaryMainActivity activity) {
        // The tag repeats FragmentPagerAdapter's "android:switcher:<pager id>:<item id>" form,
        // where the item id is the position, so the lookup finds the home page made by the
        // adapter. isAdded guards against a fragment that is not attached.
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag(makeTabTag(activity.viewPager.getId(), TAB_HOME));
        if (home instanceof UpdateFragment && home.isAdded()) {
            ((UpdateFragment) home).refresh();
        }
    }

    // Tabs fade and shrink a little as they slide out.
    public static void transformMainPage(View view, float position) {
        // Offset is capped at 1. For position -0.4, offset is 0.4, alpha is 0.8 and scale is 0.96;
        // at ±1 or beyond, alpha is 0.5 and scale is 0.9.
        float offset = Math.min(1f, Math.abs(position));
        view.setAlpha(1f - offset * 0.5f);
        float scale = 1f - offset * 0.1f;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    public static void resetView(View view) {
        // Puts back the full opacity and size that transformMainPage may have reduced.
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
    }

    // Toolbar navigation opens the drawer, the menu button the bottom sheet.
    public static void onMainActivityViewClick(DictionaryMainActivity activity, View view) {
        // Only the main_menu id opens the bottom sheet; any other view, such as the toolbar
        // navigation button, opens the drawer.
        if (view.getId() == R.id.main_menu) {
            activity.showBottomSheet();
        } else {
            activity.drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    public static void onBottomSheetClick(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onSearchSettingsClick(BottomSheetDialog dialog, DictionaryMainActivity activity, View view) {
        // Each bottom sheet handler dismisses the sheet before starting its screen, so the sheet
        // is gone when the user comes back.
        dialog.dismiss();
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    public static void onDictionaryDownloadClick(BottomSheetDialog dialog, DictionaryMainActivity activity, View view) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, ConfigureAppActivity.class));
    }

    public static void onPremiumClick(BottomSheetDialog dialog, DictionaryMainActivity activity, View view) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, PremiumActivity.class));
    }

    public static void onRateAppClick(BottomSheetDialog dialog, DictionaryMainActivity activity, View view) {
        dialog.dismiss();
        activity.openPlayStorePage();
    }

    public static void onShareClick(BottomSheetDialog dialog, DictionaryMainActivity activity, View view) {
        dialog.dismiss();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The shared text is the app name followed by the Play Store web link built from this
        // package name.
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                + ": https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(share, "Share"));
    }

    public static void onFeedbackClick(BottomSheetDialog dialog, DictionaryMainActivity activity, View view) {
        dialog.dismiss();
        DictCommon.askFeedback(activity);
    }

    // Exit dialog: exit.
    public static void onDialogConfirmClick(DictionaryMainActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Finishing the main screen ends the app's visible task.
        activity.finish();
    }

    // Exit dialog: stay.
    public static void onDialogDeclineClick(DictionaryMainActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // Exit dialog: rate the app instead.
    public static void onDialogLaterClick(DictionaryMainActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.openPlayStorePage();
    }

    /**
     * Reached when the exit dialog is cancelled by back or an outside tap.
     */
    public static void onDialogCancelled(DialogInterface dialog) {
        dialog.dismiss();
    }

    public static void onDismissDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void onCancelDialogClick(DialogInterface dialog, int which) {
        // Cancelling instead of dismissing also fires any cancel listener set on that dialog.
        dialog.cancel();
    }

    public static void onMainTaskComplete(Task task) {
        Log.d(TAG, "task complete: " + task.isSuccessful());
    }

    public static void onRemoteConfigFetched(FirebaseRemoteConfig config, DictionaryMainActivity activity, Task task) {
        // The task result is not checked; the flag is read from the config as it stands after the
        // fetch, and the drawer row is shown or hidden to match.
        showTrialDrawer = config.getBoolean("trial_premium_active");
        activity.findViewById(R.id.trail_premium_drawer).setVisibility(showTrialDrawer ? View.VISIBLE : View.GONE);
    }

    public static void handleRemoteConfigResult(FirebaseRemoteConfig config, DictionaryMainActivity activity, Task task) {
        // Only stores the flag; WordDataRepository reads it later.
        useLegacyWordSearchSteps = config.getBoolean("use_legacy_word_search_steps");
    }

    public static void onUpdateInfoSuccess(DeferredActionFunction function, Object result) {
        // Forwards the update info to the deferred function, which decides what to do with it.
        function.invoke(result);
    }

    public static void onUpdateCheckSuccess(kotlin.jvm.functions.Function1 function, Object result) {
        function.invoke(result);
    }

    // A flexible update is available: it is downloaded in the background.
    public static Object onAppUpdateAvailable(DictionaryMainActivity activity, AppUpdateManager manager, InstallStateListener listener, AppUpdateInfo info) {
        // Both conditions are needed: an available update whose only allowed type is immediate
        // starts nothing. The listener is registered before the flow starts, so the download's
        // status changes reach handleInstallStateUpdate.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            manager.registerListener(listener);
            try {
                manager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, APP_UPDATE_REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
                Log.w(TAG, "update flow not started", e);
            }
        }
        // Returns kotlin.Unit.INSTANCE, the value a Kotlin function returning Unit gives back.
        return kotlin.Unit.INSTANCE;
    }

    public static Object onAppUpdateInfoResult(AppUpdateManager manager, DictionaryMainActivity activity, AppUpdateInfo info) {
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showUpdateDownloadedDialog();
        }
        return kotlin.Unit.INSTANCE;
    }

    public static void handleInstallStateUpdate(DictionaryMainActivity activity, AppUpdateManager manager, InstallState state) {
        // DOWNLOADED shows a Snackbar that stays until its Restart action or a dismissal;
        // INSTALLED removes the listener; every other status, such as downloading or failed, is
        // ignored.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            Snackbar.make(activity.viewPager, "An update has been downloaded.", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Restart", new NavigationClickListener(manager, 0))
                    .show();
        } else if (state.installStatus() == InstallStatus.INSTALLED) {
            manager.unregisterListener(activity.installStateListener);
        }
    }

    public static void onAppUpdateClick(AppUpdateManager manager, View view) {
        // completeUpdate restarts the app to install the downloaded update.
        manager.completeUpdate();
    }

    public static void onAppUpdateDialogClick(DictionaryMainActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Same restart as the Snackbar action, reached from the dialog shown on resume.
        activity.appUpdateManager.completeUpdate();
    }

    private static String makeTabTag(int viewId, long position) {
        // For a pager id of 42 and position 0 this gives "android:switcher:42:0".
        return "android:switcher:" + viewId + ":" + position;
    }

    private static class MainPagerAdapter extends FragmentPagerAdapter {
        /**
         * Pages when the community tab is off; getCount adds one for community.
         */
        static final int TAB_COUNT = 5;
        /**
         * Six titles; the last one is read only when getCount returns 6.
         */
        private static final String[] TITLES = {"Home", "Learn", "Games", "Practice", "Tools", "Community"};
        private final boolean community;
        /**
         * primary remembers the last primary page, and shown holds it until finishUpdate has sent
         * its visible hint.
         */
        private Object primary, shown;

        MainPagerAdapter(FragmentManager fm, boolean community) {
            // With this behavior only the current page is resumed and the adapter no longer calls
            // setUserVisibleHint, which is why finishUpdate sends the hint itself.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.community = community;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // setPrimaryItem runs again for the same page on many updates; the identity test sets
            // shown only when the primary page changes, so the hint is sent once per visit.
            if (object != primary) {
                primary = object;
                shown = object;
            }
        }

        // The community list loads when it is told that it is shown (the visible hint).
        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            // Only the community list gets the hint; for other pages shown stays set until the
            // primary page changes.
            if (shown instanceof QuestionListFragment) {
                ((Fragment) shown).setUserVisibleHint(true);
                shown = null;
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the fragment manager has no fragment under that page's tag. The
            // default case gives position 0, and any position without a case, an UpdateFragment.
            switch (position) {
                case TAB_LEARN:
                    return new LearnEnglishCourseFragment();
                case TAB_GAMES:
                    return LearningGamesFragment.newInstance();
                case TAB_PRACTICE:
                    return PracticeFragment.newInstance();
                case TAB_TOOLS:
                    return ToolsFragment.newInstance();
                case TAB_COMMUNITY:
                    return new QuestionListFragment();
                default:
                    return new UpdateFragment();
            }
        }

        @Override
        public int getCount() {
            // With community on, 5 + 1 = 6 pages, and position 5 becomes reachable.
            return community ? TAB_COUNT + 1 : TAB_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position is always below getCount, so index 5 is used only when community is on.
            return TITLES[position];
        }
    }
}
