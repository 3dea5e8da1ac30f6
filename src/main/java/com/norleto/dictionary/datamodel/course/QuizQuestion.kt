package com.norleto.dictionary.datamodel.course

import com.google.gson.annotations.SerializedName

/**
 * One question of a module quiz or game as the course API sends it; options is null when the
 * key is absent.
 */
data class QuizQuestion(
    @SerializedName("id") val id: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("question") val question: String?,
    @SerializedName("options") val options: List<String>?,
    @SerializedName("correctAnswer") val correctAnswer: String?,
    @SerializedName("audioUrl") val audioUrl: String?,
    @SerializedName("hindi") val hindi: String?,
    @SerializedName("hint") val hint: String? = null
)
