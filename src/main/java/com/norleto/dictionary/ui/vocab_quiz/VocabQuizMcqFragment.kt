/*
 * Runs a multiple-choice vocabulary quiz: it reads the quiz id and titles from its arguments, asks
 * the view model to fetch the quiz, and shows one question at a time from the list the view model
 * emits. Each answer from the options adapter goes through checkIsCorrect, which scores it,
 * advances currentPosition and the progress bar, and opens the result screen after the last
 * question. On every fifth answer from a non-premium user, a loaded interstitial is shown first,
 * and its callback holds back checkIsCorrect until the ad is dismissed or fails to show. loadAd
 * runs in onCreate and again after ad events, so an ad can be ready later.
 */
package com.norleto.dictionary.ui.vocab_quiz

import NorleTo.Dictionary.R

import android.app.Activity
import android.content.ContextWrapper
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.norleto.dictionary.common.AdsManager
import com.norleto.dictionary.common.AppAccountManager
import com.norleto.dictionary.common.DictCommon
import com.norleto.dictionary.datamodel.kotlin_models.QuizItemDetailsResult
import com.norleto.dictionary.legacy.home.games.GamesBaseFragment

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class VocabQuizMcqFragment : Hilt_VocabQuizMcqFragment() {
    /**
     * Holds the loaded interstitial. It is set to null when loading fails or when a shown ad is
     * dismissed or fails to show, and a null value lets answers go ahead without an ad.
     */
    private var mInterstitialAd: InterstitialAd? = null

    /**
     * Rebuilt on each emission of the quiz list, then reused by checkIsCorrect to swap in the next
     * question's options.
     */
    lateinit var adapter: VocabQuizOptionsAdapter
    val viewModel: VocabQuizViewModel by viewModels()
    private var quizId: String? = null
    private var quizTitle: String? = null
    private var nextQuizId: String? = null
    private var nextQuizTitle: String? = null
    /**
     * Index, in the latest quiz list, of the question on screen; checkIsCorrect advances it after
     * each answer.
     */
    private var currentPosition = 0
    /**
     * Set when a question without options has made the quiz load again, which happens once.
     */
    private var refetchedForMissingOptions = false
    /**
     * Counts every answer given, including answers given before the quiz is fetched again, and is
     * used to pace interstitials.
     */
    private var totalCounts = 0
    /**
     * Both counts are passed to the result screen as strings.
     */
    private var numCorrectAnswers = 0
    private var numWrongAnswers = 0
    val TAG = "sefwsefwefwef"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave the ids and titles null; a null quizId sends the user back to
        // the quiz list in onViewCreated.
        arguments?.let {
            quizId = it.getString("quiz_id")
            nextQuizId = it.getString("next_quiz_id")
            nextQuizTitle = it.getString("next_quiz_title")
            quizTitle = it.getString("quiz_title")
        }

        // Starts loading early, so an interstitial can be ready by the fifth answer.
        loadAd()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vocab_quiz_mcq, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AdsManager.InitializeAds(requireActivity(), R.id.ad, 94)
        // Assumes the host is VocabQuizActivity; any other host makes this cast throw.
        val activity = this.activity as VocabQuizActivity
        activity.toolbar.title = quizTitle

        viewModel.quizData.observe(viewLifecycleOwner, Observer {
            // One progress step per question, so a list of 10 gives a max of 10.
            view.findViewById<ProgressBar>(R.id.progressBar).max = it.size
            // Wraps the index when the list is emitted again, possibly shorter. An empty list
            // is skipped, because this modulo would divide by zero.
            if (it.isEmpty()) return@Observer
            // For example, a position of 5 against a new list of 4 becomes 1.
            currentPosition %= it.size

            val result = it[currentPosition]
            // A question without options resets to the start and fetches the quiz again, once,
            // which emits a new list to this observer.
            if (result.options == null && !refetchedForMissingOptions) {
                refetchedForMissingOptions = true
                currentPosition = 0
                viewModel.fetchQuiz(quizId!!)
            }
            view.findViewById<TextView>(R.id.question).text = result.question
            // Each emission sets the bar to 1, whatever the current position is.
            view.findViewById<ProgressBar>(R.id.progressBar).progress = 1
            // The callback captures the list from this emission, so each answer is checked against
            // the list that supplied the options on screen.
            adapter = VocabQuizOptionsAdapter(
                result.options, result.correct_answer
            ) { isCorrect ->
                // Every fifth answer may show an interstitial before moving on
                totalCounts++
                if (totalCounts % 5 == 0) {
                    DictCommon.isPremiumUser(context)
                    AppAccountManager.isAdsEnabled(context)
                    // Premium users skip the ad and move on at once.
                    if (DictCommon.isPremiumUser(context))
                        checkIsCorrect(isCorrect, it)
                    else {
                        // Without a loaded ad the answer is handled at once, so a failed or slow
                        // load does not hold up the quiz.
                        if (mInterstitialAd != null) {
                            if (mInterstitialAd != null) {
                                // show needs an Activity, which is taken from the base context of
                                // the fragment's context wrapper.
                                mInterstitialAd?.show(
                                    (context as ContextWrapper).baseContext as Activity
                                )
                            }
                            // The callback carries this answer and list, so the next question
                            // appears only after the ad is dismissed or fails to show.
                            addListenerToInterstitialAd(isCorrect, it)
                        } else {
                            checkIsCorrect(isCorrect, it)
                        }
                    }
                } else {
                    checkIsCorrect(isCorrect, it)
                }
            }
            view.findViewById<RecyclerView>(R.id.rvOptions).adapter = adapter
            view.findViewById<RecyclerView>(R.id.rvOptions).scheduleLayoutAnimation()
        })

        // Without a quiz id nothing can be fetched, so the user is sent to the quiz list instead.
        quizId?.let {
            viewModel.fetchQuiz(it)
        } ?: run {
            val navHostFragment: NavHostFragment =
                requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            val navController = navHostFragment.navController
            navController.navigate(R.id.vocabQuizListFragment)
        }

        // Loads a native ad into its own container, separate from the interstitial flow.
        AdsManager.loadGoogleNativeAdsSandy(
            activity,
            view.findViewById<FrameLayout>(R.id.ad_container_sandy),
            view.context.resources.getString(R.string.update_list_adapter_native)
        )
    }

    private fun checkIsCorrect(
        isCorrectAnswer: Boolean,
        quizItemDetailsResults: List<QuizItemDetailsResult>
    ) {
        // Reads the answered question, then advances the index. For a list of 3, answering at
        // index 2 moves it to 3, which equals the size and ends the quiz.
        val result = quizItemDetailsResults[currentPosition++]
        if (isCorrectAnswer) {
            // Each correct answer submits a score of 5 along with the question's gqw_id.
            numCorrectAnswers++
            GamesBaseFragment.submitScoreToServer(result.gqw_id.toString(), 5, requireContext(), this)
        } else {
            numWrongAnswers++
        }

        // Check if the current position indicates the end of questions
        if (currentPosition == quizItemDetailsResults.size) {
            showResultScreen()
        } else {
            // Increment progress and load next question
            val progressBar = requireView().findViewById<ProgressBar>(R.id.progressBar)
            // Progress rises one step per answered question, starting from 1 on the first
            // question.
            val newProgress = progressBar.progress + 1
            progressBar.progress = newProgress

            val nextResult = quizItemDetailsResults[currentPosition]
            val updatedQuestion =
                requireView().findViewById<TextView>(R.id.question)
            updatedQuestion.text = nextResult.question

            // Update the adapter with the new options and replay the layout animation
            adapter.updateData(nextResult.options, nextResult.correct_answer)
            requireView().findViewById<RecyclerView>(R.id.rvOptions).scheduleLayoutAnimation()
        }
    }

    /**
     * Requests an interstitial using the unit id from resources. The load finishes asynchronously,
     * so mInterstitialAd keeps its old value until a callback runs, and nothing is requested while
     * the fragment has no context.
     */
    private fun loadAd() {
        val adRequest = AdRequest.Builder().build()
        context?.let {
            InterstitialAd.load(
                it,
                requireContext().resources.getString(R.string.quiz_mcq_activity_interstitial),
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        mInterstitialAd = null
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        mInterstitialAd = interstitialAd
                    }
                }
            )
        }
    }


    private fun addListenerToInterstitialAd(
        isCorrectAnswer: Boolean,
        quizItemDetailsResults: List<QuizItemDetailsResult>,
    ) {
        // Replaces any earlier callback on the current ad; when no ad is loaded, nothing is
        // attached.
        mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                loadAd()
            }

            // Dropping the shown ad before moving on means a later fifth answer needs a freshly
            // loaded ad.
            override fun onAdDismissedFullScreenContent() {
                mInterstitialAd = null
                checkIsCorrect(isCorrectAnswer,quizItemDetailsResults)
                loadAd()
            }

            // A failed show still advances the quiz, after logging and a toast carrying the ad
            // error message.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                Log.e(TAG, "Ad failed to show fullscreen content.")
                Toast.makeText(context, "Ad failed ${adError.message}", Toast.LENGTH_LONG).show()
                mInterstitialAd = null
                checkIsCorrect(isCorrectAnswer, quizItemDetailsResults)
                loadAd()
            }

            override fun onAdImpression() {

            }

            // Requests the next interstitial as soon as this one appears.
            override fun onAdShowedFullScreenContent() {
                loadAd()
            }
        }
    }

    /**
     * Navigates to the result fragment with both counts as strings and the next quiz id and title,
     * which may be null.
     */
    private fun showResultScreen() {
        val navHostFragment: NavHostFragment =
            requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        val bundle = Bundle()
        bundle.putString("correctAnswer", numCorrectAnswers.toString())
        bundle.putString("wrongAnswer", numWrongAnswers.toString())
        bundle.putString("next_quiz_id", nextQuizId)
        bundle.putString("next_quiz_title", nextQuizTitle)
        navController.navigate(R.id.vocabQuizResultFragment, bundle)
    }

    companion object

}
