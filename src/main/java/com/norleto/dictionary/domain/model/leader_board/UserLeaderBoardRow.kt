/*
 * A user's leaderboard rank and score, with Gson reading rank from the JSON key "user_rank".
 */
package com.norleto.dictionary.domain.model.leader_board

import com.google.gson.annotations.SerializedName

data class UserLeaderBoardRow(
    @SerializedName("user_rank") val rank: Int,
    val score: Int
)
