/*
 * Turns the list of recognised words passed in the "parsed_string" extra into one text view where
 * each word is a tappable link, and offers buttons to translate, share or close. Tapping a word
 * runs processWord, which strips the word to ASCII letters, looks it up through DictCommon and, on
 * a non-empty result, fills and shows the meaning panel through showMeaningOfTappedText. The
 * joined text is kept in originalString, built once in onCreate and read later by the translate
 * and share handlers. The meaning panel's listeners are attached again on each lookup, so they
 * refer to the last word shown.
 */
package com.norleto.dictionary.ocrModified;

import NorleTo.Dictionary.R;
import NorleTo.Hindi.Android.Common.HindiCommon;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.norleto.dictionary.activity.SearchResultActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.fragments.DictionarySearchFragment;
import com.norleto.dictionary.helpers.Text2SpeechHandler;
import com.norleto.dictionary.translateText.TranslatorMainActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class ScanResultActivity extends AppCompatActivity {

    /**
     * Holds the joined scan text, set in onCreate before any button can be pressed; the translate
     * and share handlers send it as is, with the six-space gaps and the trailing gap.
     */
    private String originalString;

    /**
     * Removes every character outside A–Z and a–z, so "don't," becomes "dont" and "42" becomes
     * empty, which ends the method with nothing shown.
     */
    private void processWord(String word) {
        String strArray = word.replaceAll("[^a-zA-Z]+", "");
        if (strArray.length() > 0) {
            String selectedText = strArray;
            try {
                // The offline database is set up before each search; any exception from setup,
                // search or display is printed and swallowed, leaving the panel as it was.
                DictCommon.setupOfflineDb(this);
                LinkedHashMap<String, List<String>> result = DictCommon.smartWordSearch(strArray.trim(), this);
                // A null or empty map leaves the meaning panel hidden, or still showing the
                // previous word.
                if (result != null && result.size() > 0) {
                    findViewById(R.id.meaning).setVisibility(View.VISIBLE);
                    showMeaningOfTappedText(selectedText, result);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Looks up the panel's views on each call and attaches fresh listeners that capture this word.
     * The first key of the ordered map fills row one, and every later key overwrites row two, so
     * with keys noun, verb and adjective, row two ends up showing adjective.
     */
    private void showMeaningOfTappedText(final String word, LinkedHashMap<String, List<String>> wordObject) {

        RelativeLayout meaningLayout1;
        meaningLayout1 = (RelativeLayout) this.findViewById(R.id.meaning_word_ly_2);

        TextView mWordCopyText1;
        mWordCopyText1 = (TextView) this.findViewById(R.id.word_copy_tx_1);

        TextView mWordCopyText2;
        mWordCopyText2 = (TextView) this.findViewById(R.id.word_copy_tx_2);

        TextView mResultText1;
        mResultText1 = (TextView) this.findViewById(R.id.copy_result_tx_1);

        TextView mResultText2;
        mResultText2 = (TextView) this.findViewById(R.id.copy_result_tx_2);

        TextView mResultTypeText1;
        mResultTypeText1 = (TextView) this.findViewById(R.id.copy_result_tx_type_1);

        TextView mResultTypeText2;
        mResultTypeText2 = (TextView) this.findViewById(R.id.copy_result_tx_type_2);

        final NativeAdLayout facebookAdLayout = this.findViewById(R.id.ad_container);

        ImageView mClose;
        mClose = (ImageView) this.findViewById(R.id.close_im);

        LinearLayout mSeeMoreLayout1;
        mSeeMoreLayout1 = (LinearLayout) this.findViewById(R.id.see_more_1);

        ImageView mSeeMoreLayout2;
        mSeeMoreLayout2 = (ImageView) this.findViewById(R.id.see_more_2);

        LinearLayout mWordSound;
        mWordSound = (LinearLayout) this.findViewById(R.id.word_sound);

        // A new speech handler is created for each lookup; the sound button speaks the word only
        // when HindiCommon.IsHindi reports that it is not Hindi.
        final Text2SpeechHandler t2sHandler = new Text2SpeechHandler(this);

        mWordSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (word != null) {
                    if (!HindiCommon.IsHindi(word)) {
                        t2sHandler.speakOut(word);
                    }
                }
            }
        });

        // Both see-more controls open SearchResultActivity with the word under SEARCH_WORD_KEY;
        // only this one also logs an analytics event.
        mSeeMoreLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (word != null) {
                        Intent wordResult = new Intent(ScanResultActivity.this, SearchResultActivity.class);
                        wordResult.putExtra(DictionarySearchFragment.SEARCH_WORD_KEY, word);
                        startActivity(wordResult);
                        AnalyticsManager.sendAnalyticsEvent(ScanResultActivity.this, "Smart Meaning","See More", "");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        mSeeMoreLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (word != null) {
                        Intent wordResult = new Intent(ScanResultActivity.this, SearchResultActivity.class);
                        wordResult.putExtra(DictionarySearchFragment.SEARCH_WORD_KEY, word);
                        startActivity(wordResult);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Hides the whole meaning container; the next successful lookup in processWord shows it
        // again.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanResultActivity.this.findViewById(R.id.meaning).setVisibility(View.GONE);
            }
        });


        // Hiding with INVISIBLE rather than GONE keeps the button's space, so the row layout does
        // not shift.
        if (HindiCommon.IsHindi(word)) {
            mWordSound.setVisibility(View.INVISIBLE);
        } else {
            mWordSound.setVisibility(View.VISIBLE);
        }

        // With one key, row one is filled, its see-more link is shown and row two stays hidden; a
        // second key hides that link and reveals row two.
        Set<String> resultKey = wordObject.keySet();
        mWordCopyText1.setText(word);
        meaningLayout1.setVisibility(View.GONE);
        boolean doOnce = true;
        for (String key : resultKey) {
            if (doOnce) {
                // Meanings are joined with commas and no spaces, so ["a", "b"] shows as "a,b".
                String result = TextUtils.join(",", wordObject.get(key));
                mResultTypeText1.setText("(" + key + ")");
                mResultText1.setText(result);
                mSeeMoreLayout1.setVisibility(View.VISIBLE);
                meaningLayout1.setVisibility(View.GONE);
                doOnce = false;
            } else {
                String result = TextUtils.join(",", wordObject.get(key));
                mSeeMoreLayout1.setVisibility(View.GONE);
                meaningLayout1.setVisibility(View.VISIBLE);
                mResultTypeText2.setText("(" + key + ")");
                mWordCopyText2.setText(word);
                mResultText2.setText(result);
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_result_ocr);
        // The extras and the list are used without a null check, so the activity must be started
        // with "parsed_string" set, as Sentence_Fragment does.
        ArrayList<String> words = getIntent().getExtras().getStringArrayList("parsed_string");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (final String s : words) {
            // Each span captures its own word s, so a tap passes that raw word, punctuation
            // included, to processWord.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    processWord(s);
                }
            };
            // Because append returns the builder, the span is set right after the word is added:
            // after "cat" plus six spaces (length 9), appending "dog" makes the length 12, and the
            // span covers 9 to 12.
            builder.append(s).setSpan(clickableSpan, builder.length()-s.length(), builder.length(), 0);
            builder.append("      ");
        }
        originalString = builder.toString();
        TextView txtResult = findViewById(R.id.tv_result);
        txtResult.setText(builder, TextView.BufferType.SPANNABLE);
        // LinkMovementMethod routes taps on the text view to the ClickableSpan handlers; without
        // it the words would not respond.
        txtResult.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.btn_translate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScanResultActivity.this, TranslatorMainActivity.class);
                // TranslatorMainActivity receives the whole scan under the "eng_sentence" key.
                intent.putExtra("eng_sentence",originalString);
                startActivity(intent);
            }
        });
        findViewById(R.id.ib_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Scanned Text");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, originalString);
                // The chooser lets the user pick which app receives the plain-text scan.
                startActivity(Intent.createChooser(shareIntent, "share using"));
            }
        });
        findViewById(R.id.ib_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
