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
        // Modes 0 to 7 are explicit; 8 and any unlisted value run runViewTask8. Copying the
        // fragment to a local in some cases does not change what is passed.
        switch (this.mode) {
            case 0 -> LearnEnglishCourseFragment.runViewTask0(this.view, this.fragment);
            case 1 -> LearnEnglishCourseFragment.runViewTask1(this.view, this.fragment);
            case 2 -> {
                LearnEnglishCourseFragment fragment = this.fragment;
                LearnEnglishCourseFragment.runViewTask2(this.view, fragment);
            }
            case 3 -> {
                LearnEnglishCourseFragment fragment = this.fragment;
                LearnEnglishCourseFragment.runViewTask3(this.view, fragment);
            }
            case 4 -> {
                LearnEnglishCourseFragment fragment = this.fragment;
                LearnEnglishCourseFragment.runViewTask4(this.view, fragment);
            }
            case 5 -> {
                LearnEnglishCourseFragment fragment = this.fragment;
                LearnEnglishCourseFragment.runViewTask5(this.view, fragment);
            }
            case 6 -> LearnEnglishCourseFragment.runViewTask6(this.view, this.fragment);
            case 7 -> {
                LearnEnglishCourseFragment fragment = this.fragment;
                LearnEnglishCourseFragment.runViewTask7(this.view, fragment);
            }
            default -> LearnEnglishCourseFragment.runViewTask8(this.view, this.fragment);
        }
    }
}
