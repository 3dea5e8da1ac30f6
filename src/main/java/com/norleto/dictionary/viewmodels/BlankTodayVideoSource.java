/*
 * Emits one empty UpdatesDataResult and completes, unless the subscriber has already disposed, in
 * which case it emits nothing; the view model argument is not kept.
 */
package com.norleto.dictionary.viewmodels;

import com.norleto.dictionary.datamodel.UpdatesDataResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class BlankTodayVideoSource implements ObservableOnSubscribe<UpdatesDataResult> {

    public BlankTodayVideoSource(final UpdatesDataViewModel viewModel) {
    }

    public void subscribe(ObservableEmitter<UpdatesDataResult> observableEmitter) throws Exception {
        if (!observableEmitter.isDisposed()) {
            observableEmitter.onNext(new UpdatesDataResult());
            observableEmitter.onComplete();
        }
    }
}
