/*
 * Dispatches clicks on bottom sheet menu items to one of six static DictionaryMainActivity
 * handlers, each receiving the sheet dialog, the activity and the clicked view.
 */
package com.norleto.dictionary.activity;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetClickListener implements View.OnClickListener {
    // Selects which bottom sheet action runs.
    public final int branch;
    public final BottomSheetDialog dialog;
    public final DictionaryMainActivity activity;

    // Always dispatches to the share action.
    public BottomSheetClickListener(BottomSheetDialog bottomSheetDialog, DictionaryMainActivity dictionaryMainActivity) {
        this.branch = 4;
        this.dialog = bottomSheetDialog;
        this.activity = dictionaryMainActivity;
    }

    /**
     * Here branch comes last and the activity precedes the dialog, unlike the two-argument
     * constructor; values 0 to 4 pick search settings, dictionary download, premium, rate or
     * share.
     */
    public BottomSheetClickListener(DictionaryMainActivity dictionaryMainActivity, BottomSheetDialog bottomSheetDialog, int branch) {
        this.branch = branch;
        this.activity = dictionaryMainActivity;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.branch) {
            case 0:
                DictionaryMainActivity.onSearchSettingsClick(this.dialog, this.activity, view);
                return;
            case 1:
                DictionaryMainActivity.onDictionaryDownloadClick(this.dialog, this.activity, view);
                return;
            case 2:
                DictionaryMainActivity.onPremiumClick(this.dialog, this.activity, view);
                return;
            case 3:
                DictionaryMainActivity.onRateAppClick(this.dialog, this.activity, view);
                return;
            case 4:
                DictionaryMainActivity.onShareClick(this.dialog, this.activity, view);
                return;
            // Any value above 4 or below 0 runs the feedback handler.
            default:
                DictionaryMainActivity.onFeedbackClick(this.dialog, this.activity, view);
                return;
        }
    }
}
