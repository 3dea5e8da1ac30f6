/*
 * Hosts the vocabulary quiz: a navigation host for the quiz fragments, a toolbar, buttons for the
 * leaderboard and the previous quiz, and an optional full-screen interstitial ad. onCreate binds
 * the views, sets up the toolbar, opens the MCQ fragment when the intent carries extras, wires the
 * click listeners and then loads the ad if AdsManager allows full-page ads. mInterstitialAd is the
 * state that back and toolbar navigation share. When it is non-null, leaving the screen shows the
 * ad. Dismissing the ad then finishes the activity through the ad's callback.
 */
package com.norleto.dictionary.ui.vocab_quiz

import NorleTo.Dictionary.R
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.norleto.dictionary.analytics.AnalyticsManager
import com.norleto.dictionary.common.AdsManager
import com.norleto.dictionary.ui.leaderboard.LeaderBoardActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VocabQuizActivity : Hilt_VocabQuizActivity() {
    /**
     * Non-null only between a successful load and the moment the ad is shown; a failed load or a
     * shown ad sets it back to null.
     */
    var mInterstitialAd: InterstitialAd? = null
    private lateinit var previousQuizBoard: ImageView
    private lateinit var ivLeaderBoard: ImageView
    lateinit var toolbar: Toolbar

    private fun initAd() {
        requestNewInterstitial()
    }

    /**
     * Passes the id and title under the keys "quiz_id" and "quiz_title" as the destination's
     * arguments.
     */
    private fun moveToMcqFragment(quiz_id: String, quiz_title: String) {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navHostFragment.navController.navigate(R.id.vocabQuizMcqFragment, bundleOf(
            "quiz_id" to quiz_id,
            "quiz_title" to quiz_title
        ))
    }

    private fun requestNewInterstitial() {
        val adRequest = AdRequest.Builder().build()

        // The ad unit id comes from a string resource, and the result arrives asynchronously in
        // this callback.
        InterstitialAd.load(this,resources.getString(R.string.ad_unit_id_for_interstitialAd), adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd
                // Attached before storing is complete, so any later show of this ad uses these
                // handlers.
                mInterstitialAd!!.fullScreenContentCallback = object: FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Ends the quiz screen once the user closes the ad, which completes the
                        // back or up navigation that showed it.
                        finish()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    }

                    override fun onAdShowedFullScreenContent() {
                        // Clearing here means a given ad is shown at most once.
                        mInterstitialAd = null
                    }

                }
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                mInterstitialAd = null
            }
        })
    }

    private fun setClickListeners() {
        ivLeaderBoard.setOnClickListener { view: View? -> LeaderBoardActivity.startActivity(this, 5) }
        // Logs the event, hides the button and opens the MCQ fragment with no arguments.
        previousQuizBoard.setOnClickListener { view: View? ->
            AnalyticsManager.sendAnalyticsEvent(this, "Quiz", "Previous Quiz", "")
            previousQuizBoard.visibility = View.GONE
            val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            navHostFragment.navController.navigate(R.id.vocabQuizMcqFragment)
        }
    }

    private fun setUpToolBar() {
        toolbar.title =  "Vocab Quiz"
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        // The up arrow calls finish, then either shows the loaded ad or falls through to this
        // activity's own back handling.
        toolbar.setNavigationOnClickListener { view: View? ->
            finish()
            if (mInterstitialAd != null) {
                mInterstitialAd?.show(this)
            } else {
                onBackPressed()
            }
        }
    }

    private fun setupUI() {
        previousQuizBoard = findViewById(R.id.previousQuizBoard)
        ivLeaderBoard = findViewById(R.id.ivLeaderBoard)
        toolbar = findViewById(R.id.toolbar)
    }

    /**
     * With two or more fragments on the child back stack and an ad loaded, the ad is shown and the
     * dismiss callback finishes the activity. For example, a back stack count of 1 always skips
     * the ad and ends the screen.
     */
    override fun onBackPressed() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val manager = navHostFragment.childFragmentManager
        if (manager.backStackEntryCount >= 2) {
            if (mInterstitialAd != null) {
                mInterstitialAd?.show(this)
            } else {
                super.onBackPressed()
                finish()
            }
        } else {
            super.onBackPressed()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vocab_quiz)
        // Must run before setUpToolBar and setClickListeners, which use the lateinit views it
        // assigns.
        setupUI()
        setUpToolBar()
        val bundle = intent.extras
        if (bundle != null) {
            previousQuizBoard.visibility = View.VISIBLE
            // A missing key falls back to "1" and "Vocab Quiz".
            val quiz_id = bundle.getString("quiz_id", "1")
            val quiz_title = bundle.getString("quiz_title", "Vocab Quiz")
            moveToMcqFragment(quiz_id, quiz_title)
        }
        setClickListeners()
        // When full-page ads are turned off, no ad is requested, and back navigation always takes
        // the plain finishing path.
        if (AdsManager.getAdsVisibiltyStatus(applicationContext, "FullPage")) {
            initAd()
        } else {
            mInterstitialAd = null
        }
    }
}
