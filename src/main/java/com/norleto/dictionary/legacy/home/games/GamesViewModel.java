/*
 * Sends a score submission to the server through a Retrofit client built on each call. The request
 * travels as the body, and its token and customer id are also passed as separate arguments.
 */
package com.norleto.dictionary.legacy.home.games;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.norleto.dictionary.api.APIClient;
import com.norleto.dictionary.api.APIInterface;
import com.norleto.dictionary.data.network.model.leader_board.ScoreSubmitRequest;
import com.norleto.dictionary.datamodel.ResponseData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GamesViewModel extends ViewModel {

    public void submitScore(ScoreSubmitRequest scoreSubmitRequest) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        // The customer id becomes text by concatenation with an empty string, e.g. 42 becomes
        // "42".
        retrofit2.Call responseCall = apiInterface.submitScore(scoreSubmitRequest.getTokenId(),
                scoreSubmitRequest.getCustomerId() + "", scoreSubmitRequest);
        // enqueue returns at once, and the callbacks run later. Neither callback reports back to
        // the caller, so submitScore gives no result.
        responseCall.enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                ResponseData responseData = response.body();
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                // Network or conversion failures are only logged with the throwable.
                Log.e("GamesViewModel", "Score submission failed", t);
                call.cancel();

            }
        });
    }
}
