package com.norleto.dictionary.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Links a Hindi word (hwid) to an English word (ewid) of the user's premium word data.
 */
public class Hindienglishpair {
    @SerializedName("hwid")
    @Expose
    private String hwid;
    @SerializedName("ewid")
    @Expose
    private String ewid;
}
