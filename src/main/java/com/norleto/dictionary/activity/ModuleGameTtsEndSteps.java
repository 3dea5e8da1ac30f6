package com.norleto.dictionary.activity;

/**
 * ModuleGameActivity's text-to-speech end (run on the main thread by ModuleGameRunnable): done or
 * failed, the sentence counts as heard and the answer buttons come back.
 */
public final class ModuleGameTtsEndSteps {

    public static void enableAudioControls(ModuleGameActivity activity) {
        TtsProgressListener.enableAudioControls(activity);
    }

    public static void enableAudioControlsOnError(ModuleGameActivity activity) {
        TtsProgressListener.enableAudioControlsOnError(activity);
    }
}
