/*
 * Turns speech recognizer callbacks into updates on the game activity by posting
 * ModuleGameRunnable or ModuleGameTaskRunnable codes to the UI thread at each stage. A single
 * delayed check is armed when speech ends and cancelled when results or an error arrive, so it
 * fires only if the recognizer stays silent for five seconds. Final results are stored on the
 * activity and, outside a major assessment, compared with the correct answer for instant feedback
 * before recording stops. Errors show a message and then either retry after a delay or stop
 * recording.
 */
package com.norleto.dictionary.activity

import NorleTo.Dictionary.R

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

class SpeechRecognitionListener(private val activity: ModuleGameActivity) :
    RecognitionListener {
    /**
     * This main-looper handler owns the pending empty-speech check. removeCallbacks only cancels
     * what was posted through this same handler.
     */
    private val timeoutHandler = Handler(Looper.getMainLooper())
    /**
     * This is kept as one instance because removeCallbacks matches runnables by identity; a new
     * runnable each time could not be cancelled.
     */
    private val emptySpeechCheck = ModuleGameRunnable(activity, 12)

    override fun onReadyForSpeech(params: Bundle?) {
        // Each callback hands its work to the UI thread because the handlers it leads to change
        // views.
        activity.runOnUiThread(ModuleGameRunnable(activity, 14))
    }

    override fun onBeginningOfSpeech() {
        activity.runOnUiThread(ModuleGameRunnable(activity, 13))
    }

    /**
     * Sound-level and raw-audio callbacks are ignored.
     */
    override fun onRmsChanged(rmsdB: Float) {
    }

    override fun onBufferReceived(buffer: ByteArray?) {
    }

    override fun onEndOfSpeech() {
        activity.runOnUiThread(ModuleGameRunnable(activity, 11))

        // This runs 5 seconds after speech ends, unless results or an error arrive first.
        timeoutHandler.removeCallbacks(emptySpeechCheck)
        // Removing first means at most one check is pending, even if speech ends twice in a row.
        timeoutHandler.postDelayed(emptySpeechCheck, 5000)
    }

    override fun onError(error: Int) {
        // The check is cancelled first so it cannot fire on top of the error message.
        timeoutHandler.removeCallbacks(emptySpeechCheck)
        // Any code not listed falls through to a generic message that carries the raw number.
        val errorMessage = when (error) {
            SpeechRecognizer.ERROR_AUDIO -> "Audio recording error - check microphone"
            SpeechRecognizer.ERROR_CLIENT -> "Client side error"
            SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> "Microphone permission denied"
            SpeechRecognizer.ERROR_NETWORK -> "Network error - check internet connection"
            SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> "Network timeout - check internet"
            SpeechRecognizer.ERROR_NO_MATCH -> "No speech detected. Speak louder or check microphone."
            SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> "Recognizer service is busy - try again"
            SpeechRecognizer.ERROR_SERVER -> "Server error - try again later"
            SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> "Speech timeout - connection may have been lost. Try again."
            else -> "Unknown error: $error"
        }

        Log.e("SpeechRecognition", "Error code: $error, Message: $errorMessage")

        // The raw code is passed along because showError uses it to choose between retrying and
        // stopping.
        activity.runOnUiThread(Runnable { showError(activity, errorMessage, error) })
    }

    override fun onResults(results: Bundle?) {
        // Results have arrived, so the pending empty-speech check is no longer needed.
        timeoutHandler.removeCallbacks(emptySpeechCheck)
        // A null bundle or a missing key gives null matches, which handleResults treats as nothing
        // recognized.
        val matches = results
            ?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)

        activity.runOnUiThread(Runnable { handleResults(matches, activity) })
    }

    override fun onPartialResults(partialResults: Bundle?) {
        val matches = partialResults
            ?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)

        // This key is read only as a fallback source when the standard key gives no text.
        val spokenWords = partialResults
            ?.getStringArrayList("android.speech.extra.ALTERNATIVES")

        // The first standard match is tried first (code 0), then the first alternative (code 1),
        // and otherwise code 10 runs with no text. Both texts are trimmed before display.
        if (matches != null && !matches.isEmpty()) {
            val partialText = matches[0].trim()
            activity.runOnUiThread(ModuleGameTaskRunnable(activity, partialText, 0))
        } else if (spokenWords != null && !spokenWords.isEmpty()) {
            val partialText = spokenWords[0].trim()
            activity.runOnUiThread(ModuleGameTaskRunnable(activity, partialText, 1))
        } else {
            activity.runOnUiThread(ModuleGameRunnable(activity, 10))
        }
    }

    override fun onEvent(eventType: Int, params: Bundle?) {
    }

    companion object {
        /**
         * In this object, heardText is only written outside a major assessment, and heardText may
         * be null, so every access to it is null-safe.
         */
        @JvmStatic
        fun showProcessingMessage(activity: ModuleGameActivity) {
            if (!activity.isMajorAssessment) {
                activity.heardText?.text = "Processing your speech... Please wait"
                activity.heardText?.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.app_theme
                    )
                )
            }
        }

        @JvmStatic
        fun retryRecognitionIfSpeaking(activity: ModuleGameActivity) {
            // Restarts only while still recording and only when the current question's type is
            // exactly the lowercase string speaking; otherwise the call does nothing.
            if (activity.isRecording) {
                val currentQuestion =
                    activity.questions.getOrNull(activity.currentQuestionIndex)
                if (currentQuestion != null && "speaking" == currentQuestion.type) {
                    activity.startSpeechRecognition(currentQuestion)
                }
            }
        }

        @JvmStatic
        fun showConnectionLost(activity: ModuleGameActivity) {
            if (!activity.isMajorAssessment) {
                activity.heardText?.text = "Connection lost. Restarting..."
                activity.heardText?.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        android.R.color.holo_orange_dark
                    )
                )
            }
            // Code 8 is posted one second later even in a major assessment, where no message was
            // shown.
            Handler(Looper.getMainLooper()).postDelayed(
                ModuleGameRunnable(
                    activity,
                    8
                ), 1000
            )
        }

        @JvmStatic
        fun showPartialSpeech(activity: ModuleGameActivity, spokenWords: String) {
            if (!activity.isMajorAssessment) {
                activity.heardText?.visibility = View.VISIBLE
                activity.heardText?.text = "You said: \"$spokenWords\""
                activity.heardText?.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.app_theme
                    )
                )
            }
        }

        @JvmStatic
        fun retrySpeechIfSpeaking(activity: ModuleGameActivity) {
            // Uses the same guard as retryRecognitionIfSpeaking: nothing happens once recording
            // has stopped or when the current index has no speaking question.
            if (activity.isRecording) {
                val currentQuestion =
                    activity.questions.getOrNull(activity.currentQuestionIndex)
                if (currentQuestion != null && "speaking" == currentQuestion.type) {
                    activity.startSpeechRecognition(currentQuestion)
                }
            }
        }

        /**
         * Handle final speech recognition results
         */
        @JvmStatic
        fun handleResults(
            matches: ArrayList<String?>?,
            activity: ModuleGameActivity
        ) {
            // An empty list is handled the same as null, as nothing recognized.
            if (matches != null && !matches.isEmpty()) {
                val recognizedSpeech = matches[0]!!.trim()
                // The result is stored even in a major assessment, where no text is shown;
                // checkEmptySpeech reads it to decide whether anything was heard.
                activity.lastRecognizedSpeech = recognizedSpeech

                val question =
                    activity.questions.getOrNull(activity.currentQuestionIndex)

                // Show in heardText if NOT in assessment
                if (!activity.isMajorAssessment) {
                    activity.heardText?.visibility = View.VISIBLE
                    activity.heardText?.text = "You said: \"$recognizedSpeech\""

                    // Optional: Check if it matches expected answer
                    if (question != null) {
                        // Case and outer spaces are ignored, but the rest must match exactly:
                        // "Hello " matches "hello", while "hello there" does not. This only sets
                        // the color and toast; no answer or score is recorded here.
                        val isMatch = recognizedSpeech.lowercase()
                            .trim() == question.correctAnswer.lowercase()
                            .trim()

                        if (isMatch) {
                            activity.heardText?.setTextColor(
                                ContextCompat.getColor(
                                    activity,
                                    android.R.color.holo_green_dark
                                )
                            )
                            Toast.makeText(
                                activity,
                                "✓ Correct! Your speech matches.",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            activity.heardText?.setTextColor(
                                ContextCompat.getColor(
                                    activity,
                                    R.color.app_theme_color
                                )
                            )
                            Toast.makeText(
                                activity,
                                "Not matching. Expected: \"" + question.correctAnswer + "\"",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                // Recording stops on both branches, so one final result ends the listening
                // session.
                activity.stopRecording()
            } else {
                // The no-speech toast is left out in a major assessment, and recording still
                // stops.
                if (!activity.isMajorAssessment) {
                    Toast.makeText(
                        activity,
                        "No speech recognized. Please try again.",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                activity.stopRecording()
            }
        }

        /**
         * Show listening state with feedback
         */
        @JvmStatic
        fun showListening(activity: ModuleGameActivity) {
            if (!activity.isMajorAssessment) {
                activity.heardText?.visibility = View.VISIBLE
                activity.heardText?.text = "Listening... I hear you speaking"
                activity.heardText?.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.app_theme
                    )
                )
            }
        }

        /**
         * Show ready state with clear instructions
         */
        @JvmStatic
        fun showReadyState(activity: ModuleGameActivity) {
            if (!activity.isMajorAssessment) {
                activity.heardText?.visibility = View.VISIBLE
                activity.heardText?.text = "Ready! Start speaking now..."
                activity.heardText?.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.app_theme
                    )
                )
            }
        }

        /**
         * Check for an empty result after the user stops speaking
         */
        @JvmStatic
        fun checkEmptySpeech(activity: ModuleGameActivity) {
            // If still recording and no speech was recognized, show error
            if (activity.isRecording) {
                // This runs from the delayed check, so it acts only if recording is still on five
                // seconds after speech ended with no result or error.
                val lastSpeech = activity.lastRecognizedSpeech
                // A null or whitespace-only value counts as nothing heard, and only in that case
                // does code 7 run.
                if (lastSpeech == null || lastSpeech.isBlank()) {
                    activity.runOnUiThread(
                        ModuleGameRunnable(
                            activity,
                            7
                        )
                    )
                }
            }
        }

        @JvmStatic
        fun showError(activity: ModuleGameActivity, errorMessage: String, error: Int) {
            // Show error in heardText if NOT in assessment
            if (!activity.isMajorAssessment) {
                activity.heardText?.visibility = View.VISIBLE
                activity.heardText?.text = "Error: $errorMessage"
                activity.heardText?.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.app_theme_color
                    )
                )
            }

            // Unlike the heardText update, the toast is shown in every mode, including a major
            // assessment.
            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show()

            // Timeout and no-match errors allow a retry; other errors stop recording
            if (error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
                // Recording is not stopped on this path; code 15 runs after a two-second delay.
                Handler(Looper.getMainLooper()).postDelayed(
                    ModuleGameRunnable(
                        activity,
                        15
                    ), 2000
                )
            } else {
                activity.stopRecording()
            }
        }

        /**
         * Show restarting message and retry recognition
         */
        @JvmStatic
        fun showRestarting(activity: ModuleGameActivity) {
            // Once recording has stopped, neither the message nor code 9 follows.
            if (activity.isRecording) {
                if (!activity.isMajorAssessment) {
                    activity.heardText?.text = "Restarting... Try speaking again"
                    activity.heardText?.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            android.R.color.holo_orange_dark
                        )
                    )
                }

                Handler(Looper.getMainLooper()).postDelayed(
                    ModuleGameRunnable(
                        activity,
                        9
                    ), 1000
                )
            }
        }

        /**
         * Handle partial speech results (live feedback)
         */
        @JvmStatic
        fun showPartialResult(activity: ModuleGameActivity, partialText: String) {
            if (!activity.isMajorAssessment) {
                activity.heardText?.visibility = View.VISIBLE
                activity.heardText?.text = "You said: \"$partialText\""
                activity.heardText?.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.app_theme
                    )
                )
            }
        }

        /**
         * Show processing state when a partial result carries no text
         */
        @JvmStatic
        fun showProcessingSpeech(activity: ModuleGameActivity) {
            // Only the listening messages are replaced. Text from showReadyState, a partial result
            // or an error is left alone, so an empty partial result never wipes words already
            // shown.
            if (!activity.isMajorAssessment
                && ((activity.heardText?.text?.toString()
                    ?.startsWith("Listening") == true) || activity.heardText?.text?.toString()
                    ?.startsWith("I hear") == true)
            ) {
                activity.heardText?.text = "Processing speech..."
            }
        }
    }
}
