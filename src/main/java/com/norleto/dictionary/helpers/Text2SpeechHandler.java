package com.norleto.dictionary.helpers;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.norleto.dictionary.common.GoogleApiConstants;

import java.util.Locale;

import NorleTo.Hindi.Android.Common.HindiCommon;

/**
 * Speaks a word with Android's TextToSpeech: Hindi words in Hindi, others in English. Whether the
 * engine can speak Hindi is published in GoogleApiConstants.SPEAK_ENGINE_AVAILABLE, so screens
 * play the downloaded Hindi sound instead when it can't.
 */
public class Text2SpeechHandler implements TextToSpeech.OnInitListener {

    private static final Locale HINDI = new Locale("hi", "IN");

    private final TextToSpeech tts;
    private boolean ready;
    private float speedRate = 1.0f;

    public Text2SpeechHandler(Context context) {
        tts = new TextToSpeech(context.getApplicationContext(), this);
    }

    @Override
    public void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (ready) {
            int hindi = tts.isLanguageAvailable(HINDI);
            GoogleApiConstants.SPEAK_ENGINE_AVAILABLE = hindi != TextToSpeech.LANG_MISSING_DATA && hindi != TextToSpeech.LANG_NOT_SUPPORTED;
        }
    }

    public void setSpeedRate(float speedRate) {
        this.speedRate = speedRate;
    }

    public void speakOut(String text) {
        if (!ready || text == null || text.trim().isEmpty()) {
            return;
        }
        tts.setLanguage(HindiCommon.IsHindi(text) ? HINDI : Locale.US);
        tts.setSpeechRate(speedRate);
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "word");
    }

    public void onDestroy() {
        tts.stop();
        tts.shutdown();
        ready = false;
    }
}
