/*
 * Holds one word-search result read by Gson, with each property bound to its snake_case JSON key
 * by @SerializedName.
 */
package com.norleto.dictionary.data.network.model.word_search

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to an empty string, so Kotlin also emits a no-argument constructor for
 * this class.
 */
data class MainResultItem(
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
