package com.norleto.dictionary.fragments;

import android.view.View;

/**
 * Deferred view task on the course fragment. Mode chooses one of nine tasks, and each task
 * receives the view and the fragment.
 */
public final class LearnEnglishCourseRunnable implements Runnable {

    public final View view;
    public final LearnEnglishCourseFragment fragment;
    public final int mode;

    public LearnEnglishCourseRunnable(View view, LearnEnglishCourseFragment fragment, int mode) {
        this.mode = mode;
        this.view = view;
        this.fragment = fragment;
    }

    /**
     * Takes the same two references in swapped order and stores them the same way, so either
     * constructor gives the same behaviour.
     */
    public LearnEnglishCourseRunnable(LearnEnglishCourseFragment fragment, View view, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void run() {
        // Modes 0 to 7 are explicit; 8 and any unlisted value run runViewTask8.
        switch (this.mode) {
            case 0 -> LearnEnglishCourseFragment.runViewTask0(this.view, this.fragment);
            case 1 -> LearnEnglishCourseFragment.runViewTask1(this.view, this.fragment);
            case 2 -> LearnEnglishCourseFragment.runViewTask2(this.view, this.fragment);
            case 3 -> LearnEnglishCourseFragment.runViewTask3(this.view, this.fragment);
            case 4 -> LearnEnglishCourseFragment.runViewTask4(this.view, this.fragment);
            case 5 -> LearnEnglishCourseFragment.runViewTask5(this.view, this.fragment);
            case 6 -> LearnEnglishCourseFragment.runViewTask6(this.view, this.fragment);
            case 7 -> LearnEnglishCourseFragment.runViewTask7(this.view, this.fragment);
            default -> LearnEnglishCourseFragment.runViewTask8(this.view, this.fragment);
        }
    }
}
