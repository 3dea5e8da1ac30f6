/*
 * Request body for submitting a score; the SerializedName annotations give the snake_case JSON
 * keys.
 */
package com.norleto.dictionary.data.network.model.leader_board

import com.google.gson.annotations.SerializedName

data class ScoreSubmitRequest(
    @SerializedName("customer_id") val customerId: Int,
    @SerializedName("game_id") val gameId: Int,
    @SerializedName("gl_id") val glId: Int,
    @SerializedName("gl_level_id") val glLevelId: String,
    @SerializedName("token_id") val tokenId: String,
    @SerializedName("score") val score: Int = 1
)
