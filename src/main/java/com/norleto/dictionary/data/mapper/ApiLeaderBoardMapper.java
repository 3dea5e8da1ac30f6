/*
 * Maps a leaderboard network response to its row list: the result list from the response data, or
 * an empty list when the response, the data or the result is null.
 */
package com.norleto.dictionary.data.mapper;

import com.norleto.dictionary.data.network.model.leader_board.LeaderBoardData;
import com.norleto.dictionary.data.network.model.leader_board.LeaderBoardResponse;
import com.norleto.dictionary.domain.model.leader_board.LeaderBoardRow;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ApiLeaderBoardMapper {

    public List<LeaderBoardRow> mapToDomain(LeaderBoardResponse leaderBoardResponse) {
        if (leaderBoardResponse != null) {
            LeaderBoardData data = leaderBoardResponse.getData();
            if (data != null && data.getResult() != null) {
                return data.getResult();
            }
        }

        // Kotlin's emptyList is read-only, so callers must not add to it.
        return CollectionsKt.emptyList();
    }
}
