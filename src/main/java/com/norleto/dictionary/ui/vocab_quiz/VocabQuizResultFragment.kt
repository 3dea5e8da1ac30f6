/*
 * Shows the correct and wrong counts passed in the fragment arguments, starts loading an
 * interstitial ad, and opens the next quiz. onCreate stores the next quiz's id and title from the
 * arguments. The Next button later forwards them as quiz_id and quiz_title to
 * vocabQuizMcqFragment. The ad load runs asynchronously, and its callbacks update mInterstitialAd.
 */
package com.norleto.dictionary.ui.vocab_quiz

import NorleTo.Dictionary.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class VocabQuizResultFragment : Fragment() {

    /**
     * Stays null until the load callback succeeds, and is set back to null if loading fails.
     */
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Read from the "next_quiz_id" argument in onCreate; if that argument is absent, null is
     * passed on as quiz_id.
     */
    private var nextQuizId: String? = null
    private var nextQuizTitle: String? = null;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val correctAnswer = it["correctAnswer"]
            val wrongAnswer = it["wrongAnswer"]
            nextQuizId= it.getString("next_quiz_id")
            nextQuizTitle= it.getString("next_quiz_title")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vocab_quiz_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adRequest = AdRequest.Builder().build()
        // The ad load starts only while the fragment has a context. The result arrives later
        // through the callback object below.
        context?.let {
            InterstitialAd.load(
                it,
                "ca-app-pub-3940256099942544/1033173712",
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        adError.toString()
                        mInterstitialAd = null
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        mInterstitialAd = interstitialAd
                    }
                })

        }
        arguments?.let {
            // Bundle.getString returns null when the value is missing or is not a String, which
            // leaves the TextView empty.
            view.findViewById<TextView>(R.id.correctScore).text = it.getString("correctAnswer")
            view.findViewById<TextView>(R.id.wrongScore).text = it.getString("wrongAnswer")
        }

        view.findViewById<Button>(R.id.nextQuiz).setOnClickListener {

            // The activity must host a NavHostFragment under nav_host_fragment; if it does not,
            // the cast throws when the button is clicked.
            val navController =
                requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            // Opens the multiple-choice screen with the stored next quiz id and title, which
            // become its quiz_id and quiz_title arguments.
            navController.navController.navigate(
                R.id.vocabQuizMcqFragment, Bundle().apply {
                    putString("quiz_id", nextQuizId)
                    putString("quiz_title", nextQuizTitle)
                }
            )

        }

    }

    companion object

}
