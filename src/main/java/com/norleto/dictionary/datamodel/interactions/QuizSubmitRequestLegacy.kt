package com.norleto.dictionary.datamodel.interactions

import com.google.gson.annotations.SerializedName

/**
 * Legacy quiz submission request, keyed by quizId.
 */
data class QuizSubmitRequestLegacy(
    @SerializedName("userId")
    val userId: String,
    
    @SerializedName("quizId")
    val quizId: String,
    
    @SerializedName("answers")
    val answers: Map<String, String>
)
