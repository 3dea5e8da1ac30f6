/*
 * Plain holder of result, message, r_date, points, r_id and is_already_replied.
 */
package com.norleto.dictionary.datamodel.askanswer;

public class SaveAnswerResponse {
    public int result;
    public String message;
    public String r_date;
    public int points;
    public int r_id;
    public int is_already_replied;
}
