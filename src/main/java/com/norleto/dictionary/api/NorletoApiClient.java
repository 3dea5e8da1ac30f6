package com.norleto.dictionary.api;

import com.norleto.dictionary.constants.AppConstants;

import retrofit2.Retrofit;

/**
 * Retrofit clients for the news list (getNews.php) and the saved-word upload. Their host is not
 * in the sources: both use AppConstants.LIVE_URL, as APIClient does.
 */
public class NorletoApiClient {

    public static Retrofit getNewsApiClient() {
        return APIClient.getClient();
    }

    public static Retrofit getNorletoApiClient() {
        return APIClient.getClient();
    }
}
