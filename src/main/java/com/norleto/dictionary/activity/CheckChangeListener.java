/*
 * Forwards a switch or checkbox toggle, together with its new checked state, to a static handler
 * in one of two settings activities. The stored CommonBaseActivity is cast to the subclass the
 * branch expects, so branch 0 needs a DirectSearchActivity and any other value a
 * SearchNotiSettingActivity.
 */
package com.norleto.dictionary.activity;

import android.widget.CompoundButton;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which activity handles the change.
    public final int branch;
    public final CommonBaseActivity activity;

    public CheckChangeListener(CommonBaseActivity commonBaseActivity, int branch) {
        this.branch = branch;
        this.activity = commonBaseActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.branch) {
            case 0:
                DirectSearchActivity.onDirectSearchToggled((DirectSearchActivity) this.activity, compoundButton, isChecked);
                return;
            default:
                SearchNotiSettingActivity.onSearchNotificationToggled((SearchNotiSettingActivity) this.activity, compoundButton, isChecked);
                return;
        }
    }
}
