package com.norleto.dictionary.activity;

/**
 * After ModuleQuizActivity's answers are submitted (run by ModuleQuizStringRunnable): the user's
 * progress is fetched, then the result shown.
 */
public final class ModuleQuizActivity$submitQuizAnswers$1 {

    public static void fetchProgressAfterSubmit$lambda$1(ModuleQuizActivity activity, String userId) {
        activity.fetchUserProgress(userId);
    }
}
