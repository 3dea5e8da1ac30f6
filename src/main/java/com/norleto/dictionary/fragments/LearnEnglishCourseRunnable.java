/*
 * Task that, when run, calls one of nine static course-fragment methods with the stored view and
 * fragment, chosen by mode: showGoalSelection through showCourseProgress, or hideCourseProgress.
 */
package com.norleto.dictionary.fragments;

import android.view.View;

public final class LearnEnglishCourseRunnable implements Runnable {

    /**
     * Handed to each handler as its first argument, ahead of the fragment.
     */
    public final View view;
    public final LearnEnglishCourseFragment fragment;
    public final int mode;

    /**
     * Two constructors let callers pass the view and fragment in either order; only mode decides
     * which method runs.
     */
    public LearnEnglishCourseRunnable(View view, LearnEnglishCourseFragment fragment, int mode) {
        this.mode = mode;
        this.view = view;
        this.fragment = fragment;
    }

    public LearnEnglishCourseRunnable(LearnEnglishCourseFragment fragment, View view, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void run() {
        // Modes 0 to 7 are explicit; 8 and any unlisted value run hideCourseProgress.
        switch (this.mode) {
            case 0 -> LearnEnglishCourseFragment.showGoalSelection(this.view, this.fragment);
            case 1 -> LearnEnglishCourseFragment.showVocabularyGoals(this.view, this.fragment);
            case 2 -> LearnEnglishCourseFragment.showGeneralVocabulary(this.view, this.fragment);
            case 3 -> LearnEnglishCourseFragment.showExamCard(this.view, this.fragment);
            case 4 -> LearnEnglishCourseFragment.showMainContent(this.view, this.fragment);
            case 5 -> LearnEnglishCourseFragment.showSavedGoal(this.view, this.fragment);
            case 6 -> LearnEnglishCourseFragment.showRequestedGoalSelection(this.view, this.fragment);
            case 7 -> LearnEnglishCourseFragment.showCourseProgress(this.view, this.fragment);
            default -> LearnEnglishCourseFragment.hideCourseProgress(this.view, this.fragment);
        }
    }
}
