/*
 * Holds one Hindi word and its id, filled by Gson from JSON keys matching the SerializedName
 * values.
 */
package com.norleto.dictionary.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Hindiwordinfo {
    /**
     * Expose keeps this field in the JSON whenever Gson is built to exclude fields that lack the
     * annotation.
     */
    @SerializedName("hwid")
    @Expose
    private String hwid;
    @SerializedName("hword")
    @Expose
    private String hword;

    public String getHwid() {
        return hwid;
    }

    public String getHword() {
        return hword;
    }

    public void setHwid(String hwid) {
        this.hwid = hwid;
    }

    public void setHword(String hword) {
        this.hword = hword;
    }

}
