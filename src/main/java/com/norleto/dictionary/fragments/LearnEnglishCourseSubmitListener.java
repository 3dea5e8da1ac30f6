/*
 * Click listener for a continue action in the course fragment, with a mode fixed by the
 * constructor used. The RadioGroup form sets mode 0 and calls onVocabularyGoalContinueClicked, and
 * the form ending in a RecyclerView sets mode 1 and calls onGoalContinueClicked. Fields are shared
 * between the two forms, so viewG and recyclerView are typed as View and cast back in onClick.
 */
package com.norleto.dictionary.fragments;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class LearnEnglishCourseSubmitListener implements android.view.View.OnClickListener {

    public final RadioButton radioA;
    public final RadioButton radioB;
    public final LearnEnglishCourseFragment fragment;
    public final View viewE;
    public final View viewF;
    public final View viewG;
    // Holds a RadioButton in mode 0 and a RecyclerView in mode 1.
    public final View recyclerView;
    public final int mode;

    public LearnEnglishCourseSubmitListener(RadioGroup radioGroup, RadioButton radioA, RadioButton radioB, RadioButton radioC, LearnEnglishCourseFragment fragment, View viewE, View viewF) {
        this.mode = 0;
        // viewG holds the radio group in mode 0 and a plain view in mode 1; onClick casts it to
        // RadioGroup only in mode 0.
        this.viewG = radioGroup;
        this.radioA = radioA;
        this.radioB = radioB;
        this.recyclerView = radioC;
        this.fragment = fragment;
        this.viewE = viewE;
        this.viewF = viewF;
    }

    public LearnEnglishCourseSubmitListener(RadioButton radioA, RadioButton radioB, LearnEnglishCourseFragment fragment, View viewE, View viewF, View viewG, RecyclerView recyclerView) {
        this.mode = 1;
        this.radioA = radioA;
        this.radioB = radioB;
        this.fragment = fragment;
        this.viewE = viewE;
        this.viewF = viewF;
        this.viewG = viewG;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onClick(View view) {
        // Since the constructors set only 0 or 1, the default branch is reached solely by
        // instances from the RecyclerView constructor.
        switch (this.mode) {
            case 0 -> LearnEnglishCourseFragment.onVocabularyGoalContinueClicked((RadioGroup) this.viewG, radioA, radioB, (RadioButton) this.recyclerView, fragment, viewE, viewF, view);
            default -> LearnEnglishCourseFragment.onGoalContinueClicked(radioA, radioB, fragment, this.viewE, this.viewF, viewG, (RecyclerView) this.recyclerView, view);
        }
    }
}
