/*
 * Kotlin Function0 that, on each invoke, returns the value one of six course-fragment methods
 * gives for the stored fragment, chosen by mode: five find container methods or openGoalsPrefs.
 */
package com.norleto.dictionary.fragments;

import kotlin.jvm.functions.Function0;

public final class LearnEnglishCourseSupplier implements Function0 {

    public final LearnEnglishCourseFragment fragment;
    public final int mode;

    public LearnEnglishCourseSupplier(LearnEnglishCourseFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Mode 5 and any value outside 0 to 4 return openGoalsPrefs.
        return switch (this.mode) {
            // The result is returned untyped; each caller must cast it to the type that mode's
            // method produces, and a wrong cast fails at the caller, not here.
            case 0 -> LearnEnglishCourseFragment.findGoalSelectionContainer(this.fragment);
            case 1 -> LearnEnglishCourseFragment.findVocabularyGoalsContainer(this.fragment);
            case 2 -> LearnEnglishCourseFragment.findGeneralVocabularyContainer(this.fragment);
            case 3 -> LearnEnglishCourseFragment.findExamCardContainer(this.fragment);
            case 4 -> LearnEnglishCourseFragment.findMainContentContainer(this.fragment);
            default -> LearnEnglishCourseFragment.openGoalsPrefs(this.fragment);
        };
    }
}
