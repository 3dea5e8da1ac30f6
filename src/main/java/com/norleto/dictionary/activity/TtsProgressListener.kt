/*
 * Reacts to the end of text-to-speech playback by posting ModuleGameRunnable to the UI thread,
 * with code 4 on success or code 3 on error. Both companion helpers re-enable the submit and play
 * buttons and mark the audio as fully heard. A playback error therefore unlocks the question the
 * same way a completed playback does.
 */
package com.norleto.dictionary.activity

import android.speech.tts.UtteranceProgressListener

class TtsProgressListener(private val activity: ModuleGameActivity) : UtteranceProgressListener() {
    /**
     * Start is ignored; the controls change only when playback ends.
     */
    override fun onStart(utteranceId: String?) {
    }

    override fun onDone(utteranceId: String?) {
        activity.runOnUiThread(
            ModuleGameRunnable(
                activity,
                4
            )
        )
    }

    override fun onError(utteranceId: String?) {
        activity.runOnUiThread(
            ModuleGameRunnable(
                activity,
                3
            )
        )
    }
    companion object {
        /**
         * Enable audio controls after TTS
         */
        @JvmStatic
        fun enableAudioControls(activity: ModuleGameActivity) {
            // These three writes are the same as in enableAudioControlsOnError, so a change to one
            // path must be copied to the other to keep them alike.
            activity.submitButton.isEnabled = true
            activity.playAudioButton.isEnabled = true
            activity.hasListenedCompletely = true
        }

        /**
         * Enable audio controls on TTS error
         */
        @JvmStatic
        fun enableAudioControlsOnError(activity: ModuleGameActivity) {
            activity.submitButton.isEnabled = true
            activity.playAudioButton.isEnabled = true
            activity.hasListenedCompletely = true
        }
    }
}
