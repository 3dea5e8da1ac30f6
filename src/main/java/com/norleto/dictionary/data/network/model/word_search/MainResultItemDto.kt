/*
 * Holds one word-search result read by Gson, adding to the English fields a Hindi word and
 * example, two rating counts, an id, an IPA pronunciation and a nullable list under the
 * translitate key.
 */
package com.norleto.dictionary.data.network.model.word_search

import com.google.gson.annotations.SerializedName

data class MainResultItemDto(
    @SerializedName("eng_word")
    val engWord: String = "",
    @SerializedName("result_word")
    val resultWord: String = "",
    @SerializedName("eng_grammar")
    val engGrammar: String = "",
    @SerializedName("result_example")
    val resultExample: String = "",
    @SerializedName("p_rating")
    val pRating: Int = 0,
    @SerializedName("n_rating")
    val nRating: Int = 0,
    @SerializedName("translitate")
    val translitate: List<String>?,
    @SerializedName("hin_example")
    val hinExample: String = "",
    @SerializedName("hin_word")
    val hinWord: String = "",
    @SerializedName("rid")
    val rid: Int = 0,
    @SerializedName("eng_example")
    val engExample: String = "",
    @SerializedName("ipa_pronunciation")
    val ipaPronunciation: String = ""
)
