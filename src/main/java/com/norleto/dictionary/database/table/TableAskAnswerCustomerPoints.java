/*
 * Holds the ask_answer_customer_points table name and its four column names as non-final public
 * static strings.
 */
package com.norleto.dictionary.database.table;

public abstract class TableAskAnswerCustomerPoints {
    public static String AskAnswerCustomerPoints = "ask_answer_customer_points";
    public static String CustomerId = "customer_id";
    public static String Points = "points";
    public static String CustomerImageUrl = "customer_image_url";
    public static String CustomerName = "customer_name";
}
