/*
 * Holds the ask_question_info table name and its ten column names as non-final public static
 * strings; q_id and customer_id are spelled the same as the matching constants in the other ask
 * tables.
 */
package com.norleto.dictionary.database.table;

public abstract class TableAskQuestionInfo {
    public static String AskQuestionInfo = "ask_question_info";
    public static String QId = "q_id";
    public static String CustomerId = "customer_id";
    public static String QDate = "q_date";
    public static String QText = "q_text";
    public static String QCategoryId = "q_category_id";
    public static String QApproved = "q_approved";
    public static String NRating = "n_rating";
    public static String PRating = "p_rating";
    public static String NoViewed = "no_viewed";
    public static String DateModified = "date_modified";
}
