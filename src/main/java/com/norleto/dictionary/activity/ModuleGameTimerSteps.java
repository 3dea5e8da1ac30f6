package com.norleto.dictionary.activity;

/**
 * ModuleGameActivity's question timer ran out (run by ModuleGameRunnable on the main thread): the
 * question is graded as it stands, then the next one follows.
 */
public final class ModuleGameTimerSteps {

    public static void evaluateExpiredQuestion(ModuleGameActivity activity) {
        QuestionTimer.evaluateExpiredQuestion(activity);
    }

    public static void advanceToNextQuestion(ModuleGameActivity activity) {
        QuestionTimer.advanceToNextQuestion(activity);
    }
}
