package com.norleto.dictionary.activity;

/**
 * After ModuleGameActivity's game questions arrived (run by ModuleGameRunnable on the main
 * thread): the first question is shown.
 */
public final class ModuleGameActivity$fetchGameQuestionsFromApi$1 {

    public static void runResponseLambda(ModuleGameActivity activity) {
        if (!activity.getQuestions().isEmpty()) {
            activity.loadQuestion();
        } else {
            activity.getQuestionText().setText("No questions available. Please try again.");
        }
    }
}
