/*
 * Sets the layout, then places the question-posting fragment in it under the tag "Ask Question";
 * pressing back closes the whole screen.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.os.Bundle;

import com.norleto.dictionary.fragments.AskQuestionFragment;

/**
 * Hosts AskQuestionFragment, where a user posts a question to the community.
 */
public class AskQuestionActivity extends CommonBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_question);
        replaceFragment(new AskQuestionFragment(), "Ask Question");
    }

    @Override
    public void onBackPressed() {
        // Because super is not called, back never pops a fragment back stack first.
        finish();
    }
}
