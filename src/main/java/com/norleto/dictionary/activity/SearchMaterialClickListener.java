/*
 * Forwards a click to one of two static handlers on the search screen, chosen by type: 0 goes to
 * the main click handler and any other value to the secondary one, and each receives the activity
 * and the clicked view.
 */
package com.norleto.dictionary.activity;

import android.view.View;

/**
 * Dispatches click events to the handlers of SearchMaterialActivity.
 */
public final class SearchMaterialClickListener implements View.OnClickListener {
    public final int type;
    public final SearchMaterialActivity activity;

    public SearchMaterialClickListener(SearchMaterialActivity searchMaterialActivity, int type) {
        this.type = type;
        this.activity = searchMaterialActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SearchMaterialActivity.handleClick(this.activity, view);
                return;
            default:
                SearchMaterialActivity.handleSecondaryClick(this.activity, view);
                return;
        }
    }
}
