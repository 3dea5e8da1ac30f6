package com.norleto.dictionary.activity;

/**
 * After ModuleQuizActivity's answers are submitted (run by ModuleQuizStringRunnable): the user's
 * progress is fetched, then the result shown.
 */
public final class ModuleQuizAnswersSubmitted {

    public static void fetchProgressAfterSubmit(ModuleQuizActivity activity, String userId) {
        activity.fetchUserProgress(userId);
    }
}
