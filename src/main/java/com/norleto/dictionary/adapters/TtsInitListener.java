/*
 * Text-to-speech init listener that forwards the engine status code to the adapter that created
 * the engine. The adapter is held as a generic RecyclerView adapter and cast by kind: 0 for the
 * conversation adapter, anything else for the lesson adapter.
 */
package com.norleto.dictionary.adapters;

import android.speech.tts.TextToSpeech;

import androidx.recyclerview.widget.RecyclerView;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;

    public TtsInitListener(RecyclerView.Adapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override // android.speech.tts.TextToSpeech.OnInitListener
    public final void onInit(int i) {
        switch (this.kind) {
            case 0:
                ConversationAdapter.handleTtsInit((ConversationAdapter) this.adapter, i);
                return;
            default:
                LessonAdapter.onTtsInit((LessonAdapter) this.adapter, i);
                return;
        }
    }
}
