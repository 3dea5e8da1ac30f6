/*
 * Forwards a click inside a popup to one of two static handlers on the search screen, together
 * with the popup window this listener was built with and the clicked view. Type 0 selects the main
 * popup handler and any other value the secondary one.
 */
package com.norleto.dictionary.activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Dispatches popup click events to the handlers of SearchMaterialActivity.
 */
public final class SearchPopupClickListener implements View.OnClickListener {
    public final int type;
    public final PopupWindow popupWindow;
    public final SearchMaterialActivity activity;

    public SearchPopupClickListener(PopupWindow window, SearchMaterialActivity searchMaterialActivity, int type) {
        this.type = type;
        this.popupWindow = window;
        this.activity = searchMaterialActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SearchMaterialActivity.handlePopupClick(this.popupWindow, this.activity, view);
                return;
            default:
                SearchMaterialActivity.handlePopupSecondaryClick(this.popupWindow, this.activity, view);
                return;
        }
    }
}
