package com.norleto.dictionary.activity;

/**
 * After ModuleGameActivity's game questions arrived (run by ModuleGameRunnable on the main
 * thread): the first question is shown.
 */
public final class ModuleGameQuestionsLoaded {

    public static void showFirstQuestion(ModuleGameActivity activity) {
        if (!activity.getQuestions().isEmpty()) {
            activity.loadQuestion();
        } else {
            activity.getQuestionText().setText("No questions available. Please try again.");
        }
    }
}
