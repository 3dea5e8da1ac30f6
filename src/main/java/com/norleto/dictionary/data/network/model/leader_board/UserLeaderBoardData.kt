/*
 * Payload of the per-user reply: a message and one UserLeaderBoardRow rather than a list.
 */
package com.norleto.dictionary.data.network.model.leader_board

import com.norleto.dictionary.domain.model.leader_board.UserLeaderBoardRow

data class UserLeaderBoardData(
    val msg: String,
    val result: UserLeaderBoardRow
)
