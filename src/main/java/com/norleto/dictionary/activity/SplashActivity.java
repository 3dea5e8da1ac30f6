/*
 * Splash screen activity whose onCreate only calls the base class.
 */
package com.norleto.dictionary.activity;

import android.os.Bundle;

public class SplashActivity extends CommonBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
