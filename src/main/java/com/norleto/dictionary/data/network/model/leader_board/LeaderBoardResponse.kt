/*
 * Envelope for the list call; data is nullable, so callers must check it before reading rows.
 */
package com.norleto.dictionary.data.network.model.leader_board

data class LeaderBoardResponse(
    val code: Int,
    val data: LeaderBoardData?,
    val error: Boolean,
    val error_code: String?,
    val reason: String,
    val status: String
)
