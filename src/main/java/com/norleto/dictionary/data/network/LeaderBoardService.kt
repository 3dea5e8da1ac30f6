/*
 * Retrofit interface for reading leaderboard submissions. One suspend call pages through rows for
 * a game and submission type, and the other fetches a single user's entry for the same pair.
 */
package com.norleto.dictionary.data.network

import com.norleto.dictionary.data.network.model.leader_board.LeaderBoardResponse
import com.norleto.dictionary.data.network.model.leader_board.UserLeaderBoardScoreResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface LeaderBoardService {
    /**
     * Unless the caller overrides them, this sends start=0 and limit=11 as query parameters.
     */
    @GET("v1/submission")
    suspend fun fetchLeaderBoardData(
        @Query("game_id") gameId: Int,
        @Query("submission_type") submissionType: String,
        @Query("start") start: Int = 0,
        @Query("limit") limit: Int = 11
    ): LeaderBoardResponse

    @GET("v1/submission/user")
    suspend fun fetchUserScore(
        @Query("game_id") gameId: Int,
        @Query("submission_type") submissionType: String,
        @Query("user_id") userId: Int,
    ): UserLeaderBoardScoreResponse
}
