/*
 * Runs a letter-guessing game on a word, with its hint shown above it. The game state is
 * targetWord (upper case), guessedLetters and attempt. GuessLetter updates them and redraws the
 * masked word, the picture for the attempt count and the remaining chances. isOver ends play when
 * the word is solved or attempt reaches maxAttempts. A new game comes from newGame, or from
 * setHangmanInfo before the view is built, and goes through ShowNewGame, which resets all three
 * state fields. Premium users get a hint from ShowHint directly. Other users get a dialog whose ad
 * choice shows a rewarded interstitial and grants the hint in onUserEarnedReward.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;
import NorleTo.Hindi.Android.Common.HindiCommon;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.norleto.dictionary.activity.PremiumActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.constants.IntentConstants;
import com.norleto.dictionary.datamodel.HangmanGameInfo;
import com.norleto.dictionary.helpers.Utils;

/**
 * Word guess (hangman) game. The word and its Hindi hint come from the games database (hm.db,
 * DictCommon.hmdb), or from the HangmanGameInfo the host passes in with setHangmanInfo. Each wrong
 * letter costs one of maxAttempts chances.
 */
public class WordGuessGameFragment extends Fragment implements OnUserEarnedRewardListener {

    public static final String TAG = "WordGuessGameFragment";

    /**
     * RefreshImage has a picture for each attempt count from 0 to 6, so this limit and those cases
     * must change together.
     */
    public int maxAttempts = 6;
    public int attempt = 0;
    /**
     * Null until a game loads. isOver treats null as a finished game, so letter picks and hints do
     * nothing before then.
     */
    public String targetWord = null;
    // Letters picked so far, right or wrong.
    public String guessedLetters = "";

    /**
     * Read only in onCreateView, so it must be set before the view is created to take effect.
     */
    private HangmanGameInfo hangmanInfo = null;
    private View view;
    private TextView guessWord;
    private TextView hintWord;
    private ImageView imageView;
    private TextView attemptTV;
    private RewardedInterstitialAd rewardedVideo;

    public WordGuessGameFragment() {
        // Required empty public constructor
    }

    /**
     * The game to show first, instead of a random word from the database.
     */
    public void setHangmanInfo(HangmanGameInfo info) {
        this.hangmanInfo = info;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.hangman, container, false);
        guessWord = (TextView) view.findViewById(R.id.guessWordId);
        hintWord = (TextView) view.findViewById(R.id.hintTV);
        imageView = (ImageView) view.findViewById(R.id.hImage);
        attemptTV = (TextView) view.findViewById(R.id.attemptTV);

        // Each control gets its own listener with a distinct code: refresh, the word, the hint,
        // the picture and the letters.
        view.findViewById(R.id.refresh).setOnClickListener(new WordGuessGameClickListener(this, 0));
        guessWord.setOnClickListener(new WordGuessGameClickListener(this, 1));
        hintWord.setOnClickListener(new WordGuessGameClickListener(this, 2));
        imageView.setOnClickListener(new WordGuessGameClickListener(this, 3));
        // Each letter button is found by the id name "letter" plus the character.
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            Button button = letterButton(letter);
            if (button != null) {
                button.setOnClickListener(new WordGuessGameClickListener(this, 4));
            }
        }

        if (hangmanInfo != null) {
            ShowNewGame(hangmanInfo);
        } else {
            newGame();
        }
        loadRewardedVideoAd();
        return view;
    }

    private Button letterButton(char letter) {
        // getIdentifier returns 0 when no such id exists, so a missing button gives null, and
        // every caller skips null.
        int id = getResources().getIdentifier("letter" + letter, "id", requireActivity().getPackageName());
        return id == 0 ? null : (Button) view.findViewById(id);
    }

    /**
     * Loads a random word of the saved game level from the games database.
     */
    public void newGame() {
        HangmanGameInfo info = null;
        try {
            // The games database is opened on first use.
            if (DictCommon.hmdb == null) {
                DictCommon.initializeHangmanDB(getActivity());
            }
            // The level is read from the GAME_LEVEL preferences under the key TAG, defaulting to
            // the basic level.
            String level = requireActivity().getSharedPreferences(IntentConstants.GAME_LEVEL, Context.MODE_PRIVATE)
                    .getString(TAG, IntentConstants.BASIC_LEVEL);
            info = Utils.GetHangmanGameInfo(level, getActivity());
        } catch (Exception ex) {
            // On any failure info stays null, and ShowNewGame turns that into the error hint.
            DictCommon.LogException(ex);
        }
        ShowNewGame(info);
    }

    /**
     * Without a word the previous game stays in place and an error text is shown as the hint.
     */
    public void ShowNewGame(HangmanGameInfo hgi) {
        if (hgi != null && hgi.Word != null && hgi.Hint != null) {
            ResetLetterButtons();
            // Upper-cased so it matches the A to Z letter buttons.
            targetWord = hgi.Word.toUpperCase();
            attempt = 0;
            guessedLetters = "";
            hintWord.setText(Html.fromHtml(HindiCommon.ShiftLeftSmallE("HINT: <b>" + hgi.Hint.toUpperCase() + "</b> <br/> Guess English Meaning ")));
            guessWord.setText(GetGuessWordString());
        } else {
            hintWord.setText(Html.fromHtml("Error. Report to fix it."));
        }
        // Runs in both branches, so after an error the picture and chance count still match the
        // game left in place.
        RefreshImage(attempt);
    }

    /**
     * The target word with every letter not yet guessed shown as "_", letters separated by spaces.
     */
    public String GetGuessWordString() {
        StringBuilder sb = new StringBuilder();
        for (char c : targetWord.toCharArray()) {
            if (sb.length() > 0) sb.append(' ');
            // Non-letters such as a space or a hyphen are always shown. For example, CAT with A
            // guessed gives "_ A _".
            sb.append(Character.isLetter(c) && guessedLetters.indexOf(c) < 0 ? '_' : c);
        }
        return sb.toString();
    }

    private boolean isSolved() {
        for (char c : targetWord.toCharArray()) {
            if (Character.isLetter(c) && guessedLetters.indexOf(c) < 0) return false;
        }
        return true;
    }

    private boolean isOver() {
        return targetWord == null || attempt >= maxAttempts || isSolved();
    }

    /**
     * One letter pick. A letter not in the word costs a chance; picks after the game ends or of a
     * letter already picked are ignored.
     */
    public void GuessLetter(char letter) {
        // Letters are compared as given, so they must be upper case to match targetWord.
        if (isOver() || guessedLetters.indexOf(letter) >= 0) return;
        guessedLetters += letter;
        Button button = letterButton(letter);
        // The label is blanked to mark the letter as used.
        if (button != null) button.setText(" ");
        // Only a miss costs a chance. With maxAttempts at 6, the sixth miss ends the game and
        // shows the last picture.
        if (targetWord.indexOf(letter) < 0) {
            attempt++;
            RefreshImage(attempt);
        }
        // Solved is checked before the chance limit.
        if (isSolved()) {
            guessWord.setText(Html.fromHtml("<font color='green'>YOU GOT IT RIGHT!!! <br/>Answer:" + targetWord + "</font>"));
        } else if (attempt >= maxAttempts) {
            guessWord.setText(Html.fromHtml("<font color='red'>YOU ARE HANGED!!! <br/>Answer: " + targetWord + "</font>"));
        } else {
            guessWord.setText(GetGuessWordString());
        }
    }

    public void RefreshImage(int attempt) {
        switch (attempt) {
            case 0: imageView.setImageResource(R.drawable.hangman_0); break;
            case 1: imageView.setImageResource(R.drawable.hangman_1); break;
            case 2: imageView.setImageResource(R.drawable.hangman_2); break;
            case 3: imageView.setImageResource(R.drawable.hangman_3); break;
            case 4: imageView.setImageResource(R.drawable.hangman_4); break;
            case 5: imageView.setImageResource(R.drawable.hangman_5); break;
            case 6: imageView.setImageResource(R.drawable.hangman_6); break;
        }
        // For example, after two misses this reads 4.
        attemptTV.setText("Remaining chances: " + (maxAttempts - attempt));
    }

    public void ResetLetterButtons() {
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            Button button = letterButton(letter);
            if (button != null) button.setText("" + letter);
        }
    }

    public void ShowAnswer() {
        // Only shows the word. guessedLetters and attempt stay unchanged, so the next pick redraws
        // the masked word.
        guessWord.setText(targetWord != null ? targetWord : "Sorry..Problem in loading Game !!!");
    }

    /**
     * Discloses the first letter of the word not yet guessed, without costing a chance.
     */
    public void ShowHint() {
        if (isOver()) return;
        // The hint goes through GuessLetter with a letter that is in the word, so attempt does not
        // grow, and it can finish the game with the win message.
        for (char c : targetWord.toCharArray()) {
            if (Character.isLetter(c) && guessedLetters.indexOf(c) < 0) {
                GuessLetter(c);
                return;
            }
        }
    }

    private void showHintConfirmDialog() {
        // Premium users get the hint without the dialog.
        if (DictCommon.isUserPremium(getActivity())) {
            ShowHint();
        } else {
            // No Thanks has no listener, so it only closes the dialog.
            new AlertDialog.Builder(requireActivity(), R.style.RoundCornerAlertDialog)
                    .setTitle("Need a Hint?")
                    .setPositiveButton("Watch Ad", new WordGuessClickListener(this, 0))
                    .setNegativeButton("Buy Premium", new WordGuessClickListener(this, 1))
                    .setNeutralButton("No Thanks", null)
                    .create().show();
        }
    }

    private void shareResult() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Shares the word view's current text, which may be the masked word, the answer or the
        // result message.
        intent.putExtra(Intent.EXTRA_TEXT, guessWord.getText().toString());
        startActivity(Intent.createChooser(intent, "Share"));
    }

    public void loadRewardedVideoAd() {
        RewardedInterstitialAd.load(requireContext(), getString(R.string.reward_video_ads_unit_id_new),
                new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                        // Kept until used. onPrimaryDialogClick shows it once and then requests
                        // the next one.
                        rewardedVideo = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Nothing is stored on failure, so Watch Ad only logs until a later load
                        // succeeds.
                        Log.e("onAdFailedToLoad", loadAdError.getMessage());
                    }
                });
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        // The reward's amount and type are not used; earning it just gives one hint.
        ShowHint();
    }

    /** New game. */
    public static void handleFirstClick(WordGuessGameFragment fragment, View view) {
        AnalyticsManager.sendAnalyticsEvent(fragment.getActivity(), "Word Guess Game", "New Game", "");
        fragment.newGame();
    }

    /** Shows the answer without changing the game state. */
    public static void handleSecondClick(WordGuessGameFragment fragment, View view) {
        fragment.ShowAnswer();
    }

    /** Asks for a hint. */
    public static void handleThirdClick(WordGuessGameFragment fragment, View view) {
        AnalyticsManager.sendAnalyticsEvent(fragment.getActivity(), "Hint", "Word Guess Game", "");
        fragment.showHintConfirmDialog();
    }

    /** Shares the current result text. */
    public static void handleFourthClick(WordGuessGameFragment fragment, View view) {
        AnalyticsManager.sendAnalyticsEvent(fragment.getActivity(), "Share", "Word Guess Game", "");
        fragment.shareResult();
    }

    /** A letter button: the letter is the button's label. */
    public static void handleDefaultClick(WordGuessGameFragment fragment, View view) {
        String label = ((Button) view).getText().toString().trim();
        // A used button has a blank label, which trims to an empty string, so clicking it again
        // picks nothing until ResetLetterButtons restores the letter.
        if (label.length() == 1) {
            fragment.GuessLetter(label.charAt(0));
        }
    }

    /** "Watch Ad": the hint comes only when the reward is earned. */
    public static void onPrimaryDialogClick(WordGuessGameFragment fragment, DialogInterface dialog, int which) {
        AnalyticsManager.sendAnalyticsEvent(fragment.getActivity(), "VideoAd", "Word Guess Game", "");
        if (fragment.rewardedVideo != null) {
            // The fragment is the reward listener. The shown ad is then dropped and a new one is
            // requested for the next hint.
            fragment.rewardedVideo.show(fragment.requireActivity(), fragment);
            fragment.rewardedVideo = null;
            fragment.loadRewardedVideoAd();
        } else {
            Log.e(TAG, "Rewarded Video Ad was not loaded yet");
        }
    }

    /** "Buy Premium". */
    public static void onSecondaryDialogClick(WordGuessGameFragment fragment, DialogInterface dialog, int which) {
        AnalyticsManager.sendAnalyticsEvent(fragment.getActivity(), "BuyPremium", "Word Guess Game", "");
        PremiumActivity.startActivity(fragment.getActivity(), "word_guess_game_dialog_click");
    }
}
