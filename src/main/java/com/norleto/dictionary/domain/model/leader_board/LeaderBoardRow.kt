/*
 * One leaderboard entry; the name is "NA" when none is passed at construction.
 */
package com.norleto.dictionary.domain.model.leader_board

data class LeaderBoardRow(
    val name: String = "NA",
    val rank: Int,
    val score: Int
)
