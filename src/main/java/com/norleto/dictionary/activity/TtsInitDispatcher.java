/*
 * One OnInitListener class serves three text-to-speech callbacks. kind 0 calls
 * ModuleGameActivity.onTtsInitialized, 1 calls its onChatTtsInit, and any other value calls
 * ModuleQuizActivity.onTtsInit. The activity must be of the class its kind expects, or the cast
 * throws ClassCastException.
 */
package com.norleto.dictionary.activity;

import android.speech.tts.TextToSpeech;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Forwards the text-to-speech init status to the activity selected by kind.
 */
public final class TtsInitDispatcher implements TextToSpeech.OnInitListener {
    public final int kind;
    public final AppCompatActivity activity;

    public TtsInitDispatcher(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onInit(int status) {
        switch (kind) {
            case 0:
                ModuleGameActivity.onTtsInitialized((ModuleGameActivity) activity, status);
                return;
            case 1:
                ModuleGameActivity.onChatTtsInit((ModuleGameActivity) activity, status);
                return;
            default:
                ModuleQuizActivity.onTtsInit((ModuleQuizActivity) activity, status);
        }
    }
}
