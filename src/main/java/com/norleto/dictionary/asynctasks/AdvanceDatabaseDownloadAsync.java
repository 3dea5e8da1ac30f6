package com.norleto.dictionary.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.datamodel.ResponseData;

/**
 * Asks the server for the full dictionary's download address for the fragment that starts it.
 */
public class AdvanceDatabaseDownloadAsync extends AsyncTask<Void, Void, ResponseData> {

    public interface OnAdvanceUrlFetched {
        void onUrlFetch(ResponseData data);
    }

    private final Context context;
    private final OnAdvanceUrlFetched listener;

    public AdvanceDatabaseDownloadAsync(Fragment fragment) {
        this.context = fragment.getActivity();
        this.listener = fragment instanceof OnAdvanceUrlFetched ? (OnAdvanceUrlFetched) fragment : null;
    }

    @Override
    protected ResponseData doInBackground(Void... voids) {
        return DictCommon.GetAdvanceDBUrl(context, listener);
    }
}
