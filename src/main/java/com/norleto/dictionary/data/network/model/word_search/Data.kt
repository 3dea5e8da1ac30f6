/*
 * Gson model for a word-search response: a message and its result.
 */
package com.norleto.dictionary.data.network.model.word_search

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("msg")
    val msg: String = "",
    @SerializedName("result")
    val result: SearchWordData
)
