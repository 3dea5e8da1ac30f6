/*
 * Fills the flash card layout from the launching intent's string extras, one view per extra,
 * through show, which hides a view whose text is null or empty and sets the text otherwise;
 * synonyms and antonyms first pass through label, which adds their name only when there is a value
 * to show.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Shows one flash card in full, opened by the card's More button with the card's fields as
 * extras. A field that is missing or empty is hidden.
 */
public class FullScreenFlashCardActivity extends CommonBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_flash_card);
        Intent intent = getIntent();
        setToolBarTitle("Flash Card");
        show(R.id.word, intent.getStringExtra("english_text"));
        show(R.id.word_type, intent.getStringExtra("type"));
        show(R.id.descrption, intent.getStringExtra("hindi_text"));
        show(R.id.word_details, intent.getStringExtra("word_details"));
        show(R.id.english_example, intent.getStringExtra("eng_example"));
        show(R.id.hindi_example, intent.getStringExtra("hin_example"));
        show(R.id.synonyms, label("Synonyms", intent.getStringExtra("synonyms")));
        show(R.id.antonyms, label("Antonyms", intent.getStringExtra("antonyms")));
    }

    /**
     * Returns null for an absent or empty value, so show hides the row rather than printing a bare
     * "Synonyms: "; "big, large" becomes "Synonyms: big, large".
     */
    private static String label(String name, String value) {
        return value == null || value.isEmpty() ? null : name + ": " + value;
    }

    private void show(int id, String text) {
        TextView view = findViewById(id);
        if (text == null || text.isEmpty()) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }
}
