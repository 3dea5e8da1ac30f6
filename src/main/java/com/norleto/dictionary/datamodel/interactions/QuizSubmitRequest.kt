package com.norleto.dictionary.datamodel.interactions

import com.google.gson.annotations.SerializedName

/**
 * Request model for submitting quiz results.
 */
data class QuizSubmitRequest(
    @SerializedName("moduleId")
    val moduleId: String,

    @SerializedName("userId")
    val userId: String,

    @SerializedName("courseId")
    val courseId: String? = null,

    @SerializedName("answers")
    val answers: List<QuizAnswer>
)
