/*
 * Envelope for the per-user call, shaped like LeaderBoardResponse; data is nullable and must be
 * checked before use.
 */
package com.norleto.dictionary.data.network.model.leader_board

data class UserLeaderBoardScoreResponse(
    val code: Int,
    val data: UserLeaderBoardData?,
    val error: Boolean,
    val error_code: String?,
    val reason: String,
    val status: String
)
