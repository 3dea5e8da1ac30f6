package com.norleto.dictionary.activity;

/**
 * After the major assessment's answers were submitted (run by ModuleGameTaskRunnable): the user's
 * progress is fetched.
 */
public final class ModuleGameAnswersSubmitted {

    public static void fetchUserProgressDelayed(ModuleGameActivity activity, String userId) {
        activity.fetchUserProgress(userId);
    }
}
