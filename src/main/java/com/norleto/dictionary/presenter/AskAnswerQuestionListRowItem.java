/*
 * Carries one list row in one of two forms. The long constructor fills every question field and
 * leaves ads null. The single-argument constructor stores only ads and leaves the other fields at
 * their defaults of 0, null or false. Getters and setters read and overwrite the fields directly,
 * without checks.
 */
package com.norleto.dictionary.presenter;

/**
 * Row item for a question shown in the question list, or an entry holding only an ads value.
 */
public class AskAnswerQuestionListRowItem {

    private int q_id;
    private int q_category_id;
    private String q_text;
    private String q_date;
    private int q_p_rating;
    private int q_n_rating;
    private String name;
    private String image_path;
    /**
     * These six fields have package access, so classes in this package can read or write them
     * without the accessors.
     */
    boolean isAnswered;
    boolean isAsked;
    boolean isFollowing;
    boolean allAnswered;
    int answers_count;
    boolean isRated;

    /**
     * Null for rows built by the long constructor; only the single-argument constructor or setAds
     * fill it.
     */
    private String ads;

    /**
     * The parameter order differs from the assignment order, with isFollowing before isAnswered
     * and isAsked. All three are booleans, so a caller that swaps them still compiles and stores
     * the wrong flags.
     */
    public AskAnswerQuestionListRowItem(int q_id, int q_category_id, String q_text, String q_date,
                                        int q_p_rating, int q_n_rating, String name,
                                        String image_path, boolean isFollowing,
                                        boolean isAnswered, boolean isAsked, boolean allAnswered,
                                        int answers_count, boolean isRated) {

        this.q_id = q_id;
        this.q_category_id = q_category_id;
        this.q_text = q_text;
        this.q_date = q_date;
        this.q_p_rating = q_p_rating;
        this.q_n_rating = q_n_rating;
        this.name = name;
        this.image_path = image_path;
        this.isAnswered = isAnswered;
        this.isAsked = isAsked;
        this.isFollowing = isFollowing;
        this.allAnswered = allAnswered;
        this.answers_count = answers_count;
        this.isRated = isRated;
    }

    /**
     * On such a row the question getters return defaults: getQId and getQCategoryId give 0,
     * getQText, getDate, getName and getImagePath give null, and every boolean getter gives false.
     */
    public AskAnswerQuestionListRowItem(String ads) {

        this.ads = ads;
    }

    public String getAds() { return ads; }

    public boolean getAllAnswered() { return allAnswered; }

    /**
     * Stored apart from allAnswered; nothing here keeps the count consistent with that flag.
     */
    public int getAnswersCount() { return answers_count; }

    public String getDate() {
        return q_date;
    }

    public String getImagePath() {
        return image_path;
    }

    public boolean getIsAnswered() {
        return isAnswered;
    }

    public boolean getIsAsked() {
        return isAsked;
    }

    public boolean getIsFollowing() {
        return isFollowing;
    }

    public int getNRating() {
        return q_n_rating;
    }

    public String getName() {
        return name;
    }

    public int getPRating() {
        return q_p_rating;
    }

    public int getQCategoryId() {
        return q_category_id;
    }

    public int getQId() {
        return q_id;
    }

    public String getQText() {
        return q_text;
    }

    /**
     * Uses the is prefix where the other boolean getters use get; it pairs with setIsRated.
     */
    public boolean isRated() { return isRated; }

    /**
     * Leaves the question fields untouched, so a row can hold both question data and an ads value.
     */
    public void setAds(String ads) {
        this.ads = ads;
    }

    public void setAllAnswered(boolean all_answered) { this.allAnswered = all_answered; }

    public void setAnswersCount(int ans_count) { this.answers_count = ans_count; }

    public void setDate(String date) {
        this.q_date = date;
    }

    public void setImagePath(String image_path) {
        this.image_path = image_path;
    }

    public void setIsAnswered(boolean is_answered) { this.isAnswered = is_answered; }

    public void setIsAsked(boolean is_asked) {
        this.isAsked = is_asked;
    }

    public void setIsFollowing(boolean is_following) {
        this.isFollowing = is_following;
    }

    public void setIsRated(boolean is_rated) {
        this.isRated = is_rated;
    }

    public void setNRating(int nrating) {
        this.q_n_rating = nrating;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPRating(int prating) {
        this.q_p_rating = prating;
    }

    public void setQCategoryId(int q_cat_id) {
        this.q_category_id = q_cat_id;
    }

    public void setQId(int qid) {
        this.q_id = qid;
    }

    public void setQText(String qtext) {
        this.q_text = qtext;
    }
}
