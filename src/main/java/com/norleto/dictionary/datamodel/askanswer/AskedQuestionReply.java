/*
 * Holds the fields of an AskedQuestionReply as public values. Besides the empty constructor, one
 * constructor fills every field but r_updated_date, which it copies from r_date.
 */
package com.norleto.dictionary.datamodel.askanswer;

public class AskedQuestionReply {

    public int r_id;
    public int q_id;
    public String r_text;
    public String r_date;
    public int p_rating;
    public int n_rating;
    public int customer_id;
    public int is_marked_as_answer;
    public int r_approved;
    public String r_updated_date;


    /**
     * Leaves every field at its Java default, 0 for ints and null for Strings.
     */
    public AskedQuestionReply() {
    }


    public AskedQuestionReply(int r_id, int q_id, String r_text, String r_date, int p_rating, int n_rating, int customer_id, int is_marked_as_answer, int r_approved) {
        this.r_id = r_id;
        this.q_id = q_id;
        this.r_text = r_text;
        this.r_date = r_date;
        this.p_rating = p_rating;
        this.n_rating = n_rating;
        this.customer_id = customer_id;
        this.is_marked_as_answer = is_marked_as_answer;
        this.r_approved = r_approved;
        // r_updated_date starts equal to r_date and stays so until something assigns it again.
        this.r_updated_date=r_date;
    }
}
