package com.norleto.dictionary.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.database.OfflineDatabaseFileManager;
import com.norleto.dictionary.datamodel.ResponseData;
import com.norleto.dictionary.fragments.CleanConfigure;
import com.norleto.dictionary.presenter.DatabaseDownloadManager;
import com.norleto.dictionary.presenter.NotificationHelper;
import com.norleto.dictionary.presenter.SecurityHandler;

/**
 * Asks the server for the full dictionary's download address for the CleanConfigure page that
 * starts it, then downloads the zip into the full dictionary's folder; the page unpacks it
 * (CleanConfigure.resultshow).
 */
public class AdvanceDatabaseDownloadAsync extends AsyncTask<Void, Void, ResponseData> {

    public interface OnAdvanceUrlFetched {
        void onUrlFetch(ResponseData data);
    }

    private final Context context;
    private final CleanConfigure fragment;

    public AdvanceDatabaseDownloadAsync(Fragment fragment) {
        this.context = fragment.getActivity();
        this.fragment = (CleanConfigure) fragment;
    }

    @Override
    protected ResponseData doInBackground(Void... voids) {
        return DictCommon.GetAdvanceDBUrl(context, this::download);
    }

    /**
     * The address comes encrypted in message; only a result of 1 counts. Otherwise the page is
     * put back in its Retry state.
     */
    private void download(ResponseData data) {
        if (data == null || data.result != 1) {
            fragment.downloadingException();
            return;
        }
        String url = SecurityHandler.DecryptData(data.message);
        new DatabaseDownloadManager(fragment, fragment.mProgressBar, fragment.message, fragment.progress_message,
                fragment.cancel, NotificationHelper.dic_download_id)
                .DownloadDatabase(GoogleApiConstants.AdvanceDBFileName + ".zip", url,
                        OfflineDatabaseFileManager.GetAdvanceDtabaseFolderPath(context));
    }
}
