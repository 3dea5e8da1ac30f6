/*
 * Names the ask_question_follow table and its two columns, q_id and customer_id.
 */
package com.norleto.dictionary.database.table;

public abstract class TableAskQuestionFollow {
    public static String AskQuestionFollow = "ask_question_follow";
    public static String QId = "q_id";
    public static String CustomerId = "customer_id";
}
