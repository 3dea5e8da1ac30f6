/*
 * Holds one answer's id, text, date, two rating counts, author name, image path, marked-as-answer
 * value and already-rated flag. Plain getters and setters expose these values with no validation.
 */
package com.norleto.dictionary.presenter;

/**
 * Row item for an answer shown in the answer list.
 */
public class AskAnswerListRowItem {

    private int r_id;
    private String r_text;
    private String r_date;
    private int r_p_rating;
    private int r_n_rating;
    private String name;
    private String image_path;
    private int marked_as_answer;
    private boolean isAlreadyRated;

    /**
     * Stores every argument unchanged, including nulls. r_p_rating and r_n_rating are both ints,
     * so swapped arguments still compile and land in the wrong fields.
     */
    public AskAnswerListRowItem(int r_id, String r_text, String r_date, int r_p_rating,
                                int r_n_rating, String name, String image_path, int marked_as_answer,
                                boolean isAlreadyRated) {
        this.r_id = r_id;
        this.r_text = r_text;
        this.r_date = r_date;
        this.r_p_rating = r_p_rating;
        this.r_n_rating = r_n_rating;
        this.name = name;
        this.image_path = image_path;
        this.marked_as_answer = marked_as_answer;
        this.isAlreadyRated = isAlreadyRated;
    }

    public String getDate() {
        return r_date;
    }

    public String getImagePath() {
        return image_path;
    }

    /**
     * Returns only what the constructor or setIsAlreadyRated last stored.
     */
    public boolean getIsAlreadyRated() { return isAlreadyRated; }

    public int getMarkedAnswer() {
        return marked_as_answer;
    }

    public int getNRating() {
        return r_n_rating;
    }

    public String getName() {
        return name;
    }

    public int getPRating() {
        return r_p_rating;
    }

    public int getRId() {
        return r_id;
    }

    public String getRText() {
        return r_text;
    }

    public void setDate(String r_date) {
        this.r_date = r_date;
    }

    public void setImagePath(String image_path) {
        this.image_path = image_path;
    }

    /**
     * Overwrites the flag without checking that the answer was actually rated.
     */
    public void setIsAlreadyRated(boolean flag) {
        this.isAlreadyRated = flag;
    }

    public void setMarkedAnswer(int marked_as_answer) {
        this.marked_as_answer = marked_as_answer;
    }

    /**
     * Overwrites the count directly; no check keeps it non-negative.
     */
    public void setNRating(int nrating) {
        this.r_n_rating = nrating;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPRating(int prating) {
        this.r_p_rating = prating;
    }

    public void setRId(int rid) {
        this.r_id = rid;
    }

    public void setRText(String rtext) {
        this.r_text = rtext;
    }
}
