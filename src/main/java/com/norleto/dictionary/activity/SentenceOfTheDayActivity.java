/*
 * Fills a date, an English sentence and a Hindi sentence from one `UpdatesDataResult`. The intent
 * decides where the sentence comes from, in a fixed order: a notification payload, then an entry
 * picked in the archive, then a search of stored sentences by date. If none of these yields a
 * sentence, the screen closes at once.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norleto.dictionary.database.UserDataStore;
import com.norleto.dictionary.datamodel.DictionarySentenceOfTheDayData;
import com.norleto.dictionary.datamodel.UpdatesDataResult;

/**
 * Shows one sentence of the day: the one a notification hands in ("sentence_of_the_day_notification"),
 * the one picked in the archive ("previouslist_data"), or the stored one of a date
 * ("sentence_of_d_day", yyyy-MM-dd).
 */
public class SentenceOfTheDayActivity extends CommonBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sentence_of_the_day);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Sentence of the day");

        // A null result means none of the three intent sources matched.
        UpdatesDataResult sentence = sentenceToShow(getIntent());
        if (sentence == null) {
            // Returning right after finish() keeps the views below from being filled with a null
            // sentence.
            finish();
            return;
        }
        ((TextView) findViewById(R.id.sod_date)).setText(sentence.getDateStamp());
        ((TextView) findViewById(R.id.sod_english_sentence)).setText(sentence.getSodEnglishsentence());
        ((TextView) findViewById(R.id.sod_hindi_sentence)).setText(sentence.getSodHindiSentence());
    }

    /**
     * A notification payload wins over an archive pick, which wins over the date lookup. The
     * notification data is wrapped into the same `UpdatesDataResult` type the other two sources
     * return.
     */
    private UpdatesDataResult sentenceToShow(Intent intent) {
        if (intent.getSerializableExtra("sentence_of_the_day_notification") != null) {
            return new UpdatesDataResult((DictionarySentenceOfTheDayData) intent.getSerializableExtra("sentence_of_the_day_notification"));
        }
        if (intent.getSerializableExtra("previouslist_data") != null) {
            return (UpdatesDataResult) intent.getSerializableExtra("previouslist_data");
        }
        // A stamp matches when it begins with the requested date text, so a stored stamp that adds
        // a time after the date still matches. The first match in stored order is returned. A null
        // date or a null stamp never matches.
        String date = intent.getStringExtra("sentence_of_d_day");
        for (UpdatesDataResult stored : UserDataStore.getDatabase(this).getSentenceOfTheDay(this)) {
            if (date != null && stored.getDateStamp() != null && stored.getDateStamp().startsWith(date)) {
                return stored;
            }
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
