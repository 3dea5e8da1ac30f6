package com.norleto.dictionary.fragments;

import androidx.lifecycle.Observer;

import com.norleto.dictionary.datamodel.DictionaryWordofthedayData;
import com.norleto.dictionary.datamodel.UpdatesDataResult;

import java.util.List;

/**
 * Observer that forwards LiveData changes to {@link UpdateFragment}, chosen by index:
 * 0 = update tab list, 1 = word of the day, 2 = loaded word result, otherwise an error message.
 */
public final class UpdateFragmentObserver implements Observer {
    public final int index;
    public final UpdateFragment fragment;

    public UpdateFragmentObserver(UpdateFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        // Each cast must match the LiveData type this index was registered for; a mismatch throws
        // ClassCastException when a value arrives.
        switch (index) {
            case 0:
                UpdateFragment.onUpdateTabDataLoaded(fragment, (List) t);
                break;
            case 1:
                UpdateFragment.onWordOfDayLoaded(fragment, (DictionaryWordofthedayData) t);
                break;
            case 2:
                UpdateFragment.applyLoadedWordResult(fragment, (UpdatesDataResult) t);
                break;
            default:
                // Every index other than 0, 1 and 2 lands here and expects a String message.
                UpdateFragment.showLoadErrorToast(fragment, (String) t);
                break;
        }
    }
}
