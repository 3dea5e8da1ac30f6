/*
 * Routes taps in the lesson list screen to LessonListActivity's static back, next lesson or start
 * lesson handler, each given the activity and the tapped view. Any branch other than 0 or 1 starts
 * the lesson.
 */
package com.norleto.dictionary.activity;

import android.view.View;

public final class LessonListClickListener implements View.OnClickListener {
    // Selects which click handler runs.
    public final int branch;
    public final LessonListActivity activity;

    public LessonListClickListener(LessonListActivity lessonListActivity, int branch) {
        this.branch = branch;
        this.activity = lessonListActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.branch) {
            case 0:
                LessonListActivity.onBackClick(this.activity, view);
                return;
            case 1:
                LessonListActivity.onNextLessonClick(this.activity, view);
                return;
            default:
                LessonListActivity.onStartLessonClick(this.activity, view);
                return;
        }
    }
}
