/*
 * A WebView that starts loading the given URL while it is being constructed.
 */
package com.norleto.dictionary.ui;

import android.content.Context;
import android.webkit.WebView;

public class GifWebView extends WebView {

    public GifWebView(Context context, String url) {
        super(context);
        loadUrl(url);
    }
}
