/*
 * Groups four lists parsed by Gson from one JSON object: English words, Hindi words, Hindi-English
 * pairs and meaning attributes. Each list maps to the JSON key named in its SerializedName.
 * Callers read the lists through getters or replace them wholesale through setters.
 */
package com.norleto.dictionary.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PremiumUserWordData {

    /**
     * Each list starts empty, so a key missing from the JSON leaves an empty list rather than
     * null. An explicit JSON null, or a setter given null, still stores null.
     */
    @SerializedName("englishwordinfo")
    @Expose
    private List<Englishwordinfo> englishwordinfo = new ArrayList<>();
    @SerializedName("hindienglishpair")
    @Expose
    private List<Hindienglishpair> hindienglishpair = new ArrayList<>();
    @SerializedName("hindiwordinfo")
    @Expose
    private List<Hindiwordinfo> hindiwordinfo = new ArrayList<>();
    @SerializedName("meaningattributes")
    @Expose
    private List<Meaningattribute> meaningattributes = new ArrayList<>();

    /**
     * The getters return the stored list itself, so a caller that adds or removes items changes
     * this object's contents.
     */
    public List<Englishwordinfo> getEnglishwordinfo() {
        return englishwordinfo;
    }

    public List<Hindienglishpair> getHindienglishpair() {
        return hindienglishpair;
    }


    public List<Hindiwordinfo> getHindiwordinfo() {
        return hindiwordinfo;
    }

    public List<Meaningattribute> getMeaningattributes() {
        return meaningattributes;
    }

    /**
     * The setters keep the passed reference rather than a copy, and accept null without a check.
     */
    public void setEnglishwordinfo(List<Englishwordinfo> englishwordinfo) {
        this.englishwordinfo = englishwordinfo;
    }

    public void setHindienglishpair(List<Hindienglishpair> hindienglishpair) {
        this.hindienglishpair = hindienglishpair;
    }

    public void setHindiwordinfo(List<Hindiwordinfo> hindiwordinfo) {
        this.hindiwordinfo = hindiwordinfo;
    }

    public void setMeaningattributes(List<Meaningattribute> meaningattributes) {
        this.meaningattributes = meaningattributes;
    }

}
