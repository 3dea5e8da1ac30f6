/*
 * Payload of the list reply: a message plus the rows, already typed as domain LeaderBoardRow
 * objects.
 */
package com.norleto.dictionary.data.network.model.leader_board

import com.norleto.dictionary.domain.model.leader_board.LeaderBoardRow

data class LeaderBoardData(
    val msg: String,
    val result: List<LeaderBoardRow>
)
