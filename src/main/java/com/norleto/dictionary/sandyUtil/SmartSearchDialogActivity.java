/*
 * Handles text selected in another app and sent through ACTION_PROCESS_TEXT, showing a small
 * dialog with offline dictionary meanings for a single word. onCreate accepts only a one-word
 * selection and looks it up with DictCommon.smartWordSearch. Only when meanings exist does it
 * inflate the layout, wire the views in setUpView and fill them in FillData. Any other input, an
 * empty lookup or an exception finishes the activity at once. From the dialog the user can hear
 * the word, open the full search in DictionaryMainActivity, or close it by tapping outside or on
 * the close icon.
 */
package com.norleto.dictionary.sandyUtil;

import NorleTo.Dictionary.R;
import NorleTo.Hindi.Android.Common.HindiCommon;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.norleto.dictionary.activity.DictionaryMainActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AdsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.helpers.Text2SpeechHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class SmartSearchDialogActivity extends Activity {

    RelativeLayout meaning_word_ly_2;
    ImageView word_sound;


    TextView word_copy_tx_1 = null, word_copy_tx_2 = null;
    TextView copy_result_tx_1 = null, copy_result_tx_2 = null, copy_result_tx_type_1 = null, copy_result_tx_type_2 = null;
    ImageView close = null, seeMore_1 = null, seeMore_2 = null;
    WindowManager wm = null;
    /**
     * word is the looked-up word read by the speak and see-more handlers; it stays null until a
     * lookup succeeds, so those handlers do nothing before then.
     */
    String word;
    String textCopy;
    NativeAdLayout ads_ly;
    Text2SpeechHandler t2sHandler;
    String wordw;
    /**
     * Holds the lookup result from onCreate, keyed by word type with a list of meanings per type;
     * FillData runs its own lookup rather than reading this map.
     */
    LinkedHashMap<String, List<String>> wordMap;

    /**
     * Repeats the offline lookup for the given word and fills at most two result rows. The first
     * key goes to row one and every later key overwrites row two, so keys noun, verb, adjective
     * leave row two showing adjective. Row one's see-more icon is hidden once a second key exists.
     * The method ends by logging the shown event and loading the ad.
     */
    private void FillData(String wordw) {
        DictCommon.setupOfflineDb(this);
        LinkedHashMap<String, List<String>> wordMeanings = DictCommon.smartWordSearch(wordw.trim(), this);

        // Speech is offered only for non-Hindi words; the click handler repeats this check.
        if (HindiCommon.IsHindi(wordw)) {
            word_sound.setVisibility(View.INVISIBLE);
        } else {
            word_sound.setVisibility(View.VISIBLE);
        }

        Set<String> keys = wordMeanings.keySet();
        int i = 1;
        word_copy_tx_1.setText(wordw);
        meaning_word_ly_2.setVisibility(View.GONE);

        for (String key : keys) {
            if (i == 1) {
                // Meanings are joined with a bare comma, so ["run","sprint"] shows as
                // "run,sprint".
                String MeaningString = (TextUtils.join(",", wordMeanings.get(key)));
                copy_result_tx_type_1.setText("(" + key + ")");
                copy_result_tx_1.setText(MeaningString);
                seeMore_1.setVisibility(View.VISIBLE);
                meaning_word_ly_2.setVisibility(View.GONE);
                // Setting i to 0 sends every remaining key to the else branch.
                i = 0;
            } else {
                String MeaningString = (TextUtils.join(",", wordMeanings.get(key)));
                seeMore_1.setVisibility(View.GONE);
                meaning_word_ly_2.setVisibility(View.VISIBLE);
                copy_result_tx_type_2.setText("(" + key + ")");
                word_copy_tx_2.setText(wordw);
                copy_result_tx_2.setText(MeaningString);
            }
        }

        AnalyticsManager.sendAnalyticsEvent(this, "Smart Meaning", "Copy", "Popshown");

        AdsManager.InitializeAds(this, R.id.ad, 94);


    }

    /**
     * Must run after setContentView, because every findViewById here reads the smart_meaning
     * layout. It also creates the speech handler used by the sound button.
     */
    private void setUpView() {
        meaning_word_ly_2 = (RelativeLayout) findViewById(R.id.meaning_word_ly_2);

        word_copy_tx_1 = (TextView) findViewById(R.id.word_copy_tx_1);
        word_copy_tx_2 = (TextView) findViewById(R.id.word_copy_tx_2);

        copy_result_tx_1 = (TextView) findViewById(R.id.copy_result_tx_1);
        copy_result_tx_2 = (TextView) findViewById(R.id.copy_result_tx_2);

        copy_result_tx_type_1 = (TextView) findViewById(R.id.copy_result_tx_type_1);
        copy_result_tx_type_2 = (TextView) findViewById(R.id.copy_result_tx_type_2);

        ads_ly = (NativeAdLayout) findViewById(R.id.ad_container);

        close = (ImageView) findViewById(R.id.close_im);

        seeMore_1 = (ImageView) findViewById(R.id.see_more_1);
        seeMore_2 = (ImageView) findViewById(R.id.see_more_2);

        word_sound = findViewById(R.id.word_sound);

        View mainLayout = findViewById(R.id.empty_container);

        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                exitConfig();
                // Returning false leaves the touch event unconsumed after finish has been
                // requested.
                return false;
            }
        });

        word_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (t2sHandler != null) {
                    if (word != null && !HindiCommon.IsHindi(word))
                        t2sHandler.speakOut(word);
                }
            }
        });

        // Creating the handler after the listener is set is fine, because the listener reads
        // t2sHandler only when clicked.
        t2sHandler = new Text2SpeechHandler(this);


        seeMore_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    if (word != null) {
                        // Opens the main search with the word as the SearchManager.QUERY extra.
                        // CLEAR_TOP removes any activities stacked above an existing
                        // DictionaryMainActivity in its task.
                        Intent intent = new Intent(SmartSearchDialogActivity.this, DictionaryMainActivity.class);
                        intent.setAction(Intent.ACTION_SEARCH);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra(SearchManager.QUERY, word);
                        startActivity(intent);
                        AnalyticsManager.sendAnalyticsEvent(SmartSearchDialogActivity.this, "Smart Meaning", "See More", "");
                    }

                } catch (Exception e) {

                }

            }
        });


        // Behaves like the first see-more button, except that it prints the stack trace on
        // failure.
        seeMore_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    if (word != null) {
                        Intent intent = new Intent(SmartSearchDialogActivity.this, DictionaryMainActivity.class);
                        intent.setAction(Intent.ACTION_SEARCH);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra(SearchManager.QUERY, word);
                        startActivity(intent);
                        AnalyticsManager.sendAnalyticsEvent(SmartSearchDialogActivity.this, "Smart Meaning", "See More", "");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.sendAnalyticsEvent(SmartSearchDialogActivity.this, "Smart Meaning", "Close", "");
                exitConfig();
            }
        });

    }

    /**
     * finish is the single exit used by every close path.
     */
    public void exitConfig() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {

            super.onCreate(savedInstanceState);

            // Records whether the dialog was shown; the finally block finishes the activity while
            // this stays false.
            boolean cursorPresent = false;
            try {
                // With no action, getAction returns null and equals throws NullPointerException;
                // the catch below then finishes the activity.
                if (getIntent().getAction().equals(Intent.ACTION_PROCESS_TEXT)) {
                    String copiedText = getIntent().getStringExtra(Intent.EXTRA_PROCESS_TEXT);

                    if (copiedText != null && copiedText.length() > 0) {
                        // The selection is trimmed and then split on single spaces. "apple" gives
                        // one word, while "red apple" or "red  apple" give two or three parts and
                        // are ignored.
                        String[] words = copiedText.trim().split(" ");
                        if (words.length == 1) {

                            if (this.textCopy != null && this.textCopy.equalsIgnoreCase(words[0].trim()) && wordw != null) {
                                exitConfig();
                            } else {
                                this.textCopy = words[0].trim();
                                this.wordw = this.textCopy;

                                if (this.wordw.length() > 0) {
                                    try {
                                        DictCommon.setupOfflineDb(this);
                                        wordMap = DictCommon.smartWordSearch(wordw.trim(), this);
                                        // A null or empty result counts as not found: the layout
                                        // is never inflated and the finally block closes the
                                        // activity.
                                        if (wordMap != null && wordMap.size() > 0) {
                                            AnalyticsManager.sendAnalyticsEvent(this, "Smart Meaning", "Copy", "Word Found");
                                            setContentView(R.layout.smart_meaning);
                                            setUpView();
                                            word = wordw;
                                            FillData(word);
                                            cursorPresent = true;
                                        } else {
                                            AnalyticsManager.sendAnalyticsEvent(this, "Smart Meaning", "Copy", "Word Not Found");
                                        }
                                    } catch (Exception e) {
                                        exitConfig();
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                try {
                    exitConfig();
                } catch (Exception e2) {
                    exitConfig();
                }
            } finally {
                // Close the dialog unless a meaning was shown
                if (cursorPresent == false) {
                    exitConfig();
                }
            }

        } catch (Exception e) {
            // Exceptions that reach this level are only printed.
            e.printStackTrace();
        }
    }

}
