package com.norleto.dictionary.datamodel.interactions

import com.google.gson.annotations.SerializedName

/**
 * Request model for submitting game scores.
 */
data class GameScoreRequest(
    @SerializedName("gameId")
    val gameId: String,
    
    @SerializedName("userId")
    val userId: String,
    
    @SerializedName("score")
    val score: Int,
    
    @SerializedName("level")
    val level: Int?,
    
    @SerializedName("timeSpent")
    val timeSpent: Int?
)
