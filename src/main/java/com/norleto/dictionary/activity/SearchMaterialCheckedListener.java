/*
 * Passes a compound button's checked-state change to one of two static handlers on
 * SearchMaterialActivity. The mode fixed at construction picks the handler, so one class serves
 * two switches.
 */
package com.norleto.dictionary.activity;

import android.widget.CompoundButton;

public final class SearchMaterialCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final SearchMaterialActivity activity;

    public SearchMaterialCheckedListener(SearchMaterialActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Mode 0 selects the online-search handler, and any other value goes to the Hindi-typing
        // handler.
        switch (mode) {
            case 0:
                SearchMaterialActivity.onOnlineSearchToggled(activity, buttonView, isChecked);
                return;
            default:
                SearchMaterialActivity.onHindiTypingToggled(activity, buttonView, isChecked);
                return;
        }
    }
}
