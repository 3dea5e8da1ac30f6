package com.norleto.dictionary.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/*
 * The spoken answer of a course screen (ModuleGameActivity, ModuleQuizActivity): whether the
 * recogniser can listen, what it listens for, and letting it go.
 */

/**
 * True when the microphone is allowed and a recogniser is there; otherwise the microphone is asked
 * for (under requestCode) or the user told that none is there.
 */
fun Activity.canListenForAnswer(requestCode: Int): Boolean {
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), requestCode)
        return false
    }
    if (!SpeechRecognizer.isRecognitionAvailable(this)) {
        Toast.makeText(this, "Speech recognition is not available", Toast.LENGTH_SHORT).show()
        return false
    }
    return true
}

/** Free speech in Indian English, with partial results. */
fun answerRecognizerIntent(): Intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
    putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
    putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-IN")
    putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
}

/** Stops the recogniser, if any, and lets it go. */
fun releaseRecognizer(recognizer: SpeechRecognizer?) {
    recognizer?.let {
        try {
            it.stopListening()
            it.destroy()
        } catch (ignored: Exception) {
        }
    }
}
