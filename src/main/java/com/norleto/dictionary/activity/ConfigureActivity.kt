/*
 * Runs the launch screen. It shows a splash GIF in a WebView, prepares the offline dictionary and
 * vocabulary databases on worker threads, and then decides whether to show one full-screen
 * interstitial ad before opening DictionaryMainActivity. Control goes from onCreate into a Remote
 * Config fetch. Its result (onRemoteConfigFetched or onRemoteConfigFailure) sets the ad timing
 * fields and then either calls initAd or schedules a delayed hand-off through
 * ConfigureTaskRunnable. Separately, the updates view model's loading flag and GoogleApiCommon
 * registration post EventBus events back into the onEventMainThread handlers, which call
 * RedirectToApp. Ad progress lives in four boolean flags, while launch and daily ad counts persist
 * in the AppPrefs shared preferences.
 */
package com.norleto.dictionary.activity

import NorleTo.Dictionary.R
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.norleto.dictionary.analytics.AnalyticsManager
import com.norleto.dictionary.common.AdsManager
import com.norleto.dictionary.common.AppAccountManager
import com.norleto.dictionary.common.AskAnswerCommon
import com.norleto.dictionary.common.DictCommon
import com.norleto.dictionary.common.GoogleApiCommon
import com.norleto.dictionary.common.GoogleApiConstants
import com.norleto.dictionary.common.NetworkCommon
import com.norleto.dictionary.common.ShareCommon
import com.norleto.dictionary.database.OfflineDatabaseFileManager
import com.norleto.dictionary.database.OfflineDatabaseSetupManager
import com.norleto.dictionary.database.table.TableVocabWord
import com.norleto.dictionary.eventClassModels.TrialUserNextActivity
import com.norleto.dictionary.eventClassModels.TrialUserNextFunction
import com.norleto.dictionary.helpers.FireBaseBgNotificationHandler
import com.norleto.dictionary.helpers.LocaleHelper
import com.norleto.dictionary.helpers.OfflineZipDecompress
import com.norleto.dictionary.presenter.NotificationHelper
import com.norleto.dictionary.services.SmartMeaningFindService
import com.norleto.dictionary.topicsKit.TopicsUtil
import com.norleto.dictionary.utils.DebugHandler
import com.norleto.dictionary.viewmodels.UpdatesTabViewModel
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import java.io.File
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt generates Hilt_ConfigureActivity as the base class, and the viewModels() delegate below
 * resolves the view model through it.
 */
@AndroidEntryPoint
class ConfigureActivity : Hilt_ConfigureActivity() {
    /**
     * Pause in milliseconds before the main screen opens after an ad closes. onRemoteConfigFetched
     * overwrites it from "transition_delay_time", or resets it to 1000 when the fetch fails.
     */
    private var delayTime: Long = 1000L
    /**
     * Ad unit passed to InterstitialAd.load. onRemoteConfigFetched replaces it with the Remote
     * Config string before it can call initAd.
     */
    private var tabBannerAdId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
    private val PREFS_NAME = "AppPrefs"
    private val LAUNCH_COUNT_KEY = "launch_count"
    /**
     * Divisor used by shouldShowAd: an ad is only considered on launches whose count is a multiple
     * of this value. It comes from "ad_interval".
     */
    private var adInterval: Int = 1
    private val DAILY_AD_COUNT_KEY = "daily_ad_count"
    private val LAST_AD_DATE_KEY = "last_ad_date"
    /**
     * Cap on interstitials shown per calendar day. canShowAdToday compares it with the count
     * stored under DAILY_AD_COUNT_KEY.
     */
    private var maxDailyAds: Int = 2
    /**
     * True between onStart and onStop. loadInterstitialAd only requests an ad while this is set.
     */
    private var isActivityVisible = false

    private var interstitialAd: InterstitialAd? = null
    /**
     * Set when an ad arrives before the timeout. onAdLoadTimeout checks it to decide whether the
     * timeout takes over navigation.
     */
    private var adLoaded = false
    /**
     * adClosed and adCompleted must both be true before waitAndMoveToNextScreen, or the
     * purpose-screen branch of RedirectToApp, opens the main screen. adCompleted is set when the
     * ad shows; adClosed is set when it is dismissed or fails to show.
     */
    private var adClosed = false
    private var adCompleted = false
    /**
     * Milliseconds to wait for an ad before the code 2 ConfigureTaskRunnable runs. It is set from
     * "ad_load_timeout".
     */
    private var adLoadTimeout: Long = 12000L
    /**
     * Once set, any load callback that arrives later is ignored, so it cannot schedule a second
     * navigation.
     */
    private var adLoadTimeoutOccurred = false
    /**
     * The activity itself, assigned at the top of onCreate and used by the premium checks in
     * onEventMainThread and onRemoteConfigFetched.
     */
    private var context: Context? = null

    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Key in this activity's own preferences file (getPreferences) that records a successful
     * referrer read, so the lookup happens once.
     */
    internal val prefKey = "checkedInstallReferrer"
    /**
     * True while the purpose screen has never been marked visible. initAd skips ads for such
     * users, and applyNewUserTopic passes the value on.
     */
    private var isNewUser = false

    /**
     * Initialised in getRemoteConfig. onRemoteConfigFetched reads from it, so the fetch must have
     * been started first.
     */
    private lateinit var mfirebaseRemoteConfig: FirebaseRemoteConfig

    /**
     * Single worker thread for the install referrer connection, shut down in onDestroy.
     */
    private val backgroundExecutor: Executor = Executors.newSingleThreadExecutor()

    val viewModel: UpdatesTabViewModel by viewModels()

    /**
     * Returns whether today's shown-ad count is still below maxDailyAds, and resets the stored
     * count when the day changes. The date is kept as a yyyyMMdd string, so a new day simply fails
     * to match. Example with maxDailyAds 2: a stored date equal to today with a count of 2 returns
     * false. A stored date from yesterday writes today's date with count 0 and returns true. The
     * count is only raised in onAdShowedFullScreenContent.
     */
    private fun canShowAdToday(): Boolean {
        val sharedPref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
        val currentDate = DateFormat.format("yyyyMMdd", Date()).toString()
        val lastAdDate = sharedPref.getString(LAST_AD_DATE_KEY, "")
        val dailyAdCount = sharedPref.getInt(DAILY_AD_COUNT_KEY, 0)

        if (lastAdDate == currentDate) {
            if (dailyAdCount >= maxDailyAds) {
                return false
            }
        } else {
            sharedPref.edit()
                .putString(LAST_AD_DATE_KEY, currentDate)
                .putInt(DAILY_AD_COUNT_KEY, 0)
                .apply()
        }
        return true
    }

    /**
     * Hands the launch to FireBaseBgNotificationHandler when the intent carries a
     * "notification_type" or "message" extra. Every extra is copied into a string map, with a null
     * value stored as the text "null". The activity then finishes, and true tells the caller to
     * stop its own setup. Any exception is printed and treated as no notification.
     */
    private fun checkNotification(): Boolean {
        try {
            if (intent.extras != null) {
                val map: MutableMap<String, String?> = HashMap()
                if (intent.extras!!.keySet().contains("notification_type") ||
                    intent.extras!!.keySet().contains("message")
                ) {
                    for (key in intent.extras!!.keySet()) {
                        map[key] = intent.extras!!.get(key).toString()
                    }

                    FireBaseBgNotificationHandler(map, this).startActivityFromFirebaseNotification()

                    finish()
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun configureDatabaseInBackground() {
        val localUserDatabaseVersion =
            DictCommon.getAppDataVersion(this@ConfigureActivity)
        val _cVersion = DictCommon.getAppVersion(this@ConfigureActivity)

        // When the stored data version differs from the app version, an analytics event is sent
        // and the store data is resynced before the database work starts.
        if (localUserDatabaseVersion != _cVersion) {
            AnalyticsManager.sendAnalyticsEvent(
                this,
                "StoreCDNDataAppVersionChange",
                "ConfigureActivity",
                ""
            )
            NetworkCommon.syncStoreData(this)
        }
        // The dictionary database work and task runnable 4 each get their own new thread, so they
        // run concurrently with each other and with the UI.
        Thread { prepareDictionaryDatabase(localUserDatabaseVersion, this) }.start()
        Thread(ConfigureTaskRunnable(4, this)).start()
        // The community's question categories are stored once (the ask-and-answer patch).
        if (!AskAnswerCommon.IsAskAndAnswerPatchIntegrated(this)) {
            AskAnswerCommon.IntegrateAskAndAnswerPatch(this)
        }
        // Share & earn's first offer row, from which the invite-offer sync starts.
        if (!ShareCommon.IsShareEarnPatchIntegrated(this)) {
            ShareCommon.IntegrateShareEarnPatch(this)
        }
    }

    /**
     * Reads any pending dynamic link from the launch intent. Both listeners are bound to the
     * activity, so the Tasks API drops them if the activity stops before the result arrives.
     */
    private fun getDynamicLink() {
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(
                this
            ) { pendingDynamicLinkData -> handleDynamicLink(this, pendingDynamicLinkData) }
            .addOnFailureListener(this) { e -> onDynamicLinkFailure(e) }
    }

    private fun getRemoteConfig() {
        mfirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        // Keys missing on the server fall back to the values in this XML resource.
        mfirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_version_code)
        mfirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        // One listener object receives both the completion and the failure callbacks of the same
        // fetch.
        val fetchListener = ConfigureRemoteConfigFetchListener(this)
        mfirebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(this, fetchListener)
            .addOnFailureListener(fetchListener)
    }

/**
 * Runs on every onCreate before any ad decision, so the very first launch already sees a count of
 * 1 in shouldShowAd.
 */
private fun incrementLaunchCount() {
    val sharedPref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
    val launchCount = sharedPref.getInt(LAUNCH_COUNT_KEY, 0)
    sharedPref.edit().putInt(LAUNCH_COUNT_KEY, launchCount + 1).apply()
}

/**
 * Chooses between requesting an interstitial and the plain delayed hand-off. The delayed path
 * through waitAndMoveToNextScreen2 is taken for ad-free or premium users, new users, launches off
 * the adInterval cycle, and days already at the maxDailyAds cap.
 */
private fun initAd() {
    if (DictCommon.isAdFreePeriodActive(this) || DictCommon.isPremiumUser(this)) {
        waitAndMoveToNextScreen2()
        return
    }

    if (isNewUser || !shouldShowAd() || !canShowAdToday()) {
        waitAndMoveToNextScreen2()
        return
    }
    loadInterstitialAd()
}

    fun setAdLoaded(loaded: Boolean) {
        adLoaded = loaded
    }

    /**
     * Requests an interstitial only while the screen is visible and no ad is loaded; otherwise it
     * falls through to the delayed hand-off.
     */
    private fun loadInterstitialAd() {
        if (isActivityVisible && !adLoaded) {
            val adRequest = AdRequest.Builder().build()
            // The timeout runnable (code 2) is posted on its own main-thread Handler. That way
            // onAdLoaded can cancel just that post with removeCallbacksAndMessages(null).
            val timeoutHandler = Handler(Looper.getMainLooper())
            timeoutHandler.postDelayed(
                ConfigureTaskRunnable(2, this),
                adLoadTimeout
            )
            InterstitialAd.load(
                this@ConfigureActivity,
                tabBannerAdId,
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        // A load that completes after the timeout has fired is dropped, because
                        // the timeout path has already scheduled navigation.
                        if (!adLoadTimeoutOccurred) {
                            this@ConfigureActivity.interstitialAd = interstitialAd
                            setAdLoaded(true)
                            timeoutHandler.removeCallbacksAndMessages(null)
                            showInterstitialAd()
                        }
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        // A failed load before the timeout leaves the timeout runnable posted.
                        // When it fires, adLoaded is still false, so onAdLoadTimeout also acts.
                        if (!adLoadTimeoutOccurred) {
                            setAdLoaded(false)
                            waitAndMoveToNextScreen2()
                        }
                    }
                })
        } else {
            waitAndMoveToNextScreen2()
        }
    }

    /**
     * Example: with adInterval 3, launch counts 3, 6 and 9 return true while 4 and 5 return false.
     * With the default of 1, every launch passes.
     */
    private fun shouldShowAd(): Boolean {
        val sharedPref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
        val launchCount = sharedPref.getInt(LAUNCH_COUNT_KEY, 0)
        return launchCount % adInterval == 0
    }

/**
 * Sets the full-screen callback before showing the loaded ad. Showing counts toward the daily cap,
 * clears the splash container that holds the WebView, and replaces the content with an empty view.
 * Dismissal leads to waitAndMoveToNextScreen, which needs the adCompleted flag from the show
 * callback. A failure to show takes the fixed 2-second path instead.
 */
private fun showInterstitialAd() {
    interstitialAd?.apply {
        fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                adClosed = true
                waitAndMoveToNextScreen()
            }

            override fun onAdFailedToShowFullScreenContent(e: AdError) {
                adClosed = true
                waitAndMoveToNextScreen2()
            }

            override fun onAdShowedFullScreenContent() {
                adCompleted = true
                val sharedPref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                val currentAdCount = sharedPref.getInt(DAILY_AD_COUNT_KEY, 0)
                sharedPref.edit().putInt(DAILY_AD_COUNT_KEY, currentAdCount + 1).apply()
                val progressBarLayout = findViewById<RelativeLayout>(R.id.progressBar_configure)
                progressBarLayout.removeAllViews()
                setContentView(View(this@ConfigureActivity))
            }
        }
    }

    interstitialAd?.show(this@ConfigureActivity)
}

    /**
     * Opens the main screen only after an ad has been both shown and dismissed. In any other state
     * the call does nothing, and the dismissal callback makes the later call.
     */
    private fun waitAndMoveToNextScreen() {
        if (adClosed && adCompleted) {
            window.setBackgroundDrawable(ColorDrawable(Color.BLACK))
            // The wait runs in lifecycleScope, so destroying the activity cancels it before the
            // main screen starts. The start itself switches back to the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    delay(delayTime)
                    withContext(Dispatchers.Main) {
                        moveToNextScreenMain(this@ConfigureActivity)
                    }
                } catch (e: Exception) {
                    Log.e("ConfigureActivity", "Error during transition: ${e.message}")
                }
            }
        }
    }

    /**
     * Shared fallback for each path that skips or abandons the ad. The code 1
     * ConfigureTaskRunnable runs on the main thread after a fixed 2000 ms, independent of
     * delayTime.
     */
    private fun waitAndMoveToNextScreen2() {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(ConfigureTaskRunnable(1, this), 2000)
    }

    /**
     * Observes the loading flag before starting the save, so the end of loading reaches
     * onLoadingChanged. That method posts the Boolean event that drives RedirectToApp. LiveData
     * only delivers once the activity is started, which is after onCreate has registered with
     * EventBus.
     */
    private fun loadUpdates() {
        val isLoading = viewModel.isLoading
        isLoading.observe(this, Observer { b ->
            onLoadingChanged(b)
        })
        viewModel.saveUpdatesData()
    }

    /**
     * Applies the stored language to this activity's resources by changing the current
     * configuration in place and pushing it back.
     */
    private fun setAppLanguage() {
        val language = LocaleHelper.getLanguage(this)
        val locale = Locale(language)
        val resources = resources
        val dm = resources.displayMetrics
        val configuration = resources.configuration
        configuration.locale = locale
        resources.updateConfiguration(configuration, dm)
    }

    /**
     * Continues startup once updates or registration finish. It starts the smart meaning service,
     * may hand off to a notification, and then either finishes the purpose-screen follow-up or
     * moves the user on through a TrialUserNextActivity event. A failure to start the service is
     * reported and does not stop the rest.
     */
    fun RedirectToApp() {
        try {
            startService(Intent(this, SmartMeaningFindService::class.java))
            AppAccountManager.setSmartSearchStatus(true, this)
        } catch (_e: Exception) {
            DebugHandler.ReportException(this, _e)
        }
        DictCommon.isUserPremium(this)

        if (checkNotification()) {
            return
        }

        Thread(ConfigureTaskRunnable(3, this)).start()

        // The purpose-screen branch runs at most once, because the second-time flag is cleared
        // immediately. The feedback post is skipped when offline.
        val _purposeScreenVisiblity = DictCommon.getpurposeScreenVisiblity(this)
        if (_purposeScreenVisiblity && DictCommon.getpurposeScreenVisibilitySecondTime(this)) {
            DictCommon.setpurposeScreenVisibilitySecondTime(this, false)
            if (DictCommon.isConnected(this)) {
                NetworkCommon.postUserFeedBack(
                    this,
                    AppAccountManager.getUsingPurpose(this),
                    GoogleApiConstants.APP_PURPOSE_FEEDBACK
                )
            }
            // Navigates only if an interstitial was already shown and dismissed; otherwise this
            // branch leaves navigation to the ad and remote config paths.
            if (adClosed && adCompleted) {
                window.setBackgroundDrawable(ColorDrawable(Color.BLACK))
                lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        delay(delayTime)
                        withContext(Dispatchers.Main) {
                            moveToNextScreenMain(this@ConfigureActivity)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        } else {
            // An empty token leads to syncUserInfoOnUpgrade, which is handed the event to post. If
            // that call throws, the event is posted directly so startup still advances.
            val _tokenId = AppAccountManager.GetTokenId(this)
            if (_tokenId.isEmpty()) {
                try {
                    val googleApiCommon = GoogleApiCommon(this)
                    googleApiCommon.syncUserInfoOnUpgrade(this, TrialUserNextActivity())
                } catch (e: Exception) {
                    EventBus.getDefault().post(TrialUserNextActivity())
                }
            } else {
                DictCommon.setpurposeScreenVisiblity(this, true)
                EventBus.getDefault().post(TrialUserNextActivity())
            }
        }
    }

    /**
     * Skips when an earlier launch recorded a successful read. Otherwise the referrer connection
     * is made on backgroundExecutor instead of the main thread.
     */
    fun checkInstallReferrer() {
        // Only check for the install referrer once

        if (getPreferences(Context.MODE_PRIVATE)
                .getBoolean(prefKey, false)
        ) {
            return
        }


        // Create the InstallReferrerClient
        val referrerClient = InstallReferrerClient.newBuilder(this).build()


        // Run this in a background thread/asynchronously
        backgroundExecutor.execute { getInstallReferrerFromClient(referrerClient) }
    }

    /**
     * Sets prefKey only when the referrer details are non-null. Unsupported or unavailable
     * responses and a failed read leave the flag unset, so the next launch tries again. Every
     * handled response code ends the connection.
     */
    fun getInstallReferrerFromClient(referrerClient: InstallReferrerClient) {
        try {

            referrerClient
                .startConnection(object : InstallReferrerStateListener {
                    override fun onInstallReferrerSetupFinished(responseCode: Int) {
                        when (responseCode) {
                            InstallReferrerResponse.OK -> {
                                // Connection established
                                var response: ReferrerDetails? = null

                                try {
                                    response = referrerClient.installReferrer
                                } catch (ignored: java.lang.Exception) {
                                }
                                if (response == null) {
                                    referrerClient.endConnection()
                                    return
                                }

                                val referrerUrl = response.installReferrer

                                // Track this referrer url
                                trackInstallReferrer(referrerUrl)

                                // Stop the connection
                                referrerClient.endConnection()

                                // Remember that the referrer has been read
                                getPreferences(Context.MODE_PRIVATE).edit()
                                    .putBoolean(prefKey, true).apply()
                            }

                            // Feature not supported
                            InstallReferrerResponse.FEATURE_NOT_SUPPORTED ->
                                referrerClient.endConnection()

                            // Service not available
                            InstallReferrerResponse.SERVICE_UNAVAILABLE ->
                                referrerClient.endConnection()
                        }
                    }

                    override fun onInstallReferrerServiceDisconnected() {
                    }
                })
        } catch (ignored: java.lang.Exception) {
        }
    }

    internal fun trackInstallReferrer(referrerUrl: String?) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Order matters here. The launch count is raised first. An empty install directory then
     * diverts to AppSetUpActivity and returns, so none of the later setup, including the remote
     * config fetch, runs on that path.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this

        // Portrait orientation is forced on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Read before any ad logic, since initAd and applyNewUserTopic depend on it.
        isNewUser = !DictCommon.getpurposeScreenVisiblity(this)

        try {
            incrementLaunchCount()

            if (OfflineDatabaseFileManager.GetInstallDirFromSettings(this) == "") {
                val intent = Intent(this, AppSetUpActivity::class.java)
                startActivity(intent)
                finish()
                return
            }

            getDynamicLink()

            Thread(ConfigureTaskRunnable(0, this)).start()

            val googleApiCommon = GoogleApiCommon(this@ConfigureActivity)
            setContentView(R.layout.configure_offline_dictionary)
            val progressBar = findViewById<RelativeLayout>(R.id.progressBar_configure)

            this@ConfigureActivity.checkInstallReferrer()

            // Splash animation shown as a full-size GIF inside a transparent WebView
            try {
                // Transparent WebView that shows the splash GIF at full size. If building it
                // fails, the error is printed and setup continues without the animation.
                val webView = WebView(this)
                webView.setBackgroundColor(0)
                webView.setBackgroundDrawable(null)
                webView.background = null
                webView.isVerticalScrollBarEnabled = false
                webView.isHorizontalScrollBarEnabled = false
                val settings: WebSettings = webView.settings
                settings.javaScriptEnabled = true
                settings.loadWithOverviewMode = true
                settings.useWideViewPort = true
                settings.setSupportZoom(false)
                settings.builtInZoomControls = false
                settings.displayZoomControls = false
                settings.mixedContentMode = 0
                // The asset base URL lets the page's image reference load from the app's assets.
                // The inline CSS stretches the image to cover the whole view without scrollbars.
                webView.loadDataWithBaseURL(
                    "file:///android_asset/",
                    "<!DOCTYPE html>\n<html>\n<head>\n    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">\n    <style>\n        * {\n            margin: 0;\n            padding: 0;\n            box-sizing: border-box;\n        }\n        html, body {\n            width: 100%;\n            height: 100%;\n            margin: 0;\n            padding: 0;\n            background-color: transparent;\n            overflow: hidden;\n        }\n        img {\n            width: 100%;\n            height: 100%;\n            object-fit: cover;\n            display: block;\n        }\n    </style>\n</head>\n<body>\n    <img src=\"file:///android_asset/splash_screen_new.gif\">\n</body>\n</html>",
                    "text/html",
                    "UTF-8",
                    null
                )
                webView.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                webView.setPadding(0, 0, 0, 0)
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                // Added to the progress container, which onAdShowedFullScreenContent later clears.
                progressBar.addView(webView)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }

        setAppLanguage()

        // An already unpacked dictionary is recorded as the lite dictionary being downloaded.
        if (OfflineDatabaseSetupManager.IsDictionaryUnCompressed(this)) {
            AppAccountManager.setLiteDicDownloaded(this, true)
        }

        // A notification launch ends here, before updates loading and EventBus registration.
        if (checkNotification()) {
            return
        }

        loadUpdates()
        EventBus.getDefault().register(this)


        // Registration only starts when online and no registration ID exists. If starting it
        // throws, TrialUserNextFunction is posted, which leads to RedirectToApp.
        if (DictCommon.isConnected(this@ConfigureActivity) && googleApiCommon.isRegistrationIdNotSet) {


            try {
                googleApiCommon.startRegistrationTask(this@ConfigureActivity)
            } catch (_e: Exception) {
                EventBus.getDefault().post(TrialUserNextFunction())
            }
        }

        // A launch with from_notification set to 1 is logged to both analytics paths.
        if (intent.getIntExtra("from_notification", 0) == 1) {
            AnalyticsManager.sendAnalyticsEvent(
                this, "Offline Analytic",
                "Configure App",
                "Click Notification"
            )
            val params = Bundle()
            params.putString("action", "notification_open")
            mFirebaseAnalytics!!.logEvent("notification", params)
        }
            } catch (e: Exception) {
                // Any setup exception is reported and shown as a long toast, and execution
                // continues with the fetch below.
                DebugHandler.ReportException(this, e)
                Toast.makeText(
                    this,
                    "Error while configuring application. Please report issue to info@app.example",
                    Toast.LENGTH_LONG
                ).show()
            }
        // Starts the ad decision flow. Any return earlier in onCreate skips it.
        getRemoteConfig()
    }

    public override fun onDestroy() {
        super.onDestroy()

        (backgroundExecutor as? ExecutorService)?.shutdown()
        // Paired with the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Premium users go straight to the main screen. Others go through waitAndMoveToNextScreen,
     * which does nothing until an ad has been shown and closed.
     */
    fun onEventMainThread(_taskfinishedevent: TrialUserNextActivity?) {

        if (!DictCommon.isPremiumUser(context)) {
            waitAndMoveToNextScreen()
            return
        }

        val intent2 = Intent(this, DictionaryMainActivity::class.java)
        startActivity(intent2)
        finish()
    }

    /**
     * Posted when registration fails to start. If RedirectToApp throws, the main screen is still
     * opened and the error is reported.
     */
    fun onEventMainThread(_taskfinishedevent: TrialUserNextFunction?) {
        try {
            RedirectToApp()
        } catch (e: Exception) {
            val _intent = Intent(this, DictionaryMainActivity::class.java)
            startActivity(_intent)
            DebugHandler.ReportException(this, e)
        }
    }

    /**
     * Receives the Boolean posted by onLoadingChanged. EventBus matches handlers by parameter
     * type, so any Boolean posted while this activity is registered lands here.
     */
    fun onEventMainThread(_onnotificationevent: Boolean?) {
        try {
            RedirectToApp()
        } catch (e: Exception) {
            val _intent = Intent(this, DictionaryMainActivity::class.java)
            startActivity(_intent)
            DebugHandler.ReportException(this, e)
        }
    }

    override fun onStart() {
        super.onStart()
        isActivityVisible = true
    }

    override fun onStop() {
        super.onStop()
        isActivityVisible = false
    }


    companion object {
        /**
         * Posts true each time the loading flag turns false; a true value posts nothing.
         */
        private fun onLoadingChanged(it: Boolean?) {
            if (!it!!) {
                EventBus.getDefault().post(true)
            }
        }

        /**
         * Static bridges that give outside callers access to private activity members.
         */
        @JvmStatic
        fun runDatabaseConfiguration(activity: ConfigureActivity) = activity.configureDatabaseInBackground()

        @JvmStatic
        fun applyNewUserTopic(activity: ConfigureActivity) = TopicsUtil.setNewUserTopic(activity, activity.isNewUser)

        @JvmStatic
        fun openDictionaryMain(activity: ConfigureActivity) {
            // A failed remote-config fetch posts this twice (its complete and failure listeners):
            // the main screen opens once, else the second start clears the screens above it.
            if (activity.isFinishing) return
            activity.startActivity(Intent(activity, DictionaryMainActivity::class.java))
            activity.finish()
        }

        private fun onDynamicLinkFailure(it: Exception) {}

        @JvmStatic
        fun onConfigureTaskFailure(e: Exception) = onDynamicLinkFailure(e)

        /**
         * Runs the given DispatchFunction with the task's result.
         */
        @JvmStatic
        fun onConfigureTaskSuccess(function: DispatchFunction, result: Any?) {
            function.invoke(result)
        }

        /**
         * Adapts onLoadingChanged to a value-returning call by returning Unit.
         */
        @JvmStatic
        fun onConfigureTaskResult(it: Boolean?): Any {
            onLoadingChanged(it)
            return Unit
        }

        @JvmStatic
        fun handleDynamicLinkResult(activity: ConfigureActivity, pendingDynamicLinkData: PendingDynamicLinkData?): Any {
            handleDynamicLink(activity, pendingDynamicLinkData)
            return Unit
        }

        /**
         * The link text is searched for substrings, so a link containing both "login" and
         * "premium" starts both screens. A null result, meaning no link, does nothing.
         */
        private fun handleDynamicLink(activity: ConfigureActivity, pendingDynamicLinkData: PendingDynamicLinkData?) {
            if (pendingDynamicLinkData != null) {
                if (pendingDynamicLinkData.link.toString().contains("login")) {
                    LoginOptionActivity.startActivity(activity, "dynamic_link")
                }
                if (pendingDynamicLinkData.link.toString().contains("premium")) {
                    PremiumActivity.startActivity(activity, "dynamic_link")
                }
            }
        }

        /**
         * On success, the four pacing fields come from the activated values; on failure, they
         * reset to the field defaults. The visibility flag and ad unit are read either way, so a
         * failed fetch uses earlier activated values or the XML defaults. An ad is attempted only
         * when that flag is on, the user is not premium, and AdsManager allows "FullPage" ads.
         * Every other case takes the 2-second hand-off.
         */
        @JvmStatic
        fun onRemoteConfigFetched(configureActivity: ConfigureActivity, task: Task<Boolean>) {
            if (task.isSuccessful) {
                configureActivity.adLoadTimeout = configureActivity.mfirebaseRemoteConfig.getLong("ad_load_timeout")
                configureActivity.delayTime = configureActivity.mfirebaseRemoteConfig.getLong("transition_delay_time")
                configureActivity.adInterval =
                    configureActivity.mfirebaseRemoteConfig.getLong("ad_interval").toInt()
                configureActivity.maxDailyAds = configureActivity.mfirebaseRemoteConfig.getLong("max_daily_ads").toInt()
            } else {
                configureActivity.adLoadTimeout = 12000L
                configureActivity.delayTime = 1000L
                configureActivity.adInterval = 1
                configureActivity.maxDailyAds = 2
            }

            val showInterstitialAd = configureActivity.mfirebaseRemoteConfig
                .getBoolean("splash_screen_interstitial_ads_visibility_fiftheen")

            configureActivity.tabBannerAdId =
                configureActivity.mfirebaseRemoteConfig.getString("splash_screen_interstitial_ads_id_new_one_")

            if (showInterstitialAd)
            {
                if (DictCommon.isPremiumUser(configureActivity.context).not() &&
                    AdsManager.getAdsVisibiltyStatus(configureActivity.applicationContext, "FullPage"))
                {
                    configureActivity.initAd()
                }
                else
                {
                    configureActivity.waitAndMoveToNextScreen2()
                }
            }
            else
            {
                configureActivity.waitAndMoveToNextScreen2()
            }
        }

        /**
         * A stored data version below 145 deletes the existing SQLite file first. Decompression
         * runs only when the dictionary is not yet unpacked and NotificationHelper.isAppIn is
         * clear. The flag is set for the duration and cleared in finally, so a failed copy or
         * decompression just prints the error and leaves the flag off.
         */
        private fun prepareDictionaryDatabase(appDataVersion: Int, activity: ConfigureActivity) {
            if (appDataVersion < 145) {
                val dbFile = File(OfflineDatabaseFileManager.GetSqlLiteDatabaseFilePath(activity))
                dbFile.delete()
            }
            if (!OfflineDatabaseSetupManager.IsDictionaryUnCompressed(activity) && !NotificationHelper.isAppIn) {
                try {
                    NotificationHelper.isAppIn = true
                    OfflineDatabaseSetupManager.CopyAssetsDictDb(
                        activity,
                        "databases/hk.lzma",
                        OfflineDatabaseFileManager.GetLzmaFilePath(activity)
                    )
                    val archive =
                        OfflineZipDecompress(OfflineDatabaseFileManager.GetLzmaFilePath(activity), "", null)
                    archive.lzmaDecompress(activity)
                    DictCommon.createIndexInOfflineDb(activity)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    NotificationHelper.isAppIn = false
                }
            }
        }

        /**
         * Acts only if no ad arrived in time. It marks the timeout so that late load callbacks are
         * ignored, then schedules the plain hand-off.
         */
        @JvmStatic
        fun onAdLoadTimeout(activity: ConfigureActivity) {
            if (!activity.adLoaded) {
                activity.adLoadTimeoutOccurred = true
                activity.waitAndMoveToNextScreen2()
            }
        }


        // Set default values if remote config fails
        @JvmStatic
        fun onRemoteConfigFailure(activity: ConfigureActivity, e: Exception) {
            // Resets adLoadTimeout, delayTime and adInterval, but not maxDailyAds. It then takes
            // the 2-second hand-off without trying an ad.
            activity.adLoadTimeout = 12000
            activity.delayTime = 1000
            activity.adInterval = 1
            activity.waitAndMoveToNextScreen2()
        }

        /**
         * Starts the main screen and finishes this activity; called from both ad-completion paths
         * after delayTime.
         */
        private fun moveToNextScreenMain(activity: ConfigureActivity) {
            val _intent = Intent(activity, DictionaryMainActivity::class.java)
            activity.startActivity(_intent)
            activity.finish()
        }

        @JvmStatic
        fun prepareVocabDatabase(configureActivity: ConfigureActivity) {
            try {
                //delete advance vocab db, we are storing only basic level in db.
                if (TableVocabWord.VOCAB_CURRENT_ACTIVE_LEVEL.contains("Advance")) {
                    val file = File(OfflineDatabaseFileManager.GetVocabSqlLiteDatabaseFilePath(configureActivity))
                    file.delete()
                    TableVocabWord.VOCAB_CURRENT_ACTIVE_LEVEL = ""
                }

                // Copies the bundled vocabulary zip out of the assets and unzips it into the
                // SQLite folder, creating that folder first. The zip copy is then deleted. Any
                // exception is printed and the method returns normally.
                if (!OfflineDatabaseSetupManager.IsVocabUnCompressed(configureActivity)) {
                    OfflineDatabaseSetupManager.CopyAssetsDictDb(
                        configureActivity,
                        OfflineDatabaseFileManager.GetAssetVocabularyZipPath(),
                        OfflineDatabaseFileManager.GetVocabDatabaseZipFilePath(configureActivity)
                    )
                    val sqlLitePath =
                        OfflineDatabaseFileManager.GetSqlLiteDatabaseFolderPath(configureActivity)
                    val dir = File(sqlLitePath)
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    val archive = OfflineZipDecompress(
                        OfflineDatabaseFileManager.GetVocabDatabaseZipFilePath(
                            configureActivity
                        ), sqlLitePath, null
                    )
                    archive.unzip()
                    val vobDbZipFile = File(
                        OfflineDatabaseFileManager.GetVocabDatabaseZipFilePath(
                            configureActivity
                        )
                    )
                    if (vobDbZipFile.exists()) {
                        vobDbZipFile.delete()
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

    }

}
