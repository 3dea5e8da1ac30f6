/*
 * Holds result, message and two String-keyed maps of QuestionCategoryInfo, kept in categories_info
 * and disabled_categories_info.
 */
package com.norleto.dictionary.datamodel.askanswer;

import com.norleto.dictionary.presenter.QuestionCategoryInfo;

import java.util.Map;

public class QuestionCategoryResponseData {
    public int result;
    public String message;
    public Map<String, QuestionCategoryInfo> categories_info;
    public Map<String, QuestionCategoryInfo> disabled_categories_info;
}
