/*
 * Routes a dialog button click to one of two static WordSearchActivity handlers, chosen by the
 * mode fixed at construction; the dialog and clicked button index are passed through unchanged.
 */
package com.norleto.dictionary.WordSearch.wordsearch.view;

import android.content.DialogInterface;

public final class WordSearchDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final WordSearchActivity activity;

    public WordSearchDialogListener(WordSearchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                WordSearchActivity.onWatchAdClick(activity, dialogInterface, i);
                return;
            // Any mode other than 0, negatives included, lands here.
            default:
                WordSearchActivity.onBuyPremiumClick(activity, dialogInterface, i);
                return;
        }
    }
}
