package com.norleto.dictionary.fragments;

import androidx.fragment.app.Fragment;

/**
 * The UI updates of LearnEnglishCourseFragment's course fetch (run by CourseFetchRunnable on the
 * main thread): the fetched scenarios, or the built-in ones when the fetch failed.
 */
public final class CourseFetchUiUpdates {

    public static void onCoursesFetched(Fragment fragment) {
        LearnEnglishCourseFragment.onCoursesFetched(fragment);
    }

    public static void onCoursesFailed(Fragment fragment) {
        LearnEnglishCourseFragment.onCoursesFailed(fragment);
    }
}
