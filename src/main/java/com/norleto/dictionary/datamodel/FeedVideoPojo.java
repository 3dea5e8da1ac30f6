package com.norleto.dictionary.datamodel;

/**
 * The videos of a daily feed (CDN video-feed JSON).
 */
public class FeedVideoPojo {
    private FeedVideo[] FEED;

    public FeedVideo[] getFEED() {
        return FEED;
    }
}
