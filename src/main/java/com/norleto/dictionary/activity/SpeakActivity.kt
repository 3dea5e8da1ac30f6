/*
 * Runs the platform speech recogniser and sends the first recognised phrase to the dictionary's
 * main screen. onCreate starts recognition only when some activity can handle the recognise-speech
 * intent. The request code records whether online search was on. onActivityResult takes the top
 * match and relaunches DictionaryMainActivity in a fresh task, passing the match in the
 * "wordspeak" extra. It then closes this screen.
 */
package com.norleto.dictionary.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import com.norleto.dictionary.common.DictCommon

/**
 * Activity class to support speak feature of the dictionary.
 *
 */
class SpeakActivity : Activity() {

    /**
     * Start the voice activity.
     */
    private fun startVoiceRecognitionActivity() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Dictionary Voice Input")
        "startSpeak online" + DictCommon.isOnlineSearch(this)
        // startActivityForResult can throw if no recogniser can be launched, so the exception is
        // caught here and not passed on.
        try {
            if (DictCommon.isOnlineSearch(this) == true) {
                startActivityForResult(intent, 1234)
            } else {
                startActivityForResult(intent, 4321)
            }
        } catch (e: Exception) {
            "exception in voice" + e
        }

    }

    /**
     * Handle the activity result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled recognition returns no data.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val matches = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            // Recognisers order EXTRA_RESULTS by descending confidence, so index 0 holds the most
            // likely phrase.
            if (matches!!.size > 0) {
                val word = matches.get(0)
                if (word != null && word != "") {
                    val intent = Intent(this, DictionaryMainActivity::class.java)
                    // NEW_TASK together with CLEAR_TASK clears the existing task, so the main
                    // screen starts fresh with the spoken word instead of stacking on older
                    // screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.putExtra("wordspeak", word)
                    startActivity(intent)
                    finish()
                }
            }
        } else if (requestCode == 4321 && resultCode == Activity.RESULT_OK && data != null) {
            val textMatchList = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (textMatchList!!.size > 0) {
                val word = textMatchList.get(0)
                if (word != null && word != "") {
                    val intent = Intent(this, DictionaryMainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.putExtra("wordspeak", word)
                    startActivity(intent)
                    finish()
                }
            }
        }
        // Runs after every branch, including a cancelled recognition or an empty match, so this
        // screen does not stay open once recognition returns.
        finish()
        try {
            super.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
            DictCommon.LogException(e)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Check if Speech Recognition is available
        val pm = packageManager
        // queryIntentActivities with no flags lists the installed activities that answer
        // ACTION_RECOGNIZE_SPEECH, and an empty list means there is no recogniser.
        val activities = pm.queryIntentActivities(
                Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0)
        if (activities.size != 0) {
            startVoiceRecognitionActivity()
        }
    }

}
