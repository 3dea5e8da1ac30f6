package com.norleto.dictionary.activity;

import android.os.Bundle;

import com.norleto.dictionary.fragments.CrossWord;

/**
 * Hosts the cross word game fragment. It is opened from the learning games list.
 */
public class CrossWordActivity extends CommonBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreate the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new CrossWord(), "CrossWord").commit();
        }
    }
}
