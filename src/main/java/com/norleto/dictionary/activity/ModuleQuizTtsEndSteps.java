package com.norleto.dictionary.activity;

/**
 * ModuleQuizActivity's text-to-speech end (run on the main thread by FeedbackDelayRunnable): done
 * or failed, the sentence counts as heard and the answer buttons come back.
 */
public final class ModuleQuizTtsEndSteps {

    public static void enableButtonsOnDone(ModuleQuizActivity activity) {
        activity.getSubmitButton().setEnabled(true);
        activity.getPlayAudioButton().setEnabled(true);
        activity.setHasListenedCompletely(true);
    }

    public static void enableButtonsOnError(ModuleQuizActivity activity) {
        activity.getSubmitButton().setEnabled(true);
        activity.getPlayAudioButton().setEnabled(true);
        activity.setHasListenedCompletely(true);
    }
}
