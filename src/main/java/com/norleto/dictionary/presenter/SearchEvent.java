/*
 * Event that carries a message, a search result and whether the result view should be reset.
 */
package com.norleto.dictionary.presenter;

import com.norleto.dictionary.datamodel.DictResultData;

public class SearchEvent {
	public String event_msg;
	public Boolean resetresultView;
	public DictResultData drd;
	
	public SearchEvent(String msg, DictResultData curdrd, Boolean isReset) {
		event_msg = msg;
		drd = curdrd;
		resetresultView = isReset;
	}
}
