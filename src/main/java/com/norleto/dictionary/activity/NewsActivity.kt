/*
 * Shows a paged news list and puts an optional interstitial ad in front of leaving the screen.
 * onCreate sets up the views, Remote Config and analytics, a RecyclerView with NewsAdapter, and a
 * NewsViewModel built from NewsRepository through a factory, then asks for the first page. Each
 * newsData update goes to the adapter and hides the progress bar, and scrolling to the end shows
 * the bar and asks for more. The ad loads only after fetchAndActivate succeeds, with the Remote
 * Config flag on and a non-premium user; back then shows it, and closing it leads to
 * DictionaryMainActivity.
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.norleto.dictionary.adapters.NewsAdapter
import com.norleto.dictionary.analytics.AnalyticsManager
import com.norleto.dictionary.api.APIInterface
import com.norleto.dictionary.api.NorletoApiClient
import com.norleto.dictionary.common.DictCommon
import com.norleto.dictionary.data.repository.NewsRepository
import com.norleto.dictionary.domain.repository.NewsViewModel

class NewsActivity : AppCompatActivity() {

    private lateinit var viewModel: NewsViewModel
    private lateinit var adapter: NewsAdapter
    private lateinit var progressBar: ProgressBar
    /**
     * Checked by the scroll listener before it asks for another page; while true, scrolling to the
     * end requests nothing.
     */
    private var isLoading = false
    private lateinit var back_press_img: ImageView
    private lateinit var newsChanger: ImageView
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Holds the loaded interstitial: null until a load succeeds, and set back to null once it is
     * shown or fails to show, so back press falls through to direct navigation.
     */
    var mInterstitialAd: InterstitialAd? = null
    private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news)

        // Initialize Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // Initialize UI components
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerViewNews)
        progressBar = findViewById(R.id.progressBarnews)
        back_press_img = findViewById(R.id.img_backPress)
        newsChanger = findViewById(R.id.news_changer)
        
        // Set up back button click listener
        back_press_img.setOnClickListener {
            // The toolbar back image takes the same ad-gated path as the system back action.
            onBackPressed()
        }

        // Initialize Firebase Remote Config
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // Fetched values are cached for up to an hour, so a fetchAndActivate within that window
        // uses cached values instead of reaching the server.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        mFirebaseRemoteConfig!!.setConfigSettingsAsync(configSettings)
        // The XML defaults answer getBoolean until fetched values are activated.
        mFirebaseRemoteConfig!!.setDefaultsAsync(R.xml.remote_config_version_code)

        // Log analytics event
        AnalyticsManager.sendAnalyticsEvent(this, "NewsActivity", "NewsActivity", "NewsActivity")
        // Firebase event named NewsActivity with an event_action parameter, sent next to the
        // AnalyticsManager event above.
        val bundle = Bundle().apply {
            putString("event_action", "NewsActivity")
        }
        mFirebaseAnalytics!!.logEvent("NewsActivity", bundle)

        // Fetch remote config
        fetchRemoteConfig()

        // Set up news changer
        newsChanger.setImageResource(R.drawable.news_sqaure)
        newsChanger.setOnClickListener {
            val intent = Intent(this, NewsDetailsScrollActivity::class.java)
            startActivity(intent)
        }

        // Set up RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = NewsAdapter()
        recyclerView.adapter = adapter

        // Initialize ViewModel with repository
        val apiService = NorletoApiClient.getNewsApiClient().create(APIInterface::class.java)
        val repository = NewsRepository(apiService, this)
        // The factory passes the repository in, because ViewModelProvider cannot build
        // NewsViewModel with constructor arguments on its own.
        val viewModelFactory = NewsViewModelFactory(repository)
        viewModel = ViewModelProvider(this, viewModelFactory)[NewsViewModel::class.java]

        // Observe news data
        observeNews()

        // Set up scroll listener for pagination
        setupRecyclerViewScrollListener(recyclerView)

        // Load initial data
        viewModel.loadMoreNews()
    }

    private fun fetchRemoteConfig() {
        val task = mFirebaseRemoteConfig?.fetchAndActivate()
        // Registering with this activity removes the listener when the activity stops, so a late
        // result does not load an ad for a stopped screen.
        task?.addOnCompleteListener(this, OnCompleteListener<Boolean?> { task ->
            onRemoteConfigFetched(this, task)
        })
    }

    private fun loadInterstitialAd() {
        // Null when Remote Config is unset; the == true check below treats null as false.
        val interstitialAdsVisibility = mFirebaseRemoteConfig?.getBoolean("interstitial_ads_visibility_news_activity")
        val premiumUser = DictCommon.isPremiumUser(this)
        var adRequest: AdRequest
        // Only the case flag true and premium false loads an ad; for example, a premium user with
        // the flag on gets none, and back goes straight to the main screen.
        if (interstitialAdsVisibility == true && !premiumUser) {
            adRequest = AdRequest.Builder().build()
            val adUnitId = resources.getString(R.string.ad_unit_id_for_interstitialAd_news_activity)
            InterstitialAd.load(this, adUnitId, adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d("TAG", "Ad failed to load: ${loadAdError.message}")
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    // Attached when the ad loads, so that show() in onBackPressed triggers these
                    // callbacks.
                    mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            // Navigation waits until the ad is closed, and only then finishes the
                            // back action.
                            openDictionaryMainActivity()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            Log.d("TAG", "Ad failed to show: ${adError.message}")
                            mInterstitialAd = null
                            openDictionaryMainActivity()
                        }

                        override fun onAdShowedFullScreenContent() {
                            // An interstitial can be shown only once, so the reference is dropped
                            // as soon as it appears.
                            mInterstitialAd = null
                        }
                    }
                }
            })
        }
    }

    private fun observeNews() {
        viewModel.newsData.observe(this, Observer { newsList ->
            adapter.submitList(newsList)
            // Runs on every emission, including the first page, which hides the bar shown while
            // loading.
            progressBar.visibility = View.GONE
        })
    }

    fun openDictionaryMainActivity() {
        val intent = Intent(this, DictionaryMainActivity::class.java)
        // CLEAR_TOP removes activities above an existing DictionaryMainActivity, and finish()
        // removes this screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    private fun setupRecyclerViewScrollListener(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                // Example: 5 children visible from position 15 with 20 items gives 5 + 15 >= 20,
                // so a page is requested; position -1 (no items laid out) is excluded, and this
                // can fire on every scroll callback while the end is in view.
                if (!isLoading && (visibleItemCount + firstVisibleItemPosition >= totalItemCount) && firstVisibleItemPosition >= 0) {
                    progressBar.visibility = View.VISIBLE
                    viewModel.loadMoreNews()
                }
            }
        })
    }

    override fun onBackPressed() {
        if (mInterstitialAd != null) {
            // When an ad is loaded, navigation is left to its dismiss or fail callbacks.
            mInterstitialAd?.show(this)
        } else {
            openDictionaryMainActivity()
        }
    }

    companion object {
        @JvmStatic
        fun onRemoteConfigFetched(activity: NewsActivity, task: Task<*>) {
            if (task.isSuccessful) {
                activity.loadInterstitialAd()
            }
        }
    }
}
