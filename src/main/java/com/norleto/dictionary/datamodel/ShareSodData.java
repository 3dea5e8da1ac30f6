/*
 * Pairs an English sentence example with an Android View in one object, with a plain getter and
 * setter for each.
 */
package com.norleto.dictionary.datamodel;

import android.view.View;

public class ShareSodData {
    private String englishSentenceExample;

    /**
     * Keeps a direct reference to the View, so the view stays reachable for as long as this object
     * does.
     */
    private View view;

    public String getEnglishSentenceExample() {
        return englishSentenceExample;
    }

    public View getView() {
        return view;
    }

    public void setEnglishSentenceExample(String englishSentenceExample) {
        this.englishSentenceExample = englishSentenceExample;
    }

    public void setView(View view) {
        this.view = view;
    }
}
