/*
 * Wraps a word-search reply: status, code, reason and error fields sit beside the data field of
 * type Data, each read by Gson from its SerializedName key.
 */
package com.norleto.dictionary.data.network.model.word_search

import com.google.gson.annotations.SerializedName

data class WordSearchResponse(
    @SerializedName("reason")
    val reason: String = "",
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("data")
    val data: Data,
    @SerializedName("error_code")
    val errorCode: String? = null,
    @SerializedName("error")
    val error: Boolean = false,
    @SerializedName("status")
    val status: String = ""
)
