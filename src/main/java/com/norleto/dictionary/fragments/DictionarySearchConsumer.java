/*
 * RxJava Consumer that forwards each emitted value, with the stored search fragment, to
 * onSearchText in mode 0 and to onSearchError in every other mode.
 */
package com.norleto.dictionary.fragments;

import io.reactivex.functions.Consumer;

public final class DictionarySearchConsumer implements Consumer {
    public final int mode;
    public final DictionarySearchFragment fragment;

    public DictionarySearchConsumer(DictionarySearchFragment dictionarySearchFragment, int mode) {
        this.mode = mode;
        this.fragment = dictionarySearchFragment;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                // The cast assumes a mode-0 consumer is subscribed to a String stream; any other
                // element type throws ClassCastException here.
                DictionarySearchFragment.onSearchText(this.fragment, (String) obj);
                return;
            default:
                // Other modes expect a Throwable, so this instance fits an error callback rather
                // than a value stream.
                DictionarySearchFragment.onSearchError(this.fragment, (Throwable) obj);
                return;
        }
    }
}
