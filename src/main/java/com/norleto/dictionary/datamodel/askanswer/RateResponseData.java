/*
 * Plain holder of result, message, is_already_rated, p_rating and n_rating.
 */
package com.norleto.dictionary.datamodel.askanswer;

public class RateResponseData {
    public int result;
    public String message;
    public int is_already_rated;
    public int p_rating;
    public int n_rating;
}
