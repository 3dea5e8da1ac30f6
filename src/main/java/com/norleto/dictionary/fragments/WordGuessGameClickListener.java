/*
 * Dispatches one click to one of five static handlers on WordGuessGameFragment, picked by the
 * clickId fixed at construction. One listener class can therefore serve several views, each
 * created with its own id.
 */
package com.norleto.dictionary.fragments;

import android.view.View;

public final class WordGuessGameClickListener implements View.OnClickListener {
    private final int clickId;
    private final WordGuessGameFragment fragment;

    public WordGuessGameClickListener(WordGuessGameFragment fragment, int clickId) {
        this.clickId = clickId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Ids 0 to 3 map to the first through fourth handlers. Any other value, negative ones
        // included, goes to handleDefaultClick.
        switch (this.clickId) {
            case 0:
                WordGuessGameFragment.handleFirstClick(this.fragment, view);
                return;
            case 1:
                WordGuessGameFragment.handleSecondClick(this.fragment, view);
                return;
            case 2:
                WordGuessGameFragment.handleThirdClick(this.fragment, view);
                return;
            case 3:
                WordGuessGameFragment.handleFourthClick(this.fragment, view);
                return;
            default:
                WordGuessGameFragment.handleDefaultClick(this.fragment, view);
                return;
        }
    }
}
