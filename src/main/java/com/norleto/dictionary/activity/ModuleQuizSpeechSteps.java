/*
 * Writes recogniser status into the activity's heardText and steers what happens next. status is
 * the shared way of showing a line in a colour, and restart listens again only while recording a
 * "speaking" question. Several steps post a FeedbackDelayRunnable with a numeric code after a
 * delay on the main looper. Recognised text ends in checkAnswer, which grades each question only
 * once.
 */
package com.norleto.dictionary.activity;

import android.os.Handler;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import NorleTo.Dictionary.R;

/**
 * The UI steps of ModuleQuizActivity's speech recognition (run by FeedbackDelayRunnable,
 * ModuleQuizStringRunnable and DispatchRunnable on the main thread): the same steps as
 * QuizSpeechRecognitionListener takes for each recogniser callback.
 */
public final class ModuleQuizSpeechSteps {

    private static void status(ModuleQuizActivity activity, String text, int color) {
        activity.getHeardText().setVisibility(View.VISIBLE);
        activity.getHeardText().setText(text);
        activity.getHeardText().setTextColor(ContextCompat.getColor(activity, color));
    }

    /** Recognition restarts only while recording a "speaking" question. */
    private static void restart(ModuleQuizActivity activity) {
        // Nothing restarts once stopRecording has cleared the flag; the bounds check keeps the
        // lookup inside the question list, and a "listening" question is never restarted here.
        if (!activity.isRecording()) return;
        int index = activity.getCurrentQuestionIndex();
        if (index >= 0 && index < activity.getQuestions().size()) {
            QuizQuestion question = activity.getQuestions().get(index);
            if ("speaking".equals(question.getType())) activity.startSpeechRecognition(question);
        }
    }

    public static void enableRecordButton(ModuleQuizActivity activity) {
        activity.getStartRecordingButton().setEnabled(true);
    }

    public static void showListening(ModuleQuizActivity activity) {
        status(activity, "Listening... I hear you speaking", R.color.app_theme);
    }

    public static void showReadyForSpeech(ModuleQuizActivity activity) {
        status(activity, "Ready! Start speaking now...", R.color.app_theme);
    }

    public static void showPartialSpeech(ModuleQuizActivity activity, String heard) {
        status(activity, "You said: \"" + heard + "\"", R.color.app_theme);
    }

    public static void showAlternativeSpeech(ModuleQuizActivity activity, String heard) {
        status(activity, "You said: \"" + heard + "\"", R.color.app_theme);
    }

    public static void showProcessingSpeech(ModuleQuizActivity activity) {
        String shown = activity.getHeardText().getText().toString();
        if (shown.startsWith("Listening") || shown.startsWith("I hear")) {
            activity.getHeardText().setText("Processing speech...");
        }
    }

    public static void showProcessing(ModuleQuizActivity activity) {
        status(activity, "Processing your speech... Please wait", R.color.app_theme);
    }

    public static void showRestarting(ModuleQuizActivity activity) {
        // A stopped recording shows nothing and posts nothing; otherwise code 5 is posted for one
        // second later.
        if (activity.isRecording()) {
            status(activity, "Restarting... Try speaking again", android.R.color.holo_orange_dark);
            new Handler(Looper.getMainLooper()).postDelayed(new FeedbackDelayRunnable(activity, 5), 1000);
        }
    }

    public static void submitRecognizedSpeech(ModuleQuizActivity activity, String recognized) {
        String last = activity.getLastRecognizedSpeech();
        // A value already stored wins over the newly recognised text: with "hello " stored and
        // "hello there" recognised, "hello" is graded.
        activity.setLastRecognizedSpeech(last != null ? last.trim() : recognized.trim());
        // checkAnswer returns at once if the question was already graded, so a late result changes
        // nothing.
        activity.checkAnswer();
    }

    /** Five seconds after the speech ended with nothing recognised: the connection was lost. */
    public static void restartIfNoSpeech(ModuleQuizActivity activity) {
        String last = activity.getLastRecognizedSpeech();
        // Fires only while still recording with no text stored, where blank counts as none;
        // runOnUiThread runs the runnable at once when already on the main thread.
        if (activity.isRecording() && (last == null || last.trim().isEmpty())) {
            activity.runOnUiThread(new FeedbackDelayRunnable(activity, 4));
        }
    }

    public static void restartAfterSilence(ModuleQuizActivity activity) {
        restart(activity);
    }

    public static void restartAfterError(ModuleQuizActivity activity) {
        restart(activity);
    }

    public static void showConnectionLost(ModuleQuizActivity activity) {
        status(activity, "Connection lost. Restarting...", android.R.color.holo_orange_dark);
        // Shown whether or not recording is still on; code 6 follows one second later.
        new Handler(Looper.getMainLooper()).postDelayed(new FeedbackDelayRunnable(activity, 6), 1000);
    }

    /**
     * A recogniser error: shown; no match or a timeout restarts, anything else stops recording
     * (a listening question, 21st to 25th, gets its record button back).
     */
    public static void showSpeechError(ModuleQuizActivity activity, String message, int error) {
        status(activity, "Error: " + message, android.R.color.holo_red_dark);
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        Handler handler = new Handler(Looper.getMainLooper());
        // No match and speech timeout keep isRecording true and post code 12 two seconds later;
        // every other error stops recording first, so restart would return at once.
        if (error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
            handler.postDelayed(new FeedbackDelayRunnable(activity, 12), 2000);
        } else {
            activity.stopRecording();
            int index = activity.getCurrentQuestionIndex();
            if (index >= 20 && index <= 24) handler.postDelayed(new FeedbackDelayRunnable(activity, 3), 1000);
        }
    }
}
