/*
 * Callback that receives a fetched VocabTip announcement; it has no failure method.
 */
package com.norleto.dictionary.api;

import com.norleto.dictionary.presenter.VocabTip;

public interface RetroFitAnnounceDataCallBack {

    public void onSuccess(VocabTip vocabTip);

}
