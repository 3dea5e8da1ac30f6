/*
 * Reports dictionary lookups to the app indexing API. getGoogleApiClient builds a client,
 * StartView connects it and records a view of the word's app and web URLs, and StopView ends that
 * view and disconnects. StopView ends the view for the app URI built from its own query, so
 * pairing the calls relies on passing the same query to both.
 */
package com.norleto.dictionary.marketing;

import NorleTo.Hindi.Android.Common.HindiCommon;

import android.app.Activity;
import android.net.Uri;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.norleto.dictionary.common.DictCommon;

public abstract class AppIndexManager {

    public static void StartView(Activity mainActivity, GoogleApiClient client, String query) {
        // Exceptions are swallowed, including the NullPointerException from a null query, so
        // indexing problems never reach the caller.
        try {
            query = query.trim();
            if (client != null && !query.isEmpty()) {

                // Hindi detection runs on the trimmed query and picks the URL form for both the
                // app and the web address.
                String AppUrl = DictCommon.getAppIndexUrl(query, HindiCommon.IsHindi(query));
                String WebUrl = DictCommon.getWebUrl(query, HindiCommon.IsHindi(query));
                Uri mAppUri = Uri.parse(AppUrl);
                Uri mWebUri = Uri.parse(WebUrl);
                client.connect();
                String scrtitle = "Get Meaning of " + query;
                AppIndex.AppIndexApi.view(client, mainActivity, mAppUri, scrtitle, mWebUri, null);
            }
        } catch (Exception ex) {

        }
    }

    public static void StopView(Activity mainActivity, GoogleApiClient client, String query) {
        // Same guards as StartView: a null client or a blank query does nothing, and exceptions
        // are swallowed.
        try {
            query = query.trim();
            if (client != null && !query.isEmpty()) {
                String AppUrl = DictCommon.getAppIndexUrl(query, HindiCommon.IsHindi(query));
                String WebUrl = DictCommon.getWebUrl(query, HindiCommon.IsHindi(query));

                Uri mAppUri = Uri.parse(AppUrl);
                Uri mWebUri = Uri.parse(WebUrl);

                AppIndex.AppIndexApi.viewEnd(client, mainActivity, mAppUri);
                client.disconnect();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Returns null if building the client throws. StartView and StopView then skip their work
     * because of the null check.
     */
    public static GoogleApiClient getGoogleApiClient(Activity mainActivity) {
        GoogleApiClient client = null;
        try {
            client = new GoogleApiClient.Builder(mainActivity).addApi(AppIndex.APP_INDEX_API)
                    .build();
        } catch (Exception ex) {
        }
        return client;
    }
}
