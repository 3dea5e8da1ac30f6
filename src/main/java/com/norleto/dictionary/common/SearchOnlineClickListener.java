/*
 * Dialog click listener that keeps the activity and word given at construction. onClick ignores
 * the dialog and the button index, so any button wired to it makes the same two DictCommon calls.
 */
package com.norleto.dictionary.common;

import android.app.Activity;
import android.content.DialogInterface;

class SearchOnlineClickListener implements DialogInterface.OnClickListener {
    final Activity context;
    final String searchWord;

    public SearchOnlineClickListener(Activity context, String searchWord) {
        this.context = context;
        this.searchWord = searchWord;
    }

    /**
     * Positive action: turns online search on, then repeats the search for searchWord.
     */
    public void onClick(DialogInterface dialog, int which) {

        DictCommon.setOnlineSearch(context, true);

        DictCommon.callWordSearch(searchWord, context);
    }
}
