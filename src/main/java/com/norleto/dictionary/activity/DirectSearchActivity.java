/*
 * Settings screen that switches smart search on or off and opens the permission settings page.
 * onCreate builds the toolbar, sets the switch from the stored smart-search flag, and only then
 * attaches the change listener. Each toggle stores the new flag, shows a toast and starts or stops
 * SmartMeaningFindService to match.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.UICommon;
import com.norleto.dictionary.services.SmartMeaningFindService;

public class DirectSearchActivity extends CommonBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_search);
        setToolBarTitle();

        SwitchCompat toggleBtn = findViewById(R.id.smart_meaning_active_toggle_btn);

        if (AppAccountManager.isSmartSearchActive(this)) {
            toggleBtn.setChecked(true);
        } else {
            toggleBtn.setChecked(false);
        }

        // The listener is attached after setChecked, so restoring the saved state above does not
        // rewrite the flag, show a toast or start the service.
        toggleBtn.setOnCheckedChangeListener(this::onSmartToggleChanged);
        findViewById(R.id.permission_ly).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                Intent myintent = DictCommon.gotoPermissionSettingPage(DirectSearchActivity.this);
                startActivity(myintent);
            }
        });
    }

    /**
     * The flag is stored before the service call, so the preference keeps the user's choice even
     * when starting or stopping the service throws and the exception is caught.
     */
    private void onSmartToggleChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AppAccountManager.setSmartSearchStatus(true,this);
            UICommon.showLongToast(this,"Smart search on ");
            try {
                Intent i = new Intent(this, SmartMeaningFindService.class);
                startService(i);
            }catch (Exception e){
                e.getLocalizedMessage();
            }
        } else {
            AppAccountManager.setSmartSearchStatus(false,this);
            UICommon.showLongToast(this,"Smart search off ");
            try {
                Intent i = new Intent(this, SmartMeaningFindService.class);
                stopService(i);
            }catch (Exception e){
                e.getLocalizedMessage();
            }
        }
    }

    /**
     * The up arrow calls onBackPressed, so it acts like the system back key instead of opening a
     * particular screen.
     */
    public void setToolBarTitle() {

        Toolbar mActionBarToolbar = findViewById(R.id.toolbar);

        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


}
