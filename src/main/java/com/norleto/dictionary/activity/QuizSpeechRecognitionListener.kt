/*
 * Listens to Android SpeechRecognizer callbacks for one quiz question and turns them into status
 * text, colours, toasts and recognizer restarts on the quiz activity. Each callback hands its work
 * to a private companion helper through runOnUiThread. Those helpers read and write shared
 * activity state: heardText, isRecording, lastRecognizedSpeech, speechRecognizer and the recording
 * and submit buttons. When speech ends, a five-second main-thread timeout is armed, and onResults
 * or onError cancels it; if it fires with nothing recognized, a delayed restart follows. Final
 * results are normalized and compared with the question's correct answer, and for questions at
 * indices 20 to 24 the recognizer is torn down here and the answer is either auto-submitted
 * through checkAnswer or left for manual submission.
 */
package com.norleto.dictionary.activity

import NorleTo.Dictionary.R
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import java.util.Locale

/**
 * RecognitionListener implementation for ModuleQuizActivity speech recognition
 */
class QuizSpeechRecognitionListener(
    private val activity: ModuleQuizActivity,
    private val question: QuizQuestion
) : RecognitionListener {

    /**
     * Main-looper handler that owns the single pending no-results timeout; onEndOfSpeech arms it,
     * while onError and onResults cancel it.
     */
    private val timeoutHandler = Handler(Looper.getMainLooper())
    /**
     * Kept as a field so removeCallbacks can find and cancel exactly this Runnable instance.
     */
    private val timeoutRunnable = Runnable { restartIfNoSpeech(activity) }

    override fun onReadyForSpeech(params: Bundle?) {
        // Every view update goes through runOnUiThread, so the changes run on the UI thread
        // whichever thread delivers the callback.
        activity.runOnUiThread(Runnable { showReadyForSpeech(activity) })
    }

    override fun onBeginningOfSpeech() {
        activity.runOnUiThread(Runnable { showListening(activity) })
    }

    override fun onRmsChanged(rmsdB: Float) {
    }

    override fun onBufferReceived(buffer: ByteArray?) {
        // Audio buffer received
    }

    override fun onEndOfSpeech() {
        activity.runOnUiThread(Runnable { showProcessing(activity) })

        // Set a timeout to restart if no results come back
        val handler = timeoutHandler
        // Removing first keeps at most one timeout pending if onEndOfSpeech fires again before the
        // earlier timeout has run.
        handler.removeCallbacks(timeoutRunnable)
        // Give it 5 seconds after speech ends to get results
        handler.postDelayed(timeoutRunnable, 5000)
    }

    override fun onError(error: Int) {
        // Cancels the pending timeout so an error does not also start the connection-lost restart
        // path.
        timeoutHandler.removeCallbacks(timeoutRunnable)
        // Codes not listed fall to the else branch, which keeps the raw number in the message
        // text.
        val message =
            when (error) {
                SpeechRecognizer.ERROR_AUDIO -> "Audio recording error - check microphone"
                SpeechRecognizer.ERROR_CLIENT -> "Client side error"
                SpeechRecognizer.ERROR_NETWORK -> "Network error - check internet connection"
                SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> "Network timeout - check internet"
                SpeechRecognizer.ERROR_NO_MATCH -> "No speech detected. Speak louder or check microphone."
                SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> "Recognizer service is busy - try again"
                SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> "Microphone permission denied"
                SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> "Speech timeout - connection may have been lost. Try again."
                SpeechRecognizer.ERROR_SERVER -> "Server error - try again later"
                else -> "Unknown error: $error"
            }

        // The raw code is passed along because showSpeechError uses it to choose between retrying
        // and stopping.
        activity.runOnUiThread(Runnable { showSpeechError(activity, message, error) })
    }

    override fun onResults(results: Bundle?) {
        // A final result has arrived, so the no-results timeout is no longer needed.
        timeoutHandler.removeCallbacks(timeoutRunnable)
        // Null when the bundle is null or lacks the key; handleResults treats null and empty lists
        // the same way.
        val matches = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        activity.runOnUiThread(Runnable { handleResults(matches, activity, question) })
    }

    override fun onPartialResults(partialResults: Bundle?) {
        val matches = partialResults?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        // Secondary list read under the alternatives key; it is consulted only when the primary
        // partial list is null or empty.
        val spoken =
            partialResults?.getStringArrayList(
                "android.speech.extra.ALTERNATIVES"
            )

        // The primary partial list wins, then the alternatives, else a placeholder; only the first
        // entry of either list is shown, trimmed.
        if (matches != null && matches.isNotEmpty()) {
            val heard = matches[0].trim()
            activity.runOnUiThread(Runnable { showPartialSpeech(activity, heard) })
        } else if (spoken != null && spoken.isNotEmpty()) {
            val heard = spoken[0].trim()
            activity.runOnUiThread(Runnable { showAlternativeSpeech(activity, heard) })
        } else {
            activity.runOnUiThread(Runnable { showProcessingSpeech(activity) })
        }
    }

    override fun onEvent(eventType: Int, params: Bundle?) {
    }

    companion object {
        /**
         * The companion helpers receive the activity as a parameter because they have no listener
         * instance; all of them touch views, so they expect to run on the UI thread.
         */
        private fun showReadyForSpeech(activity: ModuleQuizActivity) {
            activity.heardText.visibility = View.VISIBLE
            activity.heardText.text = "Ready! Start speaking now..."
            activity.heardText.setTextColor(
                ContextCompat.getColor(activity, R.color.app_theme)
            )
        }

        private fun showListening(activity: ModuleQuizActivity) {
            activity.heardText.visibility = View.VISIBLE
            activity.heardText.text = "Listening... I hear you speaking"
            activity.heardText.setTextColor(
                ContextCompat.getColor(activity, R.color.app_theme)
            )
        }

        private fun showPartialSpeech(activity: ModuleQuizActivity, heard: String?) {
            activity.heardText.visibility = View.VISIBLE
            activity.heardText.text = "You said: \"" + heard + "\""
            activity.heardText.setTextColor(
                ContextCompat.getColor(activity, R.color.app_theme)
            )
        }

        private fun showAlternativeSpeech(activity: ModuleQuizActivity, heard: String?) {
            activity.heardText.visibility = View.VISIBLE
            activity.heardText.text = "You said: \"" + heard + "\""
            activity.heardText.setTextColor(
                ContextCompat.getColor(activity, R.color.app_theme)
            )
        }

        /**
         * Replaces the text only while it still shows the listening message, so an earlier "You
         * said" partial or an error is not overwritten by a partial with no words; colour and
         * visibility are left as they are.
         */
        private fun showProcessingSpeech(activity: ModuleQuizActivity) {
            if (activity.heardText.text.toString().startsWith("Listening") ||
                activity.heardText.text.toString().startsWith("I hear")
            ) {
                activity.heardText.text = "Processing speech..."
            }
        }

        private fun showProcessing(activity: ModuleQuizActivity) {
            activity.heardText.text = "Processing your speech... Please wait"
            activity.heardText.setTextColor(
                ContextCompat.getColor(activity, R.color.app_theme)
            )
        }

        /**
         * Runs when the timeout fires; acts only if the activity is still recording and
         * lastRecognizedSpeech is null or blank, and otherwise does nothing.
         */
        private fun restartIfNoSpeech(activity: ModuleQuizActivity) {
            if (activity.isRecording) {
                val lastSpeech = activity.lastRecognizedSpeech
                if (lastSpeech == null || lastSpeech.isBlank()) {
                    activity.runOnUiThread(Runnable { showConnectionLost(activity) })
                }
            }
        }

        private fun showConnectionLost(activity: ModuleQuizActivity) {
            activity.heardText.text = "Connection lost. Restarting..."
            activity.heardText.setTextColor(
                ContextCompat.getColor(activity, android.R.color.holo_orange_dark)
            )
            // A fresh Handler is used, so removeCallbacks on timeoutHandler cannot cancel this
            // restart; restartAfterSilence re-checks isRecording when it runs.
            Handler(Looper.getMainLooper()).postDelayed(
                Runnable { restartAfterSilence(activity) },
                1000
            )
        }

        /**
         * Second step of the error retry; it re-checks isRecording because recording may have been
         * stopped during the two-second wait.
         */
        private fun showRestarting(activity: ModuleQuizActivity) {
            if (activity.isRecording) {
                activity.heardText.text = "Restarting... Try speaking again"
                activity.heardText.setTextColor(
                    ContextCompat.getColor(activity, android.R.color.holo_orange_dark)
                )
                Handler(Looper.getMainLooper()).postDelayed(
                    Runnable { restartAfterError(activity) },
                    1000
                )
            }
        }

        private fun showSpeechError(activity: ModuleQuizActivity, message: String?, error: Int) {
            activity.heardText.visibility = View.VISIBLE
            activity.heardText.text = "Error: $message"
            activity.heardText.setTextColor(
                ContextCompat.getColor(activity, android.R.color.holo_red_dark)
            )
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()

            // Indices 20 through 24 inclusive, five questions, get listening-question handling;
            // handleResults uses the same range.
            val isListeningQuestion =
                activity.currentQuestionIndex >= 20 && activity.currentQuestionIndex <= 24

            // No-match and speech-timeout errors are retried: showRestarting runs after 2 s, and
            // it schedules restartAfterError 1 s later, about 3 s in total; every other error
            // stops recording.
            if (error == SpeechRecognizer.ERROR_NO_MATCH ||
                error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT
            ) {
                Handler(Looper.getMainLooper()).postDelayed(
                    Runnable { showRestarting(activity) },
                    2000
                )
            } else {
                activity.stopRecording()

                // For listening questions, the record button is re-enabled after one second so the
                // user can try again.
                if (isListeningQuestion) {
                    Handler(Looper.getMainLooper()).postDelayed(
                        Runnable { enableRecordingButton(activity) },
                        1000
                    )
                }
            }
        }

        private fun enableRecordingButton(activity: ModuleQuizActivity) {
            activity.startRecordingButton.isEnabled = true
        }

        /**
         * Restarts only while still recording, when the current index is inside questions and that
         * question's type is "speaking"; getOrNull yields null for an out-of-range index instead
         * of throwing.
         */
        private fun restartAfterSilence(activity: ModuleQuizActivity) {
            if (activity.isRecording) {
                val question = activity.questions
                    .getOrNull(activity.currentQuestionIndex)
                if (question != null && question.type == "speaking") {
                    activity.startSpeechRecognition(question)
                }
            }
        }

        /**
         * Same conditions as restartAfterSilence, but reached through the error-retry path.
         */
        private fun restartAfterError(activity: ModuleQuizActivity) {
            if (activity.isRecording) {
                val question = activity.questions
                    .getOrNull(activity.currentQuestionIndex)
                if (question != null && question.type == "speaking") {
                    activity.startSpeechRecognition(question)
                }
            }
        }

        private fun handleResults(
            matches: ArrayList<String?>?,
            activity: ModuleQuizActivity,
            question: QuizQuestion
        ) {
            if (matches != null && !matches.isEmpty()) {
                // Only the first, top-ranked hypothesis is used; it is stored in
                // lastRecognizedSpeech before comparison so a later submit can read it.
                val recognizedText = matches[0]!!.trim()
                activity.lastRecognizedSpeech = recognizedText
                activity.heardText.visibility = View.VISIBLE
                activity.heardText.text = "You said: \"$recognizedText\""

                val recognizedNormalized = normalizeForMatch(recognizedText)
                val expectedNormalized = normalizeForMatch(question.correctAnswer)
                val isMatch = recognizedNormalized == expectedNormalized
                val isListeningQuestion =
                    activity.currentQuestionIndex >= 20 && activity.currentQuestionIndex <= 24

                if (isMatch) {
                    activity.heardText.setTextColor(
                        ContextCompat.getColor(activity, android.R.color.holo_green_dark)
                    )
                    activity.heardText.text = "✓ Correct! You said: \"$recognizedText\""
                    Toast.makeText(activity, "✓ Correct! Auto-submitting...", Toast.LENGTH_SHORT).show()

                    if (isListeningQuestion) {
                        // stopListening and cancel share one guard, and destroy has its own, so
                        // destroy still runs if either earlier call throws; the reference is then
                        // nulled.
                        try {
                            activity.speechRecognizer?.stopListening()
                            activity.speechRecognizer?.cancel()
                        } catch (ignored: Exception) {
                        }
                        try {
                            activity.speechRecognizer?.destroy()
                        } catch (ignored: Exception) {
                        }
                        activity.speechRecognizer = null
                        // With isRecording false, the delayed restart helpers that check it will
                        // do nothing.
                        activity.isRecording = false
                        // The button is disabled because the answer is submitted automatically one
                        // second later.
                        activity.startRecordingButton.isEnabled = false
                        activity.startRecordingButton.text = "Start Recording"
                        Handler(Looper.getMainLooper()).postDelayed(
                            Runnable { submitRecognizedSpeech(activity, recognizedText) },
                            1000
                        )
                        // Returning skips the stopRecording call at the end, since the recognizer
                        // was already torn down here.
                        return
                    }
                } else {
                    activity.heardText.setTextColor(
                        ContextCompat.getColor(activity, android.R.color.holo_red_dark)
                    )
                    activity.heardText.text = "✗ Not matching. You said: \"" +
                        recognizedText +
                        "\"\nExpected: \"" +
                        question.correctAnswer +
                        "\""

                    // On a mismatch for a listening question, the same teardown runs, but the
                    // record button stays enabled for a retry and the submit button is enabled so
                    // the user can submit what was heard.
                    if (isListeningQuestion) {
                        Toast.makeText(
                            activity,
                            "Not matching. Click Submit to submit your answer or try again.",
                            Toast.LENGTH_SHORT
                        ).show()

                        try {
                            activity.speechRecognizer?.stopListening()
                            activity.speechRecognizer?.cancel()
                        } catch (ignored: Exception) {
                        }
                        try {
                            activity.speechRecognizer?.destroy()
                        } catch (ignored: Exception) {
                        }
                        activity.speechRecognizer = null
                        activity.isRecording = false
                        activity.startRecordingButton.isEnabled = true
                        activity.startRecordingButton.text = "Start Recording"

                        var speechToSend = recognizedText.trim()
                        // When the trimmed speech is empty, falls back to the first non-empty
                        // quoted text after "You said: " in heardText.
                        if (speechToSend.isEmpty() && activity.heardText.visibility == View.VISIBLE) {
                            val heardTextContent = activity.heardText.text.toString()
                            val match = Regex("You said: \"([^\"]+)\"").find(heardTextContent)
                            if (match != null) {
                                speechToSend = match.groupValues[1].trim()
                            }
                        }

                        activity.lastRecognizedSpeech = speechToSend
                        activity.submitButton.isEnabled = true
                        return
                    }

                    Toast.makeText(
                        activity,
                        "Not matching. Expected: \"" + question.correctAnswer + "\"",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                // Non-listening questions, matched or not, end with stopRecording.
                activity.stopRecording()
            } else if (activity.currentQuestionIndex >= 20 && activity.currentQuestionIndex <= 24) {
                try {
                    activity.speechRecognizer?.stopListening()
                    activity.speechRecognizer?.cancel()
                } catch (ignored: Exception) {
                }
                try {
                    activity.speechRecognizer?.destroy()
                } catch (ignored: Exception) {
                }
                activity.speechRecognizer = null
                activity.isRecording = false
                activity.startRecordingButton.isEnabled = true
                activity.startRecordingButton.text = "Start Recording"
                activity.submitButton.isEnabled = true
            } else {
                Toast.makeText(
                    activity,
                    "No speech recognized. Please try again.",
                    Toast.LENGTH_SHORT
                ).show()
                activity.stopRecording()
            }
        }

        private fun submitRecognizedSpeech(activity: ModuleQuizActivity, recognizedText: String) {
            // Prefers lastRecognizedSpeech set during handleResults; the passed text is used only
            // when that is null, so an empty non-null value goes on to the regex fallback.
            var speechToSubmit = activity.lastRecognizedSpeech?.trim() ?: recognizedText.trim()

            if (speechToSubmit.isEmpty() && activity.heardText.visibility == View.VISIBLE) {
                val heardTextContent = activity.heardText.text.toString()
                val match = Regex("You said: \"([^\"]+)\"").find(heardTextContent)
                if (match != null) {
                    speechToSubmit = match.groupValues[1].trim()
                }
            }

            // checkAnswer is called only after lastRecognizedSpeech holds the text to submit.
            activity.lastRecognizedSpeech = speechToSubmit
            activity.checkAnswer()
        }

        private fun normalizeForMatch(text: String?): String {
            // Input must be non-null; it is trimmed and lowercased with the root locale so
            // matching does not depend on the device language.
            var normalized = text!!.trim().lowercase(Locale.ROOT)
            val contractions =
                mapOf(
                    "i'm" to "i am",
                    "i've" to "i have",
                    "i'll" to "i will",
                    "i'd" to "i would",
                    "you're" to "you are",
                    "you've" to "you have",
                    "you'll" to "you will",
                    "you'd" to "you would",
                    "he's" to "he is",
                    "she's" to "she is",
                    "it's" to "it is",
                    "we're" to "we are",
                    "we've" to "we have",
                    "we'll" to "we will",
                    "we'd" to "we would",
                    "they're" to "they are",
                    "they've" to "they have",
                    "they'll" to "they will",
                    "they'd" to "they would",
                    "that's" to "that is",
                    "what's" to "what is",
                    "who's" to "who is",
                    "where's" to "where is",
                    "how's" to "how is",
                    "don't" to "do not",
                    "doesn't" to "does not",
                    "didn't" to "did not",
                    "won't" to "will not",
                    "can't" to "cannot",
                    "couldn't" to "could not",
                    "shouldn't" to "should not",
                    "wouldn't" to "would not",
                    "isn't" to "is not",
                    "aren't" to "are not",
                    "wasn't" to "was not",
                    "weren't" to "were not",
                    "hasn't" to "has not",
                    "haven't" to "have not",
                    "hadn't" to "had not"
                )

            // Contractions are expanded before punctuation is stripped because the keys contain
            // apostrophes; the \b bounds restrict matches to whole words, e.g. "Don't stop!"
            // becomes "do not stop!" here.
            for (entry in contractions.entries) {
                val pattern = "\\b" + entry.key + "\\b"
                normalized = normalized.replace(pattern.toRegex(), entry.value)
            }

            // Removes every Unicode punctuation and symbol character, e.g. "do not stop!" becomes
            // "do not stop".
            normalized = normalized.replace("[\\p{P}\\p{S}]".toRegex(), "")
            // Collapses runs of whitespace, newlines included, into single spaces so spacing
            // differences never break a match.
            normalized = normalized.replace("\\s+".toRegex(), " ")
            return normalized.trim()
        }
    }
}
