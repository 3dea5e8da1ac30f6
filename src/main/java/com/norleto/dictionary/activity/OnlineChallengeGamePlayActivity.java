/*
 * Runs only the base onCreate, so no content view is set and the screen stays empty.
 */
package com.norleto.dictionary.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class OnlineChallengeGamePlayActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
