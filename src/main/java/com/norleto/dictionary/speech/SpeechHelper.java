package com.norleto.dictionary.speech;

import android.app.Activity;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Reads an English word aloud with Android's TextToSpeech. Text asked for before the engine is
 * ready is not spoken.
 */
public class SpeechHelper implements TextToSpeech.OnInitListener {

    private final TextToSpeech tts;
    private boolean ready;

    public SpeechHelper(Activity activity) {
        tts = new TextToSpeech(activity.getApplicationContext(), this);
    }

    @Override
    public void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (ready) {
            tts.setLanguage(Locale.US);
        }
    }

    public void speak(String text) {
        if (ready && text != null) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "word");
        }
    }

    public void shutdown() {
        tts.shutdown();
    }
}
