/*
 * Gson model for an English word entry with hin word and example fields; every property defaults
 * to an empty string.
 */
package com.norleto.dictionary.data.network.model.word_search

import com.google.gson.annotations.SerializedName

data class EngEngResultItemDto(
    @SerializedName("eng_word")
    val engWord: String = "",
    @SerializedName("eng_grammar")
    val engGrammar: String = "",
    @SerializedName("hin_example")
    val hinExample: String = "",
    @SerializedName("hin_word")
    val hinWord: String = "",
    @SerializedName("eng_example")
    val engExample: String = ""
)
