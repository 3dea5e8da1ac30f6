/*
 * Unlocks ModuleQuizActivity's submit and play buttons and marks the audio as heard once a
 * text-to-speech utterance ends, whether it finishes or errors.
 */
package com.norleto.dictionary.activity

import android.speech.tts.UtteranceProgressListener

internal class QuizTtsProgressListener(private val activity: ModuleQuizActivity) : UtteranceProgressListener() {
    override fun onStart(utteranceId: String?) {}

    override fun onDone(utteranceId: String?) {
        // TTS callbacks arrive on a background thread, so the view changes are posted to the UI
        // thread.
        activity.runOnUiThread { enableButtonsOnDone(activity) }
    }

    override fun onError(utteranceId: String?) {
        activity.runOnUiThread { enableButtonsOnError(activity) }
    }

    companion object {
        private fun enableButtonsOnError(activity: ModuleQuizActivity) {
            activity.submitButton.isEnabled = true
            activity.playAudioButton.isEnabled = true
            // The error path sets the same state as completion, so a failed playback still lets
            // the user submit.
            activity.hasListenedCompletely = true
        }

        private fun enableButtonsOnDone(activity: ModuleQuizActivity) {
            activity.submitButton.isEnabled = true
            activity.playAudioButton.isEnabled = true
            activity.hasListenedCompletely = true
        }
    }
}
