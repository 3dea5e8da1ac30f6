/*
 * Gson-mapped result of a quiz submission; each field is nullable, so a missing JSON key yields
 * null.
 */
package com.norleto.dictionary.datamodel.interactions

import com.google.gson.annotations.SerializedName

data class QuizSubmitResponse(
    @SerializedName("success") val success: Boolean?,
    @SerializedName("score") val score: Int?,
    @SerializedName("totalQuestions") val totalQuestions: Int?,
    @SerializedName("message") val message: String?
)
