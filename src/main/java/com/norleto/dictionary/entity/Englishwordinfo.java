/*
 * Holds one English word and its id, filled by Gson from JSON keys matching the SerializedName
 * values.
 */
package com.norleto.dictionary.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Englishwordinfo {
    /**
     * Expose keeps this field in the JSON whenever Gson is built to exclude fields that lack the
     * annotation.
     */
    @SerializedName("ewid")
    @Expose
    private String ewid;
    @SerializedName("eword")
    @Expose
    private String eword;

    public String getEwid() {
        return ewid;
    }

    public String getEword() {
        return eword;
    }

    public void setEwid(String ewid) {
        this.ewid = ewid;
    }

    public void setEword(String eword) {
        this.eword = eword;
    }

}
