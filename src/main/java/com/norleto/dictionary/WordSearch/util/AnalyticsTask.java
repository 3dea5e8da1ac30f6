/*
 * AsyncTask over string parameters that keeps a context and a page-view flag; its background step
 * ignores its parameters and returns false on every run.
 */
package com.norleto.dictionary.WordSearch.util;

import android.content.Context;
import android.os.AsyncTask;

public class AnalyticsTask extends AsyncTask<String, Integer, Boolean> {

    private final Context context;
    private final boolean pageView;

    public AnalyticsTask(Context context, boolean isPageView){
        this.context = context;
        this.pageView = isPageView;
    }

    @Override
    public Boolean doInBackground(String... params) {
        return false;
    }
}
