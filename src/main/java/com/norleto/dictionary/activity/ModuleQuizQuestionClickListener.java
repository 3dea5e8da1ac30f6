package com.norleto.dictionary.activity;

import android.view.View;

/**
 * One listener type serves several question actions. actionId 0 runs renderQuestion$lambda$10, 1
 * runs $lambda$9, and any other value runs $lambda$12.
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
                ModuleQuizActivity.renderQuestion$lambda$10(activity, question, view);
                break;
            case 1:
                ModuleQuizActivity.renderQuestion$lambda$9(activity, question, view);
                break;
            default:
                ModuleQuizActivity.renderQuestion$lambda$12(activity, question, view);
                break;
        }
    }
}
