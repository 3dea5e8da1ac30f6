/*
 * Passes a view click to one of two static handlers on SearchResultActivity, picked by the mode
 * fixed at construction.
 */
package com.norleto.dictionary.activity;

import android.view.View;

public final class SearchResultClickListener implements View.OnClickListener {
    public final int mode;
    public final SearchResultActivity activity;

    public SearchResultClickListener(SearchResultActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 handles the bottom-sheet overlay, and every other mode is treated as toolbar
        // navigation.
        switch (mode) {
            case 0:
                SearchResultActivity.onBottomSheetOverlayClicked(activity, view);
                return;
            default:
                SearchResultActivity.onToolbarNavigationClicked(activity, view);
                return;
        }
    }
}
