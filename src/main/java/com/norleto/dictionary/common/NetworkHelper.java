/*
 * Returns whatever HttpHelper.postRequest gives for the URL and form fields; its IOException
 * passes straight to the caller.
 */
package com.norleto.dictionary.common;

import com.norleto.dictionary.utils.HttpHelper;

import org.apache.http.NameValuePair;

import java.io.IOException;
import java.util.List;

/**
 * Form posts of the account screens.
 */
public class NetworkHelper {

    public static String sendRequest(String url, List<NameValuePair> params) throws IOException {
        return HttpHelper.postRequest(url, params);
    }
}
