/*
 * Carries one game's high score and last-played time, mapped to JSON keys through Gson.
 */
package com.norleto.dictionary.datamodel.interactions

import com.google.gson.annotations.SerializedName

data class GameScore(
    @SerializedName("gameId")
    val gameId: String?,
    
    @SerializedName("highScore")
    val highScore: Int?,
    
    @SerializedName("lastPlayedAt")
    val lastPlayedAt: String?
)
