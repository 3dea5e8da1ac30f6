/*
 * Runnable that carries a ModuleGameActivity and a text into one of four static steps picked by
 * the action code, so that step can be handed to anything that runs a Runnable.
 */
package com.norleto.dictionary.activity;

public final class ModuleGameTaskRunnable implements Runnable {
    // Selects which task runs
    public final int action;
    public final ModuleGameActivity activity;
    public final String text;

    public ModuleGameTaskRunnable(ModuleGameActivity moduleGameActivity, String text, int action) {
        this.action = action;
        this.activity = moduleGameActivity;
        this.text = text;
    }

    @Override
    public final void run() {
        String text = this.text;
        // Codes 0 and 1 show partial speech output, code 2 fetches progress after a score is
        // submitted, and code 3 or any other value fetches user progress after answers are
        // submitted.
        switch (this.action) {
            case 0:
                ModuleGameSpeechSteps.showPartialResult(this.activity, text);
                return;
            case 1:
                ModuleGameSpeechSteps.showPartialSpeech(this.activity, text);
                return;
            case 2:
                ModuleGameScoreSubmitted.fetchProgressFor(this.activity, text);
                return;
            default:
                ModuleGameAnswersSubmitted.fetchUserProgressDelayed(this.activity, text);
                return;
        }
    }
}
