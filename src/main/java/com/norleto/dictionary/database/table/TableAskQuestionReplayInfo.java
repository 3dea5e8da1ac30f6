/*
 * Holds the ask_question_reply_info table name and its ten column names as non-final public static
 * strings; it shares the q_id, customer_id, n_rating, p_rating and date_modified names with
 * ask_question_info.
 */
package com.norleto.dictionary.database.table;

public abstract class TableAskQuestionReplayInfo {
    public static String AskQuestionReplayInfo = "ask_question_reply_info";
    public static String RId = "r_id";
    public static String QId = "q_id";
    public static String CustomerId = "customer_id";
    public static String RText = "r_text";
    public static String RDate = "r_date";
    public static String RApproved = "r_approved";
    public static String NRating = "n_rating";
    public static String PRating = "p_rating";
    public static String DateModified = "date_modified";
    public static String IsMarkedAsAnswer = "is_marked_as_answer";
}
