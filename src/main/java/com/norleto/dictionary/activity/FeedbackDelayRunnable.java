package com.norleto.dictionary.activity;

/**
 * One Runnable type serves many ModuleQuizActivity callbacks, and taskId picks which one runs.
 */
public final class FeedbackDelayRunnable implements Runnable {
    public final int taskId;
    public final ModuleQuizActivity activity;

    public FeedbackDelayRunnable(ModuleQuizActivity activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Ids 0 to 11 map to fixed handlers. Any other id, negative ones included, runs
        // showRestarting$lambda$5 instead of failing, so a new task needs its own case and must
        // not reuse a number callers already pass.
        switch (taskId) {
            case 0:
                ModuleQuizActivity.advanceToNextQuestion(activity);
                break;
            case 1:
                ModuleQuizActivity$onCreate$4$1.enableButtonsOnDone(activity);
                break;
            case 2:
                ModuleQuizActivity$onCreate$4$1.enableButtonsOnError(activity);
                break;
            case 3:
                ModuleQuizActivity$startSpeechRecognition$2.enableRecordButton$lambda$0(activity);
                break;
            case 4:
                ModuleQuizActivity$startSpeechRecognition$2.showConnectionLost$lambda$10(activity);
                break;
            case 5:
                ModuleQuizActivity$startSpeechRecognition$2.restartAfterError$lambda$9(activity);
                break;
            case 6:
                ModuleQuizActivity$startSpeechRecognition$2.restartAfterSilence$lambda$8(activity);
                break;
            case 7:
                ModuleQuizActivity$startSpeechRecognition$2.showProcessing$lambda$4(activity);
                break;
            case 8:
                ModuleQuizActivity$startSpeechRecognition$2.restartIfNoSpeech$lambda$7(activity);
                break;
            case 9:
                ModuleQuizActivity$startSpeechRecognition$2.showReadyForSpeech$lambda$2(activity);
                break;
            case 10:
                ModuleQuizActivity$startSpeechRecognition$2.showProcessingSpeech$lambda$3(activity);
                break;
            case 11:
                ModuleQuizActivity$startSpeechRecognition$2.showListening$lambda$1(activity);
                break;
            default:
                ModuleQuizActivity$startSpeechRecognition$2.showRestarting$lambda$5(activity);
                break;
        }
    }
}
