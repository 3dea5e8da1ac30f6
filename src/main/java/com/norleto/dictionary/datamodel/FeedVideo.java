/*
 * A plain bean with a getter and setter for each private field. With no @SerializedName, Gson
 * fills a field only when its JSON key matches the field name exactly. The setters let database
 * code build a video column by column. Every value except ad is kept as text, and Serializable
 * allows a whole video to be written as one Java object.
 */
package com.norleto.dictionary.datamodel;

import java.io.Serializable;

/**
 * One learning video of the feed (CDN JSON, read with Gson) and a row of the video_data table.
 * ad marks a list slot that shows an ad instead of a video.
 */
public class FeedVideo implements Serializable {

    private String video_id;
    private String video_title;
    private String added_date;
    private String send_date;
    private String cat_id;
    private String thumbnail_url;
    private String youtube_id;
    private String video_tag;
    /**
     * Kept as text, like the ids and dates; nothing here parses or checks it.
     */
    private String video_available;
    // "1" when the user bookmarked it; a fetched video is not (video_data.bookmark is NOT NULL).
    private String bookmark = "0";
    /**
     * Defaults to false, so a video built from JSON is a real video unless setAd(true) is called
     * on it.
     */
    private boolean ad;

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getAdded_date() {
        return added_date;
    }

    public void setAdded_date(String added_date) {
        this.added_date = added_date;
    }

    public String getSend_date() {
        return send_date;
    }

    public void setSend_date(String send_date) {
        this.send_date = send_date;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getYoutube_id() {
        return youtube_id;
    }

    public void setYoutube_id(String youtube_id) {
        this.youtube_id = youtube_id;
    }

    public String getVideo_tag() {
        return video_tag;
    }

    public void setVideo_tag(String video_tag) {
        this.video_tag = video_tag;
    }

    public String getVideo_available() {
        return video_available;
    }

    public void setVideo_available(String video_available) {
        this.video_available = video_available;
    }

    public String getBookmark() {
        return bookmark;
    }

    /**
     * The class has an implicit no-arg constructor, so Gson runs the field initializers, and JSON
     * without a bookmark key leaves "0". This setter accepts any string, including null.
     */
    public void setBookmark(String bookmark) {
        this.bookmark = bookmark;
    }

    public boolean getAd() {
        return ad;
    }

    /**
     * A placeholder marked as an ad keeps null in every other field unless those are set, so
     * readers should check getAd before using the text fields.
     */
    public void setAd(boolean ad) {
        this.ad = ad;
    }
}
