/*
 * Implements an ObservableOnSubscribe of UpdatesDataResult that finishes at once, so it adds
 * nothing to a merged or concatenated stream. The view model passed in is not kept.
 */
package com.norleto.dictionary.viewmodels;

import com.norleto.dictionary.datamodel.UpdatesDataResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Completes without emitting, so downstream operators receive zero items.
 */
public class NoTodaySentenceSource implements ObservableOnSubscribe<UpdatesDataResult> {

    public NoTodaySentenceSource(final UpdatesDataViewModel viewModel) {
    }

    public void subscribe(ObservableEmitter<UpdatesDataResult> observableEmitter) throws Exception {
        // A disposed emitter is left alone, so a subscriber that has already cancelled gets no
        // completion signal.
        if (!observableEmitter.isDisposed()) {
            observableEmitter.onComplete();
        }
    }
}
