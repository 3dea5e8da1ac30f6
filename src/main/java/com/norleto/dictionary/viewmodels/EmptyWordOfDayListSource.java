/*
 * Source for Observable.create that stands in for word-of-the-day results; a new ArrayList is made
 * per subscription, so subscribers never see each other's changes.
 */
package com.norleto.dictionary.viewmodels;

import com.norleto.dictionary.datamodel.UpdatesDataResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Emits one empty list, then completes. If already disposed, it emits nothing at all.
 */
public class EmptyWordOfDayListSource implements ObservableOnSubscribe<List<UpdatesDataResult>> {

    public EmptyWordOfDayListSource(final UpdatesDataViewModel viewModel) {
    }

    public void subscribe(ObservableEmitter<List<UpdatesDataResult>> observableEmitter) throws Exception {
        List<UpdatesDataResult> emptyList = new ArrayList<>();
        // Order matters: delivering the list first, then completing, gives downstream exactly one
        // item before the end.
        if (!observableEmitter.isDisposed()) {
            observableEmitter.onNext(emptyList);
            observableEmitter.onComplete();
        }
    }
}
