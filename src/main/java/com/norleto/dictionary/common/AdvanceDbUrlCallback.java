package com.norleto.dictionary.common;

import com.norleto.dictionary.asynctasks.AdvanceDatabaseDownloadAsync;
import com.norleto.dictionary.datamodel.ResponseData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AdvanceDbUrlCallback implements Callback<ResponseData>{
    final AdvanceDatabaseDownloadAsync.OnAdvanceUrlFetched listener;

    public AdvanceDbUrlCallback(AdvanceDatabaseDownloadAsync.OnAdvanceUrlFetched listener) {
        this.listener = listener;
    }

    /**
     * For a non-2xx response Retrofit's body() is null, and the listener receives that null.
     */
    @Override
    public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
        // Handle the successful response from the API
        ResponseData data = response.body();
        listener.onUrlFetch(data);
    }

    /**
     * On failure the listener receives null, as it does for a non-2xx response.
     */
    @Override
    public void onFailure(Call<ResponseData> call, Throwable t) {
        // Handle any errors that occur during the API call
        call.cancel();
        listener.onUrlFetch(null);
    }
}
