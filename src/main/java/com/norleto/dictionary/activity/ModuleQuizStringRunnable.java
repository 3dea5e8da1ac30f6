package com.norleto.dictionary.activity;

/**
 * Carries a string into one of several ModuleQuizActivity handlers. taskId 0 to 2 choose speech
 * handlers, and any other value runs fetchProgressAfterSubmit$lambda$1. The text is passed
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
                ModuleQuizActivity$startSpeechRecognition$2.submitRecognizedSpeech$lambda$6(activity, text);
                break;
            case 1:
                ModuleQuizActivity$startSpeechRecognition$2.showPartialSpeech$lambda$1$lambda$0(activity, text);
                break;
            case 2:
                ModuleQuizActivity$startSpeechRecognition$2.showAlternativeSpeech$lambda$2(activity, text);
                break;
            default:
                ModuleQuizActivity$submitQuizAnswers$1.fetchProgressAfterSubmit$lambda$1(activity, text);
                break;
        }
    }
}
