package com.norleto.dictionary.api;

import com.norleto.dictionary.constants.AppConstants;

import retrofit2.Retrofit;

/**
 * Retrofit client for the CDN files of APIInterface (wod-data, sentence-data, notification-data,
 * video feeds) on AppConstants.BASE_URL_CDN.
 */
public class CdnAPIClient {

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(AppConstants.BASE_URL_CDN)) {
            retrofit = APIClient.build(AppConstants.BASE_URL_CDN);
        }
        return retrofit;
    }
}
