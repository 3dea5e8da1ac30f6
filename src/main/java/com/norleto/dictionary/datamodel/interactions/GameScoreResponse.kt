package com.norleto.dictionary.datamodel.interactions

import com.google.gson.annotations.SerializedName

/**
 * Response model for game score submission.
 */
data class GameScoreResponse(
    @SerializedName("success")
    val success: Boolean?,
    
    @SerializedName("isHighScore")
    val isHighScore: Boolean?,
    
    @SerializedName("message")
    val message: String?
)
