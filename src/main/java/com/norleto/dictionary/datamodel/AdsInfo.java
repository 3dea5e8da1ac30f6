package com.norleto.dictionary.datamodel;

/**
 * Base of the list items that can stand for an ad slot: isAdsShow marks an item that shows an ad
 * in place of content.
 */
public class AdsInfo {
    public boolean isAdsShow;

    public AdsInfo() {
    }

    public AdsInfo(boolean isAdsShow) {
        this.isAdsShow = isAdsShow;
    }
}
