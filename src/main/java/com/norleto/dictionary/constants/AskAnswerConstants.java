/*
 * Labels for five question categories, and the question-saving endpoint, built once at class load
 * from AppConstants.LIVE_URL and a webservice path.
 */
package com.norleto.dictionary.constants;

import NorleTo.Hindi.Android.Common.StringOps;

public abstract class AskAnswerConstants {

    public static final String[] CATEGORY_IDS = {"Meaning in Hindi", "Meaning in English", "Translate to Hindi", "Translate to English", "Others"};

    public static String SAVE_ASK_QUESTION = StringOps.appendTwoStrings(new StringBuilder(), AppConstants.LIVE_URL, "dictionary/webservices/community_entry.php");
}
