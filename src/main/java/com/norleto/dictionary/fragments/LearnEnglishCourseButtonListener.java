/*
 * Click listener for the course fragment's vocabulary and spoken choices. It keeps two radio
 * buttons, a button and the fragment, and on click passes them with the clicked view to one of
 * four static handlers chosen by mode, covering the two radio buttons and the two cards.
 */
package com.norleto.dictionary.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

public final class LearnEnglishCourseButtonListener
        implements android.view.View.OnClickListener {

    public final RadioButton radioA;
    public final RadioButton radioB;
    public final Button button;
    public final LearnEnglishCourseFragment fragment;
    /**
     * Read on every click; being final, it cannot switch an instance to another handler.
     */
    public final int mode;

    /**
     * Both constructors fill the same fields and differ only in parameter order, so either one
     * yields identical behaviour for a given mode.
     */
    public LearnEnglishCourseButtonListener(RadioButton radioA, RadioButton radioB, Button button, LearnEnglishCourseFragment fragment, int mode) {
        this.mode = mode;
        this.radioA = radioA;
        this.radioB = radioB;
        this.button = button;
        this.fragment = fragment;
    }

    public LearnEnglishCourseButtonListener(LearnEnglishCourseFragment fragment, RadioButton radioA, RadioButton radioB, Button button, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.radioA = radioA;
        this.radioB = radioB;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        // Argument order is the same in every case. Mode 3 and any value outside 0 to 2 call
        // onSpokenCardClicked.
        switch (this.mode) {
            case 0 -> LearnEnglishCourseFragment.onVocabularyRadioClicked(radioA, radioB, button, fragment, view);
            case 1 -> LearnEnglishCourseFragment.onSpokenRadioClicked(radioA, radioB, button, fragment, view);
            case 2 -> LearnEnglishCourseFragment.onVocabularyCardClicked(radioA, this.radioB, button, fragment, view);
            default -> LearnEnglishCourseFragment.onSpokenCardClicked(radioA, this.radioB, button, fragment, view);
        }
    }
}
