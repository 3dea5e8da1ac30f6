/*
 * Holds one tile's display values as six strings set once in the constructor. Counts and time are
 * kept as text, so no number parsing happens here.
 */
package com.norleto.dictionary.datamodel;

/**
 * One question tile of the community home list.
 */
public class HomeCommunityData {
    public String imageUrl;
    public String name;
    public String time;
    public String question;
    public String answerCount;
    public String likeCount;

    /**
     * Arguments are stored in the order given. Swapping two strings at a call site still compiles
     * but shows the wrong text.
     */
    public HomeCommunityData(String imageUrl, String name, String time, String question, String answerCount, String likeCount) {
        this.imageUrl = imageUrl;
        this.name = name;
        this.time = time;
        this.question = question;
        this.answerCount = answerCount;
        this.likeCount = likeCount;
    }
}
