/*
 * When invoked, returns either the lesson list or the lesson progress that LessonListActivity
 * loads for the captured activity. Branch 0 loads the list, and every other value loads progress.
 */
package com.norleto.dictionary.activity;

import kotlin.jvm.functions.Function0;

public final class LessonListSupplier implements Function0 {
    // Selects which supplier runs.
    public final int branch;
    public final LessonListActivity activity;

    public LessonListSupplier(LessonListActivity lessonListActivity, int branch) {
        this.branch = branch;
        this.activity = lessonListActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.branch) {
            case 0:
                return LessonListActivity.loadLessonList(this.activity);
            default:
                return LessonListActivity.loadLessonProgress(this.activity);
        }
    }
}
