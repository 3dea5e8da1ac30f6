package com.norleto.dictionary.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Grammar and example of one Hindi-English meaning of the user's premium word data.
 */
public class Meaningattribute {
    @SerializedName("hwid")
    @Expose
    private String hwid;
    @SerializedName("ewid")
    @Expose
    private String ewid;
    @SerializedName("grammar")
    @Expose
    private String grammar;
    @SerializedName("example")
    @Expose
    private String example;
}
