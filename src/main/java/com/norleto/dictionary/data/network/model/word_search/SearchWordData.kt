/*
 * Describes the payload of a word-search reply, filled by Gson from the JSON keys named in each
 * SerializedName annotation rather than from the Kotlin property names.
 */
package com.norleto.dictionary.data.network.model.word_search

import com.google.gson.annotations.SerializedName

/**
 * Every list property is nullable, so an absent list has to be handled as a possible value. The
 * three result lists hold MainResultItem, EngEngResultItem and LangwiseResultItem entries, and
 * suggestedWord is a flag, not a word.
 */
data class SearchWordData(
    @SerializedName("langwise_synonym_list")
    val langwiseSynonymList: List<String>?,
    @SerializedName("eng_synonym_list")
    val engSynonymList: List<String>?,
    @SerializedName("IsBengali")
    val isBengali: Boolean = false,
    @SerializedName("IsMarathi")
    val isMarathi: Boolean = false,
    @SerializedName("IsHindi")
    val isHindi: Boolean = false,
    @SerializedName("langwise_antonym_list")
    val langwiseAntonymList: List<String>?,
    @SerializedName("main_result")
    val mainResult: List<MainResultItem>?,
    @SerializedName("eng2eng_result")
    val engEngResult: List<EngEngResultItem>?,
    @SerializedName("langwise_result")
    val langwiseResult: List<LangwiseResultItem>?,
    @SerializedName("main_word")
    val mainWord: String = "",
    @SerializedName("suggested_word")
    val suggestedWord: Boolean = false,
    @SerializedName("eng_antonym_list")
    val engAntonymList: List<String>?
)
