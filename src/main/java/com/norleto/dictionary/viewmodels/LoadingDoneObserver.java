/*
 * Sets the view model's isLoading flag to false on each list, on completion and on error, so the
 * flag ends false however the stream ends.
 */
package com.norleto.dictionary.viewmodels;

import com.norleto.dictionary.datamodel.UpdatesDataResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class LoadingDoneObserver implements Observer<List<UpdatesDataResult>> {
    public final UpdatesDataViewModel viewModel;

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    public LoadingDoneObserver(final UpdatesDataViewModel viewModel) {
        this.viewModel =  viewModel;
    }

    /**
     * LiveData.setValue must run on the main thread, so the stream feeding this observer has to
     * deliver there.
     */
    public void onComplete() {
        this.viewModel.isLoading.setValue(false);
    }

    public void onError(Throwable error) {
        this.viewModel.isLoading.setValue(false);
    }

    public void onNext(List<UpdatesDataResult> list) {
        this.viewModel.isLoading.setValue(false);
    }
}
