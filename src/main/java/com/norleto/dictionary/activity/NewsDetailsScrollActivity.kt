/*
 * Shows news items as swipeable pages, opening at the item the caller tapped, and loads more items
 * from a view model when the user reaches the last page. onCreate sets up remote config and
 * analytics, builds the views and pager, reads the list and start position from the intent, then
 * connects the view model, whose LiveData merges new items into newsList. A successful remote
 * config fetch may load an interstitial ad. Back press shows that ad if one is held. Dismissing
 * the ad, a failure to show it, or having no ad to show all open NewsActivity.
 */
package com.norleto.dictionary.activity

import NorleTo.Dictionary.R
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.norleto.dictionary.adapters.NewsDetailScrollAdapter
import com.norleto.dictionary.analytics.AnalyticsManager
import com.norleto.dictionary.api.APIInterface
import com.norleto.dictionary.api.NorletoApiClient
import com.norleto.dictionary.common.DictCommon
import com.norleto.dictionary.data.repository.NewsRepository
import com.norleto.dictionary.datamodel.UpdatesDataResult
import com.norleto.dictionary.domain.repository.NewsViewModel

class NewsDetailsScrollActivity : AppCompatActivity() {
    private lateinit var viewPager: ViewPager2
    /**
     * Set only by the load callback. It is cleared when loading fails or as soon as the ad is
     * shown, so a loaded ad is shown at most once.
     */
    var mInterstitialAd: InterstitialAd? = null
    private lateinit var progressBar: ProgressBar
    private lateinit var adapter: NewsDetailScrollAdapter
    private lateinit var newsList: ArrayList<UpdatesDataResult>
    private lateinit var viewModel: NewsViewModel
    private var isLoading = false
    private var clickedPosition = 0
    private var isFromCardView = false
    private lateinit var backPressImage: ImageView
    private lateinit var newsChanger: ImageView

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Nullable, but assigned at the start of onCreate before any read; fetchRemoteConfig and
     * loadInterstitialAd still check it for null.
     */
    private var remoteConfig: FirebaseRemoteConfig? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_details_scroll)
        firebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this)
        // Remote config instance and its fetch settings
        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()

        val configSettings: com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings =
            com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600) // 1 hour

                .build()

        // Settings and defaults are requested before fetchRemoteConfig runs; if the fetched config
        // lacks the ad flag, getBoolean in loadInterstitialAd falls back to the value in this
        // defaults resource.
        remoteConfig!!.setConfigSettingsAsync(configSettings)


        remoteConfig!!.setDefaultsAsync(R.xml.remote_config_version_code)


        fetchRemoteConfig()

        AnalyticsManager.sendAnalyticsEvent(
            this, "NewsDetailScrollActivity",
            "NewsDetailScrollActivity", "NewsActivity"
        )

        // Log the event with parameters using Firebase
        val bundle = Bundle().apply {
            putString("event_action", "NewsDetailScrollActivity")
        }

        firebaseAnalytics.logEvent("NewsDetailScrollActivity", bundle)
        // These two must run before populateAdapter and observeNews, which use the lateinit views
        // and adapter and would otherwise throw.
        initializeUI()
        setupViewPager()
        // Falls back to page 0 when the caller passes no position.
        clickedPosition = intent.getIntExtra("clicked_position", 0)
        val intentExtra = intent.getSerializableExtra("news_list")
        isFromCardView = intent.getBooleanExtra("isFromCardView2", false)
        // A missing or non-list extra gives an empty list. The cast is unchecked, so element types
        // are not verified here.
        newsList=if (intentExtra is ArrayList<*>){
            @Suppress("UNCHECKED_CAST")
            intentExtra as ArrayList<UpdatesDataResult>
        }else{
            arrayListOf()
        }
        populateAdapter()
        setupViewModel()
        observeNews()
        setupViewPagerScrollListener(viewPager)
        // One batch is requested right away, even when the intent already supplied items; the
        // observer appends it after them.
        viewModel.loadMoreNews()
    }

    private fun fetchRemoteConfig() {
        if (remoteConfig != null) {
            // fetchAndActivate runs asynchronously. The activity-scoped listener is removed when
            // this activity stops, so a result arriving after that never loads an ad.
            val task = remoteConfig!!.fetchAndActivate()
            if (task != null) {
                task.addOnCompleteListener(this) { fetchTask ->
                    onRemoteConfigFetched(this, fetchTask)
                }
            }
        }
    }

    private fun initializeUI() {
        viewPager = findViewById(R.id.newsViewPager)
        progressBar = findViewById(R.id.progressBarnews2)
        backPressImage = findViewById(R.id.img_backPress2)
        newsChanger = findViewById(R.id.news_changer2)
        backPressImage.setOnClickListener(NewsDetailsClickListener(this, 1))
        // Three-line icon on the news changer button
        newsChanger.setImageResource(R.drawable.three_line)

        newsChanger.setOnClickListener(NewsDetailsClickListener(this, 0))


    }

    private fun setupViewPager() {
        adapter = NewsDetailScrollAdapter()
        viewPager.adapter = adapter
    }

    /**
     * For an empty list nothing is submitted and the spinner stays visible until the view model
     * delivers data. An out-of-range position is ignored: with 5 items and clickedPosition 7, the
     * pager stays on page 0.
     */
    private fun populateAdapter() {
        if (newsList.isNotEmpty()) {
            adapter.submitList(newsList)
            progressBar.visibility = View.GONE
            if (newsList.size > clickedPosition) {
                viewPager.setCurrentItem(clickedPosition, false)
            }
        }
    }

    private fun setupViewModel() {
        val apiService =
            NorletoApiClient.getNewsApiClient().create(APIInterface::class.java)
        val newsRepository = NewsRepository(apiService, this)
        val factory = NewsViewModelFactory(newsRepository)
        viewModel = ViewModelProvider(this, factory).get(NewsViewModel::class.java)
    }

    private fun setupViewPagerScrollListener(viewPager: ViewPager2) {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Triggers only on the last page. With 10 items, selecting position 9 (9 >= 9)
                // shows the spinner and requests another batch.
                if (!isLoading && position >= adapter.itemCount - 1) {
                    progressBar.visibility = View.VISIBLE
                    viewModel.loadMoreNews()
                }
            }
        })
    }

    /**
     * Existing items keep their order, and only items not already present by equals are appended.
     * For example, [A, B] merged with [B, C] gives [A, B, C]. A new ArrayList is built each time
     * rather than changing the list already submitted. An empty emission leaves the spinner
     * showing.
     */
    private fun observeNews() {
        viewModel.newsData.observe(this){newsData->
            if (newsData.isNotEmpty()) {
                val mutableNewsList = newsList.toMutableList()
                val newNewsItems = newsData.filterNot { it in mutableNewsList }
                mutableNewsList.addAll(newNewsItems)
                newsList = ArrayList(mutableNewsList)
                adapter.submitList(newsList)
                progressBar.visibility = View.GONE
            }
        }
    }
    /**
     * When ads are allowed and one is loaded, navigation is left to the ad's full-screen
     * callbacks; otherwise NewsActivity opens at once. super is never called, so the default back
     * handling is skipped.
     */
    override fun onBackPressed() {
        // Show interstitial ad only for non-premium users outside the ad-free period
        if (!DictCommon.isAdFreePeriodActive(this) && !DictCommon.isPremiumUser(this)) {
            if (mInterstitialAd != null) {
                mInterstitialAd?.show(this)
            } else {
                openDictionaryMainActivity()
            }
        } else {
            openDictionaryMainActivity()
        }
    }
    /**
     * Called only after a successful remote config fetch. An ad is loaded only when the remote
     * flag is true and the user is neither premium nor in the ad-free period. The flag stays false
     * if remoteConfig is null.
     */
    private fun loadInterstitialAd()
    {

        var adVisibility: Boolean = false

        if (remoteConfig != null) {
            adVisibility = remoteConfig!!.getBoolean("interstitial_ads_visibility_news_detail_scroll_activity_newthree")
        }

        val premiumUser = DictCommon.isPremiumUser(this)
        val adFreePeriodActive = DictCommon.isAdFreePeriodActive(this)

        if (adVisibility && !premiumUser && !adFreePeriodActive) {

            val adRequest = AdRequest.Builder().build()

            InterstitialAd.load(this,  getString(R.string.ad_unit_id_for_interstitialAd_news_detail_scroll_activity), adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.e("TAG", "Ad failed to load: ${adError.message}")
                        mInterstitialAd = null
                    }

                    override fun onAdLoaded(ad: InterstitialAd) {
                        mInterstitialAd = ad
                        // This callback is attached before the ad can be shown, so both dismissal
                        // and a failure to show continue to NewsActivity.
                        mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                openDictionaryMainActivity()
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                openDictionaryMainActivity()
                            }

                            override fun onAdShowedFullScreenContent() {
                                mInterstitialAd = null
                            }
                        }
                    }
                }
            )
        }
    }




    /**
     * Starts NewsActivity. CLEAR_TOP removes any activities above an existing NewsActivity in the
     * task, and finish closes this screen whether or not such an instance existed.
     */
    fun openDictionaryMainActivity() {
        val intent = Intent(this,NewsActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    companion object {
        // The news changer and the back arrow both leave through onBackPressed.
        @JvmStatic
        fun onNewsChangerClick(activity: NewsDetailsScrollActivity, view: View) = activity.onBackPressed()

        @JvmStatic
        fun onBackPressClick(activity: NewsDetailsScrollActivity, view: View) = activity.onBackPressed()

        /**
         * A failed fetch loads no ad, so mInterstitialAd stays null and back press goes straight
         * to NewsActivity.
         */
        @JvmStatic
        fun onRemoteConfigFetched(activity: NewsDetailsScrollActivity, task: Task<*>) {
            if (task.isSuccessful) {
                activity.loadInterstitialAd()
            }
        }
    }
}
