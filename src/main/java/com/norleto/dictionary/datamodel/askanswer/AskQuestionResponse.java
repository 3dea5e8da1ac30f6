/*
 * Holds result, message, q_date, q_id and is_already_asked as public fields.
 */
package com.norleto.dictionary.datamodel.askanswer;

public class AskQuestionResponse {

    public int result;
    public String message;
    public String q_date;
    public int q_id;
    public int is_already_asked;

    /**
     * The only constructor; it takes all five values in field order, so Java adds no no-argument
     * constructor to this class.
     */
    public AskQuestionResponse(int result, String message, String q_date, int q_id, int is_already_asked) {
        this.result = result;
        this.message = message;
        this.q_date = q_date;
        this.q_id = q_id;
        this.is_already_asked = is_already_asked;
    }
}
