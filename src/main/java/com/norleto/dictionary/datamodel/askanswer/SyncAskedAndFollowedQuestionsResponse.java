/*
 * Holds result, message and que_info, a String-keyed map of CommunityRowItem values.
 */
package com.norleto.dictionary.datamodel.askanswer;

import com.norleto.dictionary.presenter.CommunityRowItem;

import java.util.Map;

public class SyncAskedAndFollowedQuestionsResponse {


    public int result;
    public String message;
    public Map<String, CommunityRowItem> que_info;
}
