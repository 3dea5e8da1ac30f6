/*
 * Retrofit endpoint for a day's word list, read from a JSON file whose name is the given date
 * string.
 */
package com.norleto.dictionary.data.network;

import com.norleto.dictionary.datamodel.DictionaryWordofthedayData;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface WordRemoteService {

    @GET("wod-data/{date}.json")
    Object fetchWord(@Path("date") String date, Continuation<? super List<? extends DictionaryWordofthedayData>> continuation);
}
