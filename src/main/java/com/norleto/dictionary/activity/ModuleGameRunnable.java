package com.norleto.dictionary.activity;

// Dispatches one of several game callbacks on the activity, selected by opcode.
public final class ModuleGameRunnable implements Runnable {
	/**
	 * The opcode selects the callback; cases 0 to 14 each have their own target.
	 */
	public final int opcode;
	public final ModuleGameActivity activity;

	public ModuleGameRunnable(ModuleGameActivity activity, int opcode) {
		this.opcode = opcode;
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Callers depend on these exact numbers, so renumbering a case silently changes which
		// callback existing callers trigger.
		switch(this.opcode) {
		case 0:
			ModuleGameActivity.advanceToNextQuestion(activity);
			break;
		case 1:
			ModuleGameActivity$fetchAssessmentLessonsFromApi$1.runResponseLambda(activity);
			break;
		case 2:
			ModuleGameActivity$fetchGameQuestionsFromApi$1.runResponseLambda(activity);
			break;
		case 3:
			ModuleGameActivity$onCreate$4$1.enableAudioControlsOnError(activity);
			break;
		case 4:
			ModuleGameActivity$onCreate$4$1.enableAudioControls(activity);
			break;
		case 5:
			ModuleGameActivity$startQuestionTimer$1.evaluateExpiredQuestion(activity);
			break;
		case 6:
			ModuleGameActivity$startQuestionTimer$1.advanceToNextQuestion(activity);
			break;
		case 7:
			ModuleGameActivity$startSpeechRecognition$2.showConnectionLost(activity);
			break;
		case 8:
			ModuleGameActivity$startSpeechRecognition$2.retrySpeechIfSpeaking(activity);
			break;
		case 9:
			ModuleGameActivity$startSpeechRecognition$2.retryRecognitionIfSpeaking(activity);
			break;
		case 10:
			ModuleGameActivity$startSpeechRecognition$2.showProcessingSpeech(activity);
			break;
		case 11:
			ModuleGameActivity$startSpeechRecognition$2.showProcessingMessage(activity);
			break;
		case 12:
			ModuleGameActivity$startSpeechRecognition$2.checkEmptySpeech(activity);
			break;
		case 13:
			ModuleGameActivity$startSpeechRecognition$2.showListening(activity);
			break;
		case 14:
			ModuleGameActivity$startSpeechRecognition$2.showReadyState(activity);
			break;
		// Every opcode outside 0 to 14, including negative values and 15 or more, runs
		// showRestarting.
		default:
			ModuleGameActivity$startSpeechRecognition$2.showRestarting(activity);
		}

	}
}
