/*
 * Shows a full-screen popup with the meanings of one word, which the launching intent passes as a
 * word string and a JSON map from word type to meanings. onCreate builds the window and binds
 * views and listeners in setUpView. It then decodes the map and hands it to fillWordData, which
 * fills up to two rows of type and meanings. From the popup the user can hear the word spoken,
 * open the main dictionary search for it, or dismiss it with the close icon or a touch on the
 * empty area. The speech helper created in setUpView is released in onDestroy.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;
import NorleTo.Hindi.Android.Common.HindiCommon;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AdsManager;
import com.norleto.dictionary.helpers.Text2SpeechHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class SampleActivity extends Activity {


    String word;
    TextView word_copy_tx_1 = null, word_copy_tx_2 = null, copy_result_tx_1 = null, copy_result_tx_2 = null,
            copy_result_tx_type_1 = null, copy_result_tx_type_2 = null;
    ImageView close = null, seeMore_1 = null, seeMore_2 = null;
    NativeAdLayout ads_ly;
    /**
     * Keys are word types and values are their meanings; LinkedHashMap keeps the JSON order, which
     * decides which type lands in the first row.
     */
    LinkedHashMap<String, List<String>> wordMap;
    Text2SpeechHandler t2sHandler;
    ImageView word_sound;
    WindowManager wm = null;
    RelativeLayout meaning_word_ly_2;
    /**
     * The first key fills the first row and every later key overwrites the second row, so keys
     * noun, verb, adj show noun and adj. Meanings are joined with a bare comma, so ["big","large"]
     * shows as "big,large". When a second key exists, the first row's see-more icon is hidden and
     * the second row is shown; with one key the second row stays gone, and an empty map shows only
     * the word.
     */
    private void fillWordData(String query, LinkedHashMap<String, List<String>> wordMap) {
        // Speech is offered only for non-Hindi words; INVISIBLE keeps the icon's space in the
        // layout so the row does not shift.
        if (HindiCommon.IsHindi(query)) {
            word_sound.setVisibility(View.INVISIBLE);
        } else {
            word_sound.setVisibility(View.VISIBLE);
        }

        Set<String> keys = wordMap.keySet();

        word_copy_tx_1.setText(query);
        meaning_word_ly_2.setVisibility(View.GONE);

        // True only while the loop handles the first key, which goes to the first row.
        Boolean isType = true;
        for (String value : keys) {
            if (isType) {
                List<String> meaning = wordMap.get(value);
                String show2 = TextUtils.join(",", meaning);

                copy_result_tx_type_1.setText("("+value + ")");
                copy_result_tx_1.setText(show2);
                seeMore_1.setVisibility(View.VISIBLE);
                meaning_word_ly_2.setVisibility(View.GONE);
                isType = false;
            } else {
                List<String> meaning = wordMap.get(value);
                String show3 = TextUtils.join(",", meaning);
                seeMore_1.setVisibility(View.GONE);
                meaning_word_ly_2.setVisibility(View.VISIBLE);
                copy_result_tx_type_2.setText("("+value + ")");
                word_copy_tx_2.setText(query);
                copy_result_tx_2.setText(show3);

            }

        }

        // Runs after the rows are filled, so the event and the ad load come once per popup.
        AnalyticsManager.sendAnalyticsEvent(SampleActivity.this, "Smart Meaning", "Copy", "Popshown");
        AdsManager.InitializeAds(SampleActivity.this, R.id.ad, 94);
    }

    /**
     * Must run after setContentView, because each lookup reads the inflated smart_meaning layout,
     * and before fillWordData, which uses the fields assigned here.
     */
    private void setUpView() {
        meaning_word_ly_2 = (RelativeLayout)findViewById(R.id.meaning_word_ly_2);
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

        word_sound = (ImageView) findViewById(R.id.word_sound);
        // Any touch on the empty area closes the popup; returning false leaves the event
        // unconsumed.
        findViewById(R.id.empty_container).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                finish();
                return false;
            }
        });
        word_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same rule as the icon's visibility in fillWordData: a Hindi or
                // missing word is never spoken.
                if (t2sHandler != null) {
                    if (word != null && !HindiCommon.IsHindi(word)) {
                        t2sHandler.speakOut(word);
                    }
                }
            }
        });
        // The handler lives for the whole activity and is released in onDestroy.
        t2sHandler = new Text2SpeechHandler(SampleActivity.this);

        seeMore_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (word != null) {
                        // Opens the main dictionary as a search for the same word; CLEAR_TOP
                        // removes activities above an existing instance of it in the task.
                        Intent actInt = new Intent(SampleActivity.this, DictionaryMainActivity.class);
                        actInt.setAction(Intent.ACTION_SEARCH);
                        actInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        actInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        actInt.putExtra(SearchManager.QUERY, word);
                        startActivity(actInt);
                        AnalyticsManager.sendAnalyticsEvent(SampleActivity.this, "Smart Meaning", "See More", "");
                    }
                } catch (Exception ex) {

                }
            }
        });

        // Does the same search launch as the first row's icon, for the second row.
        seeMore_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (word != null) {
                        Intent actInt = new Intent(SampleActivity.this, DictionaryMainActivity.class);
                        actInt.setAction(Intent.ACTION_SEARCH);
                        actInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        actInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        actInt.putExtra(SearchManager.QUERY, word);
                        startActivity(actInt);
                        AnalyticsManager.sendAnalyticsEvent(SampleActivity.this, "Smart Meaning", "See More", "");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.sendAnalyticsEvent(SampleActivity.this, "Smart Meaning", "Close", "");
                finish();
            }
        });
    }

    /**
     * requestWindowFeature must come before setContentView or Android throws; any exception in
     * this setup, including one from a missing or malformed wordMap extra, is caught and printed
     * here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setContentView(R.layout.smart_meaning);
            setUpView();

            word = getIntent().getStringExtra("word");
            String wordMapStr = getIntent().getStringExtra("wordMap");
            Gson gson = new Gson();
            // The TypeToken carries the generic type, so Gson builds a LinkedHashMap of string
            // lists rather than a raw map.
            wordMap = gson.fromJson(wordMapStr, new TypeToken<LinkedHashMap<String, List<String>>>() {}.getType());
            Objects.toString(wordMap);
            fillWordData(word, wordMap);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        // Releases the speech resources before the framework tears down the activity.
        if (t2sHandler != null) {
            t2sHandler.onDestroy();
        }
        super.onDestroy();
    }

}
