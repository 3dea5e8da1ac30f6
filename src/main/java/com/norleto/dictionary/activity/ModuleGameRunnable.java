/*
 * Wraps an activity and an integer opcode so that one Runnable class can be posted for any of
 * fifteen game steps. When run, it calls the static step helper that matches the opcode and passes
 * the stored activity. Both fields are final, so each instance always performs the same single
 * step.
 */
package com.norleto.dictionary.activity;

// Dispatches one of several game callbacks on the activity, selected by opcode.
public final class ModuleGameRunnable implements Runnable {
	public final int opcode;
	public final ModuleGameActivity activity;

	public ModuleGameRunnable(ModuleGameActivity activity, int opcode) {
		this.opcode = opcode;
		this.activity = activity;
	}

	@Override
	public final void run() {
		switch(this.opcode) {
		case 0:
			// Opcodes 0 and 6 both advance to the next question, but through different helpers.
			// Opcode 6 goes through the timer step class.
			ModuleGameActivity.advanceToNextQuestion(activity);
			break;
		case 1:
			ModuleGameAssessmentLessonsLoaded.showQuestions(activity);
			break;
		case 2:
			ModuleGameQuestionsLoaded.showFirstQuestion(activity);
			break;
		case 3:
			ModuleGameTtsEndSteps.enableAudioControlsOnError(activity);
			break;
		case 4:
			ModuleGameTtsEndSteps.enableAudioControls(activity);
			break;
		case 5:
			ModuleGameTimerSteps.evaluateExpiredQuestion(activity);
			break;
		case 6:
			ModuleGameTimerSteps.advanceToNextQuestion(activity);
			break;
		case 7:
			ModuleGameSpeechSteps.showConnectionLost(activity);
			break;
		case 8:
			ModuleGameSpeechSteps.retrySpeechIfSpeaking(activity);
			break;
		case 9:
			ModuleGameSpeechSteps.retryRecognitionIfSpeaking(activity);
			break;
		case 10:
			ModuleGameSpeechSteps.showProcessingSpeech(activity);
			break;
		case 11:
			ModuleGameSpeechSteps.showProcessingMessage(activity);
			break;
		case 12:
			ModuleGameSpeechSteps.checkEmptySpeech(activity);
			break;
		case 13:
			ModuleGameSpeechSteps.showListening(activity);
			break;
		case 14:
			ModuleGameSpeechSteps.showReadyState(activity);
			break;
		// Any opcode outside 0–14, including negative values, falls through to showRestarting
		// rather than being rejected.
		default:
			ModuleGameSpeechSteps.showRestarting(activity);
		}

	}
}
