/*
 * One click listener type for three ModuleQuizActivity buttons: the action code fixed at
 * construction picks the back, check-answer or exit handler, which gets the activity and the
 * clicked view.
 */
package com.norleto.dictionary.activity;

import android.view.View;

public final class ModuleQuizClickListener implements View.OnClickListener {
    // Selects which quiz handler runs on click
    public final int action;
    public final ModuleQuizActivity activity;

    public ModuleQuizClickListener(ModuleQuizActivity moduleQuizActivity, int action) {
        this.action = action;
        this.activity = moduleQuizActivity;
    }

    @Override
    public final void onClick(View view) {
        // Any code other than 0 or 1 runs the exit handler.
        switch (this.action) {
            case 0:
                ModuleQuizActivity.onBackClick(this.activity, view);
                return;
            case 1:
                ModuleQuizActivity.onCheckAnswerClick(this.activity, view);
                return;
            default:
                ModuleQuizActivity.onExitClick(this.activity, view);
                return;
        }
    }
}
