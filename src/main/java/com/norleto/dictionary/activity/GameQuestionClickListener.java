/*
 * One click listener type serving three ModuleGameActivity question handlers, picked by the action
 * code fixed at construction; the bound activity and question are passed with the clicked view to
 * the chosen static handler.
 */
package com.norleto.dictionary.activity;

import android.view.View;

public final class GameQuestionClickListener implements View.OnClickListener {
    // Selects which question handler runs on click
    public final int action;
    public final ModuleGameActivity activity;
    public final QuizQuestion question;

    public GameQuestionClickListener(ModuleGameActivity moduleGameActivity, QuizQuestion quizQuestion, int action) {
        this.action = action;
        this.activity = moduleGameActivity;
        this.question = quizQuestion;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 plays the question audio and code 1 the retry version; every other value, not
        // only 2, goes to speakQuestionAnswer.
        switch (this.action) {
            case 0:
                ModuleGameActivity.playQuestionAudio(this.activity, this.question, view);
                return;
            case 1:
                ModuleGameActivity.playQuestionAudioRetry(this.activity, this.question, view);
                return;
            default:
                ModuleGameActivity.speakQuestionAnswer(this.activity, this.question, view);
                return;
        }
    }
}
