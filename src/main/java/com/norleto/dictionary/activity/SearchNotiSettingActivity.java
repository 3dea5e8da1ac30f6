/*
 * Settings screen with one switch for notification search. The switch starts in the state stored
 * by AppAccountManager. Each change saves the new state and shows a toast. It then either starts
 * SearchNotiService as a foreground service with its start action or stops that service.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.UICommon;
import com.norleto.dictionary.services.SearchNotiService;

public class SearchNotiSettingActivity extends CommonBaseActivity {

    private void toggleSearchNoti(CompoundButton compoundButton, boolean b) {
        if (b) {
            AppAccountManager.setSearchNotiStatus(true, this);
            UICommon.showLongToast(this, "Notification search on ");

            Intent intent = new Intent(this, SearchNotiService.class);
            intent.setAction("com.norleto.dictionary.action.startforeground");
            // ContextCompat calls startForegroundService on Android 8.0 and later and plain
            // startService on older versions.
            ContextCompat.startForegroundService(this, intent);

        } else {
            AppAccountManager.setSearchNotiStatus(false, this);
            UICommon.showLongToast(this, "Notification search off ");
            Intent stopIntent=new Intent(getApplicationContext(), SearchNotiService.class);
            stopService(stopIntent);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_noti_setting_layout);
        setToolBarTitle();

        SwitchCompat searchNotiToggle = findViewById(R.id.search_noti_active_toggle_btn);
        // The switch is set before the listener is attached, so restoring the saved state does not
        // start or stop the service.
        if (AppAccountManager.isSearchNotiActive(this)) {
            searchNotiToggle.setChecked(true);
        } else {
            searchNotiToggle.setChecked(false);
        }

        searchNotiToggle.setOnCheckedChangeListener((compoundButton, b) -> toggleSearchNoti(compoundButton, b));
    }

    public void setToolBarTitle() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow behaves like the back button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
