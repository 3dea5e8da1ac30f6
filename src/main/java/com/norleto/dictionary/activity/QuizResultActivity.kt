/*
 * Shows a finished quiz's score from intent extras and decides pass or fail at 70% of the total,
 * rounded up. Only on a pass does it reveal the next-module button, animate the icon and start
 * loading an interstitial ad. The shared mInterstitialAd field links the asynchronous load to the
 * next-module tap. A tap shows the ad if it has arrived, and dismissing the ad or failing to show
 * it continues to ScenarioDetailActivity. Retry reports back to the caller through the activity
 * result, while close simply finishes.
 */
package com.norleto.dictionary.activity

import NorleTo.Dictionary.R

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import kotlin.math.ceil

class QuizResultActivity : AppCompatActivity() {

    /**
     * Set only by a successful load; it is null before the load completes, after a failure, and
     * after the ad is dismissed or fails to show. Null makes navigateToNextModule skip the ad.
     */
    private var mInterstitialAd: InterstitialAd? = null

    companion object {
        @JvmStatic
        fun onNextModuleClick(activity: QuizResultActivity, view: View) = activity.navigateToNextModule()

        @JvmStatic
        fun onRetryClick(activity: QuizResultActivity, view: View) {
            val intent = Intent().apply {
                putExtra("extra_retry", true)
            }
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }

        @JvmStatic
        fun onCloseClick(activity: QuizResultActivity, view: View) = activity.finish()

        /**
         * Extra keys the launching screen must use; missing score or total are read as 0.
         */
        const val EXTRA_SCORE = "extra_score"
        const val EXTRA_TOTAL = "extra_total"
        const val EXTRA_MODULE_TITLE = "extra_module_title"
    }

    /**
     * Loading is asynchronous, so a next-module tap that comes before onAdLoaded navigates
     * straight on with no ad.
     */
    private fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(this, resources.getString(R.string.ad_unit_id_for_learning_quiz_module), adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.e("QuizResultActivity", "Ad failed to load: ${loadAdError.message}")
                mInterstitialAd = null
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                mInterstitialAd = interstitialAd
                // Both dismissal and show failure navigate onward, so once show is called the user
                // still reaches the next screen.
                mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        navigateToScenarioDetailActivity()
                        mInterstitialAd = null
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        navigateToScenarioDetailActivity()
                        mInterstitialAd = null
                    }

                    override fun onAdShowedFullScreenContent() {
                    }
                }
            }
        })
    }

    private fun navigateToNextModule() {
        if (mInterstitialAd != null) {
            mInterstitialAd?.show(this)
        } else {
            navigateToScenarioDetailActivity()
        }
    }

    private fun navigateToScenarioDetailActivity() {
        // Carries over the courseId from the intent that opened this screen, falling back to "1"
        // when it is absent.
        val courseId = intent.getStringExtra("courseId") ?: "1"
        val intent = Intent(this, ScenarioDetailActivity::class.java).apply {
            // If ScenarioDetailActivity is already in the task, CLEAR_TOP removes the activities
            // above it and SINGLE_TOP delivers this intent to that existing instance rather than
            // creating a new one.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("courseId", courseId)
            putExtra("title", "Course Progress") // Default title
        }
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quiz_result)

        val scoreText: TextView = findViewById(R.id.scoreText)
        val messageText: TextView = findViewById(R.id.messageText)
        val titleText = findViewById<TextView>(R.id.titleText)
        val congratsIcon = findViewById<ImageView>(R.id.congratsIcon)
        val nextModuleButton: Button = findViewById(R.id.nextModuleButton)
        val retryButton: Button = findViewById(R.id.retryButton)
        val closeButton: Button = findViewById(R.id.closeButton)

        val score = intent.getIntExtra(EXTRA_SCORE, 0)
        val total = intent.getIntExtra(EXTRA_TOTAL, 0)
        val moduleTitle = intent.getStringExtra(EXTRA_MODULE_TITLE)

        scoreText.text = getString(R.string.quiz_result_score_format, score, total)

        // Example: total 9 gives ceil(6.3) = 7, so 7 or more passes. Total 0 gives 0, so any score
        // passes.
        val requiredScore = ceil(total * 0.7).toInt()
        val isPass = score >= requiredScore

        val message = if (isPass) {
            getString(R.string.quiz_result_congrats_next_format, score, total)
        } else {
            getString(R.string.quiz_result_keep_practicing_format, score, total)
        }
        messageText.text = message

        // Only the next-module button depends on the result; retry and close stay visible either
        // way.
        nextModuleButton.visibility = if (isPass) View.VISIBLE else View.GONE
        
        if (isPass) {
            titleText.text = getString(R.string.quiz_result_title_congrats)
            congratsIcon.visibility = View.VISIBLE
            
            // Apply animation (Fade/Pulse)
            congratsIcon.alpha = 0f
            // The icon starts transparent at 80% size and grows to full size and opacity over 250
            // ms.
            congratsIcon.scaleX = 0.8f
            congratsIcon.scaleY = 0.8f
            
            congratsIcon.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(250)
                .start()

            // Preloads the ad only on a pass, because the next-module button that shows it is
            // hidden otherwise.
            loadInterstitialAd()
        }

        nextModuleButton.setOnClickListener(QuizResultClickListener(this, 0))
        retryButton.setOnClickListener(QuizResultClickListener(this, 1))
        closeButton.setOnClickListener(QuizResultClickListener(this, 2))
    }
}
