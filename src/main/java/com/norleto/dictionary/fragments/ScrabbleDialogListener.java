/*
 * Dialog button listener that hands the game fragment, the dialog and the button index to
 * onDialogClick0 in mode 0 and to onDialogClick1 for every other mode.
 */
package com.norleto.dictionary.fragments;

import android.content.DialogInterface;

public final class ScrabbleDialogListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final ScrabbleGameFragment fragment;

    public ScrabbleDialogListener(ScrabbleGameFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (this.mode) {
            case 0 -> ScrabbleGameFragment.onDialogClick0(this.fragment, dialogInterface, n);
            default -> ScrabbleGameFragment.onDialogClick1(this.fragment, dialogInterface, n);
        }
    }
}
