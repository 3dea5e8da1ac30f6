package com.norleto.dictionary.datamodel;

/**
 * The videos of one category (CDN video-cat-data JSON).
 */
public class CategoryVideoPojo {
    private FeedVideo[] CATEGORY;

    public FeedVideo[] getCATEGORY() {
        return CATEGORY;
    }
}
