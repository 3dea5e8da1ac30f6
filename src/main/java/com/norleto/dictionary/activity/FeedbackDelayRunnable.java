/*
 * Packs a ModuleQuizActivity and an integer task id into one Runnable type, so the delayed quiz
 * and speech steps need no class of their own. run reads the id and calls the matching static step
 * with the stored activity. Both fields are final and set in the constructor, so the step is fixed
 * when the runnable is built, not when it runs.
 */
package com.norleto.dictionary.activity;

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
        // showRestarting instead of failing, so a new task needs its own case and must
        // not reuse a number callers already pass.
        switch (taskId) {
            // Id 0 is the only case that calls into ModuleQuizActivity itself. Ids 1 and 2 call
            // ModuleQuizTtsEndSteps, and ids 3 to 11 and the default call ModuleQuizSpeechSteps.
            case 0:
                ModuleQuizActivity.advanceToNextQuestion(activity);
                break;
            case 1:
                ModuleQuizTtsEndSteps.enableButtonsOnDone(activity);
                break;
            case 2:
                ModuleQuizTtsEndSteps.enableButtonsOnError(activity);
                break;
            case 3:
                ModuleQuizSpeechSteps.enableRecordButton(activity);
                break;
            case 4:
                ModuleQuizSpeechSteps.showConnectionLost(activity);
                break;
            case 5:
                ModuleQuizSpeechSteps.restartAfterError(activity);
                break;
            case 6:
                ModuleQuizSpeechSteps.restartAfterSilence(activity);
                break;
            case 7:
                ModuleQuizSpeechSteps.showProcessing(activity);
                break;
            case 8:
                ModuleQuizSpeechSteps.restartIfNoSpeech(activity);
                break;
            case 9:
                ModuleQuizSpeechSteps.showReadyForSpeech(activity);
                break;
            case 10:
                ModuleQuizSpeechSteps.showProcessingSpeech(activity);
                break;
            case 11:
                ModuleQuizSpeechSteps.showListening(activity);
                break;
            default:
                ModuleQuizSpeechSteps.showRestarting(activity);
                break;
        }
    }
}
