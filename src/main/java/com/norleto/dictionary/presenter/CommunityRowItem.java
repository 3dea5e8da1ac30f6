package com.norleto.dictionary.presenter;

/**
 * A community question row with its "Asked" or "Followed" label
 */
public class CommunityRowItem {

    public int q_id;
    public String q_text;
    public int is_asked;
    public String lable;
    /**
     * Set only by the six-argument constructor. No getter exposes them.
     */
    private String q_date;
    private int q_category_id;
    private int q_p_rating;

    public CommunityRowItem(int q_id, String q_text, int is_asked) {
        this.q_id = q_id;
        this.q_text = q_text;
        this.is_asked = is_asked;
    }

    public CommunityRowItem() {

    }

    public CommunityRowItem(int q_id, String q_text, int is_asked, String q_date, int q_category_id, int q_p_rating) {
        this.q_id = q_id;
        this.q_text = q_text;
        this.is_asked = is_asked;
        this.q_date = q_date;
        this.q_category_id = q_category_id;
        this.q_p_rating = q_p_rating;
    }

    /**
     * The label is rebuilt from is_asked on every call, so any value assigned to lable directly is
     * overwritten. Any is_asked other than 1, including the default 0, gives "Followed". The
     * padding spaces are part of the text.
     */
    public String getLableName() {

        // is_asked == 1 means the question is asked by yourself,
        // otherwise the question is followed by yourself
        if (is_asked == 1) {
            lable = "  Asked  ";
        } else {
            lable = "  Followed  ";
        }
        return lable;
    }

    public String getQText() {
        return q_text;
    }

    public int getQId() {
        return q_id;
    }
}
