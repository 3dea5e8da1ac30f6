/*
 * Routes a dialog button click to one of two static handlers on WordGuessGameFragment, chosen by
 * the mode given at construction.
 */
package com.norleto.dictionary.fragments;

import android.content.DialogInterface;

public final class WordGuessClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final WordGuessGameFragment fragment;

    public WordGuessClickListener(WordGuessGameFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface di, int i) {
        // Mode 0 goes to onPrimaryDialogClick; any other value goes to onSecondaryDialogClick.
        switch (mode) {
            case 0:
                WordGuessGameFragment.onPrimaryDialogClick(fragment, di, i);
                return;
            default:
                WordGuessGameFragment.onSecondaryDialogClick(fragment, di, i);
        }
    }
}
