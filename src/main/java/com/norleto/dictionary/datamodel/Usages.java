package com.norleto.dictionary.datamodel;

/**
 * One example sentence of a word; ad marks a list slot that shows an ad instead.
 */
public class Usages {
    private String content;
    private boolean ad;

    public String getContent() {
        return content;
    }

    public boolean getAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }
}
