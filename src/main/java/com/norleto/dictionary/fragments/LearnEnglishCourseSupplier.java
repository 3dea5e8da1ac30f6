package com.norleto.dictionary.fragments;

import kotlin.jvm.functions.Function0;

/**
 * Lazy initializer that returns one value derived from the fragment for each mode.
 */
public final class LearnEnglishCourseSupplier implements Function0 {

    public final LearnEnglishCourseFragment fragment;
    public final int mode;

    public LearnEnglishCourseSupplier(LearnEnglishCourseFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Mode 5 and any value outside 0 to 4 return lazyValue5.
        return switch (this.mode) {
            case 0 -> LearnEnglishCourseFragment.lazyValue0(this.fragment);
            case 1 -> LearnEnglishCourseFragment.lazyValue1(this.fragment);
            case 2 -> LearnEnglishCourseFragment.lazyValue2(this.fragment);
            case 3 -> LearnEnglishCourseFragment.lazyValue3(this.fragment);
            case 4 -> LearnEnglishCourseFragment.lazyValue4(this.fragment);
            default -> LearnEnglishCourseFragment.lazyValue5(this.fragment);
        };
    }
}
