package com.norleto.dictionary.activity;

/**
 * After ModuleGameActivity's score was submitted (run by ModuleGameTaskRunnable): the user's
 * progress is fetched.
 */
public final class ModuleGameScoreSubmitted {

    public static void fetchProgressFor(ModuleGameActivity activity, String userId) {
        GameScoreCallback.fetchProgressFor(activity, userId);
    }
}
