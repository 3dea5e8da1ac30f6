/*
 * Declares the single call that Hilt_LeaderBoardActivity.inject makes on its component.
 */
package com.norleto.dictionary.ui.leaderboard;

public interface LeaderBoardActivity_GeneratedInjector {
    void injectLeaderBoardActivity(LeaderBoardActivity leaderBoardActivity);
}
