/*
 * Dialog button listener that forwards the dialog and the pressed index to one of five
 * previous-word list fragment handlers chosen by mode: download confirmed, range chosen, range
 * confirmed, range cancelled, or rewarded ad continue.
 */
package com.norleto.dictionary.fragments;

import android.content.DialogInterface;

public final class PreviousWordDialogListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final PreviousWordListFragment fragment;

    public PreviousWordDialogListener(PreviousWordListFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // Mode 4 and any value outside 0 to 3 call onRewardedAdContinue.
        switch (this.mode) {
            case 0 -> PreviousWordListFragment.onDownloadConfirmed(this.fragment, dialogInterface, n);
            case 1 -> PreviousWordListFragment.onRangeChosen(this.fragment, dialogInterface, n);
            case 2 -> PreviousWordListFragment.onRangeConfirmed(this.fragment, dialogInterface, n);
            case 3 -> PreviousWordListFragment.onRangeCancelled(this.fragment, dialogInterface, n);
            default -> PreviousWordListFragment.onRewardedAdContinue(this.fragment, dialogInterface, n);
        }
    }
}
