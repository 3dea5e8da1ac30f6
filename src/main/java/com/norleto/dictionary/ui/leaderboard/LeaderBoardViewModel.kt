/*
 * Holds the leaderboard rows and the current user's own row for the screen, both filled by one
 * fetch call. fetchLeaderBoardRows runs both repository calls in a single coroutine tied to the
 * ViewModel's lifetime, in a fixed order. Each result reaches observers through postValue.
 */
package com.norleto.dictionary.ui.leaderboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norleto.dictionary.domain.model.leader_board.LeaderBoardRow
import com.norleto.dictionary.domain.model.leader_board.UserLeaderBoardRow
import com.norleto.dictionary.domain.repository.LeaderBoardRepository
import kotlinx.coroutines.launch

class LeaderBoardViewModel(private val leaderBoardRepository: LeaderBoardRepository) : ViewModel() {

    /**
     * Starts as an empty list, so observers get an empty board before any fetch finishes.
     */
    private val _leadBoardRows = MutableLiveData<List<LeaderBoardRow>>(ArrayList())
    val leadBoardRows: MutableLiveData<List<LeaderBoardRow>>
        get() = _leadBoardRows

    /**
     * Has no value until the first fetch posts one.
     */
    private val _currentUserScoreRows = MutableLiveData<UserLeaderBoardRow>()
    val currentUserScoreRows: MutableLiveData<UserLeaderBoardRow>
        get() = _currentUserScoreRows

    fun fetchLeaderBoardRows(gameId: Int, range: String, page: Int = 0, customerId: Int) {
        // The user-row call starts only after the board call returns, so the board is always
        // posted first.
        viewModelScope.launch {
            _leadBoardRows.postValue(
                leaderBoardRepository.fetchLeaderBoardData(
                    gameId, range, page
                )
            )

            _currentUserScoreRows.postValue(
                leaderBoardRepository.fetchCurrentUserData(
                    gameId, range, customerId
                )
            )

        }
    }

}
