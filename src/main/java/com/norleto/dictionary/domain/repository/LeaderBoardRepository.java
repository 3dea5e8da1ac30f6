/*
 * Declares the leaderboard data source as Kotlin suspend functions seen from Java, so each method
 * takes a trailing Continuation and returns Object.
 */
package com.norleto.dictionary.domain.repository;

import com.norleto.dictionary.domain.model.leader_board.LeaderBoardRow;
import com.norleto.dictionary.domain.model.leader_board.UserLeaderBoardRow;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface LeaderBoardRepository {
    /**
     * The leaderboard rows are delivered through the continuation; userId, nativeLanguage and
     * version are passed on to whichever implementation is bound.
     */
    Object fetchLeaderBoardData(int userId, String nativeLanguage,
                                int version, Continuation<? super List<LeaderBoardRow>> cont);

    Object fetchCurrentUserData(int userId, String nativeLanguage,
                                int version, Continuation<? super UserLeaderBoardRow> cont);
}
