/*
 * Shows one word-of-the-day entry passed in through the fragment arguments: the English word and
 * its first letter, the Hindi word, and usage text, with save and listen buttons for each
 * language. onCreateView inflates the layout, creates a SpeechHelper and calls setupViews.
 * setupViews wires the click listeners and calls bindWordViews, which fills the text and marks
 * words already saved. The viewsInitialized flag makes that setup run once per view even though
 * setUserVisibleHint can call it again. Binding ends by cancelling the app's notifications, and
 * onDestroyView shuts the speech helper down.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;
import NorleTo.Hindi.Android.Common.HindiUtils;

import android.app.NotificationManager;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norleto.dictionary.datamodel.DictionaryWordofthedayData;
import com.norleto.dictionary.speech.SpeechHelper;
import com.norleto.dictionary.utils.AppUtils;

import java.util.ArrayList;

public class PreviousWordFragment extends Fragment {

    //Variables declarations.
    private ImageView engSaveIcon;
    private ImageView hinSaveIcon;
    private SpeechHelper speechHelper;
    /**
     * Stays FALSE. The English save passes it and the Hindi save passes its negation, so the two
     * saves differ only in this flag.
     */
    Boolean hindiSaved = Boolean.FALSE;
    private DictionaryWordofthedayData wordOfTheDay;

    private View rootView = null;
    private String cachedText = null;
    private boolean viewsInitialized = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.previous_word_fragment_layout, container, false);

        // Reset for each new view, because listeners and text must be bound again on a freshly
        // inflated layout.
        viewsInitialized = false;

        speechHelper = new SpeechHelper(getActivity());

        // Requires arguments that hold a DictionaryWordofthedayData under "key". Without
        // arguments, getArguments() returns null here.
        wordOfTheDay = (DictionaryWordofthedayData) getArguments().get("key");

        setupViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Each view gets its own SpeechHelper, so shutting it down here pairs with the one created
        // in onCreateView.
        if (speechHelper != null) speechHelper.shutdown();
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager may call this before or after the view exists. The rootView check skips the call
        // when there is no view yet, and the flag in setupViews turns repeat calls into no-ops.
        if (isVisibleToUser) {
            if (rootView != null) {
                setupViews();
            }
        }
    }

    private void setupViews() {
        // Returns early on a second call for the same view, or before any view is inflated.
        if (viewsInitialized || rootView == null)
            return;
        viewsInitialized = true;

        engSaveIcon = (ImageView) rootView.findViewById(R.id.save_pre_eng_word);

        engSaveIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Marks the icon as saved at once without checking the stored list; bindWordViews
                // makes that check when the view is bound.
                AppUtils.saveWord(wordOfTheDay.word, hindiSaved);
                engSaveIcon.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.saved_word));
                Toast.makeText(getActivity(),
                        "word " + wordOfTheDay.word + " successfully saved!!!", Toast.LENGTH_SHORT).show();
            }
        });

        ImageView speaker = (ImageView) rootView.findViewById(R.id.listen_pre_main_word);
        speaker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (wordOfTheDay.word != "") {
                    String word = wordOfTheDay.word;
                    if (speechHelper != null) {
                        // English audio goes through SpeechHelper, while the Hindi button below
                        // uses AppUtils.playAudio.
                        speechHelper.speak(word);
                    }
                }
            }
        });

        hinSaveIcon = (ImageView) rootView.findViewById(R.id.save_pre_hindi_word);

        hinSaveIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hinSaveIcon.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.saved_word));
                AppUtils.saveWord(wordOfTheDay.hin_word, !hindiSaved);
                Toast.makeText(getActivity(),
                        "word " + wordOfTheDay.hin_word + " successfully saved!!!", Toast.LENGTH_SHORT).show();
            }
        });

        ImageView hin_speaker = (ImageView) rootView.findViewById(R.id.listen_pre_meaning_word);
        hin_speaker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (wordOfTheDay.hin_word != null) {
                    AppUtils.playAudio(wordOfTheDay.hin_word, getActivity());
                }
            }
        });

        bindWordViews();
    }


    private void bindWordViews() {

        try {

            TextView englishWordView = (TextView) rootView.findViewById(R.id.english_word);
            TextView firstAlphabetView = (TextView) rootView.findViewById(R.id.first_alpha_wod);

            // An empty or null English word shows a fallback message and hides the first-letter
            // badge. The Hindi text and the saved-state checks are skipped in that case.
            if (!TextUtils.isEmpty(wordOfTheDay.word)) {
                TextView hindiWordView = (TextView) rootView.findViewById(R.id.hindi_word);
                AppUtils.setHindiFont(rootView.getContext(), hindiWordView);
                hindiWordView.setVisibility(View.VISIBLE);
                // The Hindi text passes through HindiUtils.convert before display, in the font set
                // just above.
                hindiWordView.setText(HindiUtils.convert(wordOfTheDay.hin_word));


                englishWordView.setText(wordOfTheDay.word);
                // The isEmpty check above guarantees at least one character; for "apple" the badge
                // shows "A".
                String capsWord = wordOfTheDay.word.substring(0, 1).toUpperCase();
                firstAlphabetView.setText(capsWord);

                // The saved list is read once and checked for both the English and the Hindi word,
                // so each icon shows saved state if its word was stored earlier.
                ArrayList<String> mSaved = AppUtils.getSavedWords(getContext());
                if (mSaved.contains(wordOfTheDay.word)) {
                    engSaveIcon.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.saved_word));
                }
                if (mSaved.contains(wordOfTheDay.hin_word)) {
                    hinSaveIcon.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.saved_word));
                }
            } else {
                firstAlphabetView.setVisibility(View.GONE);
                englishWordView.setText("Word of the day not available.");
            }

            TextView usage = (TextView) rootView.findViewById(R.id.previous_word_usage);
            AppUtils.setHindiFont(rootView.getContext(), usage);

            String usage_str = "No usage available.";
            // When either example exists, the two are joined with an HTML line break and converted
            // as a whole. Html.fromHtml then renders them, so English and Hindi usage appear on
            // separate lines.
            if (!TextUtils.isEmpty(wordOfTheDay.example) || !TextUtils.isEmpty(wordOfTheDay.hexample)) {
                usage_str = wordOfTheDay.example + " <br/> " + wordOfTheDay.hexample;
                usage_str = HindiUtils.convert(usage_str);
            }
            usage.setText(Html.fromHtml(usage_str));
        } catch (Exception ex) {
            AppUtils.logError();
        }
        //Cancel notification.
        NotificationManager mNotificationManager = (NotificationManager) getActivity().getSystemService(getActivity().NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, not only one about the word of
        // the day.
        mNotificationManager.cancelAll();

    }

}
