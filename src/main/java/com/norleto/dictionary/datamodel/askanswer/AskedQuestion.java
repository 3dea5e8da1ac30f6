/*
 * Holds the fields of an AskedQuestion as public values. Its three constructors fill none of them,
 * only two of them, or all but q_updated_date.
 */
package com.norleto.dictionary.datamodel.askanswer;

public class AskedQuestion {

    public int q_id;
    public int q_category_id;
    public String q_text;
    public String q_date;
    public int no_viewed;
    public int customer_id;
    public int p_rating;
    public int n_rating;
    public int q_approved;
    public String q_updated_date;

    public AskedQuestion() {
    }

    /**
     * Sets only q_id and q_updated_date; every other field keeps its Java default, 0 for ints and
     * null for Strings.
     */
    public AskedQuestion(int q_id, String q_updated_date) {
        this.q_id = q_id;
        this.q_updated_date = q_updated_date;
    }

    public AskedQuestion(int q_id, int q_category_id, String q_text, String q_date, int no_viewed, int customer_id, int p_rating, int n_rating, int q_approved) {
        this.q_id = q_id;
        this.q_category_id = q_category_id;
        this.q_text = q_text;
        this.q_date = q_date;
        this.no_viewed = no_viewed;
        this.customer_id = customer_id;
        this.p_rating = p_rating;
        this.n_rating = n_rating;
        this.q_approved = q_approved;
        // q_updated_date is copied from q_date, so the two dates match until q_updated_date is
        // assigned again.
        this.q_updated_date=q_date;
    }
}
