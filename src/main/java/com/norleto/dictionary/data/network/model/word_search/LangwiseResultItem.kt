/*
 * Gson model for a per-language search entry whose JSON keys match EngEngResultItem field for
 * field.
 */
package com.norleto.dictionary.data.network.model.word_search

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Gson keeps empty strings for keys the JSON omits.
 */
data class LangwiseResultItem(
    @SerializedName("eng_word")
    val engWord: String = "",
    @SerializedName("result_word")
    val resultWord: String = "",
    @SerializedName("eng_grammar")
    val engGrammar: String = "",
    @SerializedName("result_example")
    val resultExample: String = "",
    @SerializedName("ben_example")
    val benExample: String = "",
    @SerializedName("ben_word")
    val benWord: String = "",
    @SerializedName("eng_example")
    val engExample: String = ""
)
