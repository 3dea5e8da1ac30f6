package com.norleto.dictionary.datamodel.course

import com.google.gson.annotations.SerializedName

/**
 * The quiz that closes a module.
 */
data class QuizInfo(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?
)
