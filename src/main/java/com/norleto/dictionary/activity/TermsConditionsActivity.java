/*
 * Sets the layout, then places the terms-and-conditions fragment in it under the tag "Terms and
 * Conditions"; pressing back closes the whole screen.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.os.Bundle;

import com.norleto.dictionary.fragments.TermsAndConditionFragment;

/**
 * Hosts TermsAndConditionFragment.
 */
public class TermsConditionsActivity extends CommonBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions);
        replaceFragment(new TermsAndConditionFragment(), "Terms and Conditions");
    }

    @Override
    public void onBackPressed() {
        // Because super is not called, back never pops a fragment back stack first.
        finish();
    }
}
