package com.norleto.dictionary.activity;

/**
 * Carries a string into one of several ModuleQuizActivity handlers. taskId 0 to 2 choose speech
 * handlers, and any other value runs fetchProgressAfterSubmit. The text is passed
 * unchanged.
 */
public final class ModuleQuizStringRunnable implements Runnable {
    public final int taskId;
    public final ModuleQuizActivity activity;
    public final String text;

    public ModuleQuizStringRunnable(ModuleQuizActivity activity, String text, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                ModuleQuizSpeechSteps.submitRecognizedSpeech(activity, text);
                break;
            case 1:
                ModuleQuizSpeechSteps.showPartialSpeech(activity, text);
                break;
            case 2:
                ModuleQuizSpeechSteps.showAlternativeSpeech(activity, text);
                break;
            default:
                ModuleQuizAnswersSubmitted.fetchProgressAfterSubmit(activity, text);
                break;
        }
    }
}
