/*
 * Starts a meaning lookup when the keyboard's search action fires in the search activity's text
 * field. It reads the current input from the activity and launches the lookup with the activity's
 * online or offline choice.
 */
package com.norleto.dictionary.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.norleto.dictionary.activity.SearchMaterialActivity;
import com.norleto.dictionary.common.DictCommon;

public class FindMeaningEditorHelper implements TextView.OnEditorActionListener {
    private SearchMaterialActivity searchMaterialActivity;

    public FindMeaningEditorHelper(SearchMaterialActivity searchMaterialActivity) {
        this.searchMaterialActivity = searchMaterialActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true only for the search action marks it as handled. Other actions return
        // false, so default editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearchOnMaterialActivity();
            return true;
        } else {
            return false;
        }
    }

    private void performSearchOnMaterialActivity() {
        String queryText = searchMaterialActivity.getEditTextInput();
        // After trimming, the input needs at least two characters, so " a " is ignored. The
        // untrimmed text is what gets passed on.
        if (queryText != null && !queryText.trim().isEmpty() && queryText.trim().length() > 1) {
            searchMaterialActivity.clearFocus();
            DictCommon.LaunchMeaning(queryText,
                    DictCommon.isOnlineSearch(searchMaterialActivity), searchMaterialActivity);
        }

    }
}
