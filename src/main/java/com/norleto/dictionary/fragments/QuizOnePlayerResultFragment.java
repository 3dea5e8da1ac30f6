/*
 * Shows a one-player quiz result. The score and two string lists arrive in the arguments, the
 * score is displayed, and the view-result button passes both lists to the play history screen. The
 * next-game button shows a preloaded interstitial ad when one is ready and otherwise swaps in
 * QuizGamePlayOptionFragment directly; when the ad is dismissed or fails to show, the ad callbacks
 * make the same swap. mInterstitialAd is the shared state: it is set on a successful load and
 * cleared on load failure, on show failure or once shown, so each loaded ad is shown at most once.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.norleto.dictionary.activity.QuizGameActivity;
import com.norleto.dictionary.activity.QuizGamePlayHistoryActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AdsManager;

import java.util.ArrayList;

public class QuizOnePlayerResultFragment extends Fragment {

    private int score;
    private ArrayList<String> questionIdList;
    private ArrayList<String> userAnsList;

    /**
     * Null until a load succeeds, and null again after the ad is shown or fails to show; the
     * next-game button checks it to choose between the ad and direct navigation.
     */
    private InterstitialAd mInterstitialAd = null;

    private void initAd() {

        requestNewInterstitial();

    }

    /**
     * Takes the caller's bundle as is; onCreate expects the keys player_one_score,
     * question_id_list and user_answer_list in it.
     */
    public static QuizOnePlayerResultFragment newInstance(Bundle args) {
        QuizOnePlayerResultFragment quizOnePlayerResult = new QuizOnePlayerResultFragment();
        quizOnePlayerResult.setArguments(args);
        return quizOnePlayerResult;
    }

    /**
     * Starts an asynchronous load with the ad unit id from resources; until onAdLoaded stores the
     * ad, the next-game button navigates directly.
     */
    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(requireContext(), getResources().getString(R.string.ad_unit_id_for_interstitialAd), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load leaves no ad, so a later tap moves straight to the next
                        // challenge.
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        // Routing navigation through the ad's lifecycle makes the next screen
                        // appear only after the ad is closed or cannot be shown.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!(getActivity() instanceof QuizGameActivity)) {
                                            return;
                                        }
                                        QuizGamePlayOptionFragment fragment = new QuizGamePlayOptionFragment();
                                        ((QuizGameActivity) getActivity()).replaceFragment(fragment, "Challenge");
                                    }
                                }, 400);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                mInterstitialAd = null;
                                if (getActivity() instanceof QuizGameActivity) {
                                    QuizGamePlayOptionFragment fragment = new QuizGamePlayOptionFragment();
                                    ((QuizGameActivity) getActivity()).replaceFragment(fragment, "Challenge");
                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                            }
                        });
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present, as newInstance sets them; a missing score defaults to 0.
        score = getArguments().getInt("player_one_score", 0);
        questionIdList = getArguments().getStringArrayList("question_id_list");
        userAnsList = getArguments().getStringArrayList("user_answer_list");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View quizOnePlayerResult = inflater.inflate(R.layout.quiz_game_one_player_result, container, false);

        Button nextGame = (Button) quizOnePlayerResult.findViewById(R.id.nextChallenge);
        Button viewResult = (Button) quizOnePlayerResult.findViewById(R.id.viewResult);
        TextView singlePlayerScore = (TextView) quizOnePlayerResult.findViewById(R.id.playerOneScore);

        singlePlayerScore.setText(Integer.toString(score));

        viewResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gamePlayHistoryIntent = new Intent(getActivity(), QuizGamePlayHistoryActivity.class);
                gamePlayHistoryIntent.putStringArrayListExtra("question_id_list", questionIdList);
                gamePlayHistoryIntent.putStringArrayListExtra("user_answer_list", userAnsList);
                startActivity(gamePlayHistoryIntent);
            }
        });

        nextGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Showing the ad hands navigation to the FullScreenContentCallback set in
                // requestNewInterstitial.
                if (mInterstitialAd != null) {

                    mInterstitialAd.show(requireActivity());

                } else {
                    QuizGamePlayOptionFragment fragment = new QuizGamePlayOptionFragment();
                    ((QuizGameActivity) getActivity()).replaceFragment(fragment, "Challenge");
                }
            }
        });

        // An ad is only requested when AdsManager reports full-page ads as visible, and an
        // analytics event is sent before the load starts.
        if (AdsManager.getAdsVisibiltyStatus(getActivity().getApplicationContext(), "FullPage")) {
            AnalyticsManager.sendAnalyticsEvent(getActivity(), "InterstitialAd", getActivity().getClass().getSimpleName(), "");
            initAd();
        }

        return quizOnePlayerResult;
    }
}
