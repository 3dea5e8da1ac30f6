/*
 * Click listener that bundles a radio group, three radio buttons, a button and the course
 * fragment. On click it forwards all of them plus the clicked view to one of six static fragment
 * handlers picked by mode. Three handlers are named for goals (onGeneralGoalClicked,
 * onSscGoalClicked, onIbpsGoalClicked) and three are numbered options.
 */
package com.norleto.dictionary.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public final class LearnEnglishCourseRadioListener
        implements android.view.View.OnClickListener {

    public final RadioButton firstRadio;
    public final RadioGroup radioGroup;
    public final RadioButton secondRadio;
    public final RadioButton thirdRadio;
    public final Button button;
    public final LearnEnglishCourseFragment fragment;
    public final int mode;

    /**
     * The two constructors differ only in where the fragment appears in the parameter list; both
     * store the same seven values.
     */
    public LearnEnglishCourseRadioListener(RadioButton firstRadio, RadioGroup radioGroup, RadioButton secondRadio, RadioButton thirdRadio, Button button, LearnEnglishCourseFragment fragment, int mode) {
        this.mode = mode;
        this.firstRadio = firstRadio;
        this.radioGroup = radioGroup;
        this.secondRadio = secondRadio;
        this.thirdRadio = thirdRadio;
        this.button = button;
        this.fragment = fragment;
    }

    public LearnEnglishCourseRadioListener(LearnEnglishCourseFragment fragment, RadioButton firstRadio, RadioGroup radioGroup, RadioButton secondRadio, RadioButton thirdRadio, Button button, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.firstRadio = firstRadio;
        this.radioGroup = radioGroup;
        this.secondRadio = secondRadio;
        this.thirdRadio = thirdRadio;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        // Mode 5 and any value outside 0 to 4 call onRadioOptionClicked5. Every case receives the
        // seven arguments in the same order, so adding a mode needs a fragment method with this
        // same signature.
        switch (this.mode) {
            case 0 -> LearnEnglishCourseFragment.onGeneralGoalClicked(firstRadio, radioGroup, secondRadio, thirdRadio, button, fragment, view);
            case 1 -> LearnEnglishCourseFragment.onSscGoalClicked(firstRadio, radioGroup, secondRadio, thirdRadio, button, fragment, view);
            case 2 -> LearnEnglishCourseFragment.onIbpsGoalClicked(firstRadio, radioGroup, secondRadio, thirdRadio, button, fragment, view);
            case 3 -> LearnEnglishCourseFragment.onRadioOptionClicked3(firstRadio, radioGroup, secondRadio, this.thirdRadio, button, fragment, view);
            case 4 -> LearnEnglishCourseFragment.onRadioOptionClicked4(firstRadio, radioGroup, secondRadio, this.thirdRadio, button, fragment, view);
            default -> LearnEnglishCourseFragment.onRadioOptionClicked5(firstRadio, radioGroup, secondRadio, this.thirdRadio, button, fragment, view);
        }
    }
}
