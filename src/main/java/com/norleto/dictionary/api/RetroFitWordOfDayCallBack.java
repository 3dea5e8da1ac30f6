/*
 * Callback for word-of-day fetches: parsed data on success, a message string on failure.
 */
package com.norleto.dictionary.api;

import com.norleto.dictionary.datamodel.Wordofthedayresultdata;

public interface RetroFitWordOfDayCallBack {

    void onSuccess(Wordofthedayresultdata wordofthedayresultdata);

    void onFailure(String string);

}
