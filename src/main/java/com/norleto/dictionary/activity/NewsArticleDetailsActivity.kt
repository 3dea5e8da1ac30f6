/*
 * Shows one news article passed in through intent extras and can show an interstitial ad when the
 * user leaves. onCreate sets up remote config, starts a fetch, logs analytics events and hands a
 * one-item list to the adapter. When the fetch succeeds, onRemoteConfigFetched calls
 * loadInterstitialAd, which requests an ad only if the remote flag is on and the user is neither
 * premium nor in an ad-free period. onBackPressed shows a loaded ad, and dismissing it or failing
 * to show it finishes the activity; with no ad loaded, back finishes the activity directly.
 */
package com.norleto.dictionary.activity

import NorleTo.Dictionary.R
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.norleto.dictionary.adapters.NewsDetailsAdapter
import com.norleto.dictionary.analytics.AnalyticsManager
import com.norleto.dictionary.common.DictCommon
import com.norleto.dictionary.datamodel.UpdatesDataResult

class NewsArticleDetailsActivity : AppCompatActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var newsDetailsAdapter: NewsDetailsAdapter

    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null
    /**
     * Null until a load succeeds, and set back to null when a load fails or an ad appears, so
     * onBackPressed only calls show on an ad that has not yet been displayed.
     */
    var mInterstitialAd: InterstitialAd? = null

    private fun fetchRemoteConfig() {
        // The listener is registered with this activity, so the Tasks API detaches it when the
        // activity stops, and no ad load starts after that.
        mFirebaseRemoteConfig?.fetchAndActivate()
            ?.addOnCompleteListener(this) { task ->
                onRemoteConfigFetched(this, task)
            }
    }

    private fun loadInterstitialAd() {
        val showAd =
            mFirebaseRemoteConfig?.getBoolean("interstitial_ads_visibility_news_detail_activity_seconds_new_three")
                ?: false
        val isPremium = DictCommon.isPremiumUser(this)
        val premium = DictCommon.isAdFreePeriodActive(this)
        // All three checks must pass; for example, a premium user with the flag on gets no ad
        // request, and back then finishes at once.
        if (showAd && !isPremium && !premium) {
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                this, getString(R.string.ad_unit_id_for_interstitialAd_news_detail_activity),
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.e("TAG", "Ad failed to load: ${adError.message}")
                        mInterstitialAd = null
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        mInterstitialAd = interstitialAd

                        // Set the FullScreenContentCallback after the ad is loaded
                        mInterstitialAd?.fullScreenContentCallback =
                            object : FullScreenContentCallback() {
                                override fun onAdDismissedFullScreenContent() {
                                    // Ad dismissed, close this screen
                                    openDictionaryMainActivity()
                                }

                                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                    // Ad failed to show, still close this screen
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

    internal fun openDictionaryMainActivity() {
        finish()
    }

    override fun onBackPressed() {
        // Premium and ad-free status are checked again here because they can change after an ad
        // was loaded; in that case the loaded ad is skipped.
        if (DictCommon.isAdFreePeriodActive(this) || DictCommon.isPremiumUser(this)) {
            openDictionaryMainActivity()
        } else if (mInterstitialAd != null) {
            mInterstitialAd?.show(this) // Show the ad if it's loaded
        } else {
            openDictionaryMainActivity() // Close the screen if no ad is loaded
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_article_details)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        mFirebaseRemoteConfig!!.setConfigSettingsAsync(configSettings)
        // These XML defaults apply until a fetched config is activated.
        mFirebaseRemoteConfig!!.setDefaultsAsync(R.xml.remote_config_version_code)
        fetchRemoteConfig()

        // Send analytics event
        AnalyticsManager.sendAnalyticsEvent(
            this,
            "NewsDetailActivity",
            "NewsDetailActivity",
            "NewsActivity"
        )

        val itemName = Bundle()
        itemName.putString("event_action", "NewsDetailActivity")
        mFirebaseAnalytics!!.logEvent("NewsDetailActivity", itemName)

        recyclerView = findViewById(R.id.recyclerView_newsDetails)
        recyclerView.layoutManager = LinearLayoutManager(this)

        // A missing extra becomes a placeholder string. The description extra is stored in
        // newsScore and passed as the second constructor argument.
        val newsTitle = intent.getStringExtra("newsTitle") ?: "Default Title"
        val newsImageUrl = intent.getStringExtra("newsImageUrl") ?: ""
        val newsScore = intent.getStringExtra("newsDescription") ?: "No Description"
        val newsSource = intent.getStringExtra("newsSource") ?: "null"
        val newsCreatedDate = intent.getStringExtra("newsCreatedDate") ?: "null"
        val clickedNewsArticle =
            UpdatesDataResult(newsTitle, newsScore, newsImageUrl, newsCreatedDate, newsSource)

        // The adapter always gets exactly one item: the article built from the extras.
        newsDetailsAdapter = NewsDetailsAdapter(listOf(clickedNewsArticle))
        recyclerView.adapter = newsDetailsAdapter
    }

    companion object {
        @JvmStatic
        fun onRemoteConfigFetched(activity: NewsArticleDetailsActivity, task: Task<*>) {
            // Only a successful fetch loads an ad. After a failed fetch no ad loads, and back
            // simply closes the screen.
            if (task.isSuccessful) {
                // Handle successful fetch
                activity.loadInterstitialAd()
            }
        }
    }
}
