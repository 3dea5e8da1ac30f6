/*
 * Holds a ModuleQuizActivity, one QuizQuestion and an action id, all fixed at construction. On
 * each click it passes the activity, the question and the clicked view to a static
 * ModuleQuizActivity handler.
 */
package com.norleto.dictionary.activity;

import android.view.View;

/**
 * One listener type serves several question actions. actionId 0 runs onRecordClick, 1
 * runs onPlayListeningClick, and any other value runs onPlaySpeakingClick.
 */
public final class ModuleQuizQuestionClickListener implements View.OnClickListener {
    public final int actionId;
    public final ModuleQuizActivity activity;
    public final QuizQuestion question;

    public ModuleQuizQuestionClickListener(ModuleQuizActivity activity, QuizQuestion question, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
        this.question = question;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                ModuleQuizActivity.onRecordClick(activity, question, view);
                break;
            case 1:
                ModuleQuizActivity.onPlayListeningClick(activity, question, view);
                break;
            // An unexpected id, such as 5 or -1, lands here and plays speaking instead of failing,
            // so a new action needs its own case.
            default:
                ModuleQuizActivity.onPlaySpeakingClick(activity, question, view);
                break;
        }
    }
}
