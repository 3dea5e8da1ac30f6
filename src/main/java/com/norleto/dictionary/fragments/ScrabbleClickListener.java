/*
 * Click listener that forwards the stored game fragment and the clicked view to one of seven
 * numbered fragment handlers, picked by a mode fixed at construction.
 */
package com.norleto.dictionary.fragments;

import android.view.View;

public final class ScrabbleClickListener
        implements android.view.View.OnClickListener {

    public final ScrabbleGameFragment fragment;
    public final int mode;

    public ScrabbleClickListener(ScrabbleGameFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Mode 6 and any value outside 0 to 5 call onViewClicked6, so an out-of-range mode acts
        // like mode 6 with no error.
        switch (this.mode) {
            case 0 -> ScrabbleGameFragment.onViewClicked0(this.fragment, view);
            case 1 -> ScrabbleGameFragment.onViewClicked1(this.fragment, view);
            case 2 -> ScrabbleGameFragment.onViewClicked2(this.fragment, view);
            case 3 -> ScrabbleGameFragment.onViewClicked3(this.fragment, view);
            case 4 -> ScrabbleGameFragment.onViewClicked4(this.fragment, view);
            case 5 -> ScrabbleGameFragment.onViewClicked5(this.fragment, view);
            default -> ScrabbleGameFragment.onViewClicked6(this.fragment, view);
        }
    }
}
