package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.os.Bundle;

import com.norleto.dictionary.fragments.CleanConfigure;

/**
 * Hosts CleanConfigure as its one page (position and selected position both 0), so it builds its content at once.
 * Opened from Settings and from the offline-dictionary prompt, which passes the extra "from".
 */
public class ConfigureAppActivity extends CommonBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure_app);
        replaceFragment(CleanConfigure.newInstance(new Object[]{0, 0}), "Configure Dictionary");
    }

    /**
     * Closes the screen in one step instead of popping the fragment back stack first.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
