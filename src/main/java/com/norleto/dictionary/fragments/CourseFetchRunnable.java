/*
 * Runnable that hands the stored course fragment to one of three static callbacks, chosen by the
 * mode fixed at construction: the fragment's pending task, a fetch-success update or a
 * fetch-failure update.
 */
package com.norleto.dictionary.fragments;

public final class CourseFetchRunnable implements Runnable {

    public final LearnEnglishCourseFragment fragment;
    public final int mode;

    public CourseFetchRunnable(LearnEnglishCourseFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Every mode other than 0 and 1, negatives included, falls to onCoursesFailed.
        switch (this.mode) {
            case 0 -> LearnEnglishCourseFragment.runPendingTask(this.fragment);
            case 1 -> CourseFetchUiUpdates.onCoursesFetched(this.fragment);
            default -> CourseFetchUiUpdates.onCoursesFailed(this.fragment);
        }
    }
}
