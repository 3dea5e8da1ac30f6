/*
 * Click listener that carries two containers and two buttons into one of two static toggle
 * handlers of the vocabulary fragment; no fragment reference is stored or passed.
 */
package com.norleto.dictionary.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public final class GeneralVocabularyToggleListener
        implements android.view.View.OnClickListener {

    public final ViewGroup container;
    public final ViewGroup secondContainer;
    public final Button firstButton;
    public final Button secondButton;
    public final int mode;

    public GeneralVocabularyToggleListener(ViewGroup container, ViewGroup secondContainer, Button firstButton, Button secondButton, int mode) {
        this.mode = mode;
        this.container = container;
        this.secondContainer = secondContainer;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 calls onToggleClicked0 and every other value calls onToggleClicked1, each with
        // the same five arguments in the same order.
        switch (this.mode) {
            case 0 -> GeneralVocabularyFragment.onToggleClicked0(container, secondContainer, firstButton, secondButton, view);
            default -> GeneralVocabularyFragment.onToggleClicked1(container, secondContainer, firstButton, secondButton, view);
        }
    }
}
