/*
 * Appends every emitted list to the updatesLocalData list passed in, and publishes that list to
 * updateTabDataList once the stream completes. On error it only logs, so nothing is published.
 */
package com.norleto.dictionary.viewmodels;

import android.util.Log;

import com.norleto.dictionary.datamodel.UpdatesDataResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class UpdatesCollectingObserver implements Observer<List<UpdatesDataResult>> {
    public final List updatesLocalData;
    public final UpdatesDataViewModel viewModel;

    public UpdatesCollectingObserver(final UpdatesDataViewModel viewModel, final List updatesLocalData) {
        this.viewModel = viewModel;
        this.updatesLocalData = updatesLocalData;
    }

    public void onSubscribe(Disposable disposable) {
    }

    public void onComplete() {
        // This publishes the same list instance the caller supplied, and items are only ever
        // appended, so reusing that list across subscriptions keeps earlier items.
        this.viewModel.updateTabDataList.setValue(this.updatesLocalData);
    }

    public void onError(Throwable error) {
        Log.i("onError: ", String.valueOf(error.getMessage()));
    }

    public void onNext(List<UpdatesDataResult> list) {
        this.updatesLocalData.addAll(list);
    }
}
