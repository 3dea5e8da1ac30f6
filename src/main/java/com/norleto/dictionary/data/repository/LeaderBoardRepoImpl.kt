/*
 * Gets leaderboard data for a user, language and page from LeaderBoardService. The user's own row
 * is returned straight from the response, while the full board is turned into domain
 * LeaderBoardRow items by ApiLeaderBoardMapper.
 */
package com.norleto.dictionary.data.repository

import com.norleto.dictionary.data.mapper.ApiLeaderBoardMapper
import com.norleto.dictionary.data.network.LeaderBoardService
import com.norleto.dictionary.domain.model.leader_board.LeaderBoardRow
import com.norleto.dictionary.domain.model.leader_board.UserLeaderBoardRow
import com.norleto.dictionary.domain.repository.LeaderBoardRepository

class LeaderBoardRepoImpl(private val leaderBoardService: LeaderBoardService) : LeaderBoardRepository {

    override suspend fun fetchCurrentUserData(
        userId: Int,
        language: String,
        page: Int
    ): UserLeaderBoardRow? {
        val response = leaderBoardService.fetchUserScore(userId, language, page)
        // The safe calls return null when the response or its data is null, instead of throwing.
        return response?.data?.result
    }

    override suspend fun fetchLeaderBoardData(
        userId: Int,
        language: String,
        page: Int
    ): List<LeaderBoardRow> {
        val response = leaderBoardService.fetchLeaderBoardData(userId, language, page)
        val mapper = ApiLeaderBoardMapper()
        return mapper.mapToDomain(response)
    }
}
