package com.norleto.dictionary.datamodel.interactions

import com.google.gson.annotations.SerializedName

/**
 * Quiz score information.
 */
data class QuizScore(
    @SerializedName("moduleId")
    val moduleId: String?,
    
    @SerializedName("score")
    val score: Int?,
    
    @SerializedName("totalQuestions")
    val totalQuestions: Int?,
    
    @SerializedName("completedAt")
    val completedAt: String?
)
