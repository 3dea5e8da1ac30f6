/*
 * Shows a dialog with the meanings of one word. The word comes from the fragment arguments, and
 * the meanings come from a map of word type to meaning list passed in through setMeaningOfWord.
 * showMeaningOfTappedText fills up to two rows from that map when the view is created. Buttons in
 * the dialog speak the word, open SearchResultActivity for a full search, or close the dialog. The
 * see-more and close taps also send an analytics event. The map is read only at view creation, so
 * setMeaningOfWord has to be called before the dialog is shown for its rows to be filled.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;
import NorleTo.Hindi.Android.Common.HindiCommon;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.facebook.ads.NativeAdLayout;
import com.norleto.dictionary.activity.SearchResultActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AdsManager;
import com.norleto.dictionary.helpers.Text2SpeechHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class BottomSlideFragment extends DialogFragment  {
    LinkedHashMap<String, List<String>> wordMap;
    String word;
    Text2SpeechHandler t2sHandler;

    public BottomSlideFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the word under "param1" in the arguments bundle; onCreate reads it back from there,
     * so the word survives fragment recreation while the meaning map does not.
     */
    public static BottomSlideFragment newInstance(String param1) {
        BottomSlideFragment fragment = new BottomSlideFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    private void showMeaningOfTappedText(View view) {
        RelativeLayout mLayout;
        TextView tvWord1, tvWord2, tvMeaning1, tvMeaning2, tvType1, tvType2;
        ImageView ivSound, ivClose, ivSeeMore1, ivSeeMore2;
        NativeAdLayout adContainer;

        mLayout = (RelativeLayout) view.findViewById(R.id.meaning_word_ly_2);
        tvWord1 = (TextView) view.findViewById(R.id.word_copy_tx_1);
        tvWord2 = (TextView) view.findViewById(R.id.word_copy_tx_2);
        tvMeaning1 = (TextView) view.findViewById(R.id.copy_result_tx_1);
        tvMeaning2 = (TextView) view.findViewById(R.id.copy_result_tx_2);
        tvType1 = (TextView) view.findViewById(R.id.copy_result_tx_type_1);
        tvType2 = (TextView) view.findViewById(R.id.copy_result_tx_type_2);

        adContainer = (NativeAdLayout) view.findViewById(R.id.ad_container);

        ivClose = (ImageView) view.findViewById(R.id.close_im);
        ivSeeMore1 = (ImageView) view.findViewById(R.id.see_more_1);
        ivSeeMore2 = (ImageView) view.findViewById(R.id.see_more_2);
        ivSound = (ImageView) view.findViewById(R.id.word_sound);

        // The listener is registered before t2sHandler is created below, so it checks for null. It
        // also skips speech for words that HindiCommon.IsHindi flags, which matches the icon being
        // hidden for those words further down.
        ivSound.setOnClickListener(
                v -> {if (t2sHandler != null && word != null)
                    if (!HindiCommon.IsHindi(word)) {
                        t2sHandler.speakOut(word);
                    }
                });

        t2sHandler = new Text2SpeechHandler(getActivity());

        ivSeeMore1.setOnClickListener(
                v -> {
                    try {
                        if (word == null) return;
                        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                        intent.putExtra(DictionarySearchFragment.SEARCH_WORD_KEY, word);
                        startActivity(intent);
                        AnalyticsManager.sendAnalyticsEvent(getActivity(),
                                "Smart Meaning", "See More", "");
                    } catch (Exception ex) {
                    }

                });

        ivSeeMore2.setOnClickListener(
                v -> {
                    try {
                        if (word == null) return;

                        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                        intent.putExtra(DictionarySearchFragment.SEARCH_WORD_KEY, word);
                        startActivity(intent);
                        AnalyticsManager.sendAnalyticsEvent(getActivity(),
                                "Smart Meaning", "See More", "");

                    } catch (Exception ex) {
                    }
                });

        // Clearing word after dismiss makes later taps on the see-more buttons return without
        // acting and stops the sound button from speaking, as each checks word for null.
        ivClose.setOnClickListener(
                v -> {
                    dismiss();
                    word = null;
                    AnalyticsManager.sendAnalyticsEvent(getActivity(),
                            "Smart Meaning", "Close", "");
                });
        if (HindiCommon.IsHindi(word))
            ivSound.setVisibility(View.INVISIBLE);
        else ivSound.setVisibility(View.VISIBLE);

        // wordMap is a LinkedHashMap, so keys come out in insertion order. A null map (fragment
        // recreated from its arguments) is shown as an empty map.
        if (wordMap == null) wordMap = new LinkedHashMap<>();
        Set<String> wordSets = wordMap.keySet();

        boolean shouldShowFirst = true;
        tvWord1.setText(word);
        mLayout.setVisibility(View.GONE);
        // The first key fills row one; every later key fills row two and hides the first see-more
        // button. With three keys such as noun, verb, adj, row one shows noun and row two ends up
        // showing adj. With no keys only the word is shown and row two stays hidden.
        for (String wordKey : wordSets) {
            if (shouldShowFirst) {
                shouldShowFirst = false;
                // Meanings are joined with a bare comma, so ["fast", "quick"] becomes
                // "fast,quick".
                String result = TextUtils.join(",", (wordMap.get(wordKey)));
                tvType1.setText("(" + wordKey + ")");
                tvMeaning1.setText(result);
                ivSeeMore1.setVisibility(View.VISIBLE);
                mLayout.setVisibility(View.GONE);
            } else {
                String result = TextUtils.join(",", (wordMap.get(wordKey)));
                ivSeeMore1.setVisibility(View.GONE);
                mLayout.setVisibility(View.VISIBLE);
                tvType2.setText("(" + wordKey + ")");
                tvWord2.setText(word);
                tvMeaning2.setText(result);
            }

        }
        AdsManager.InitializeAds(requireActivity(), R.id.ad, 94);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            word = getArguments().getString("param1");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bottom_slide, container, false);
        showMeaningOfTappedText(view);
        return view;
    }

    /**
     * Releases the speech helper that showMeaningOfTappedText created before the fragment goes
     * away.
     */
    @Override
    public void onDestroy() {
        t2sHandler.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Keeps the caller's map reference rather than copying it; the map is only read when the view
     * is built.
     */
    public void setMeaningOfWord(LinkedHashMap<String, List<String>> selectedWordToSearch) {

        wordMap = selectedWordToSearch;

    }
}
