/*
 * Holds one static method that returns true on every call, with no state.
 */
package com.norleto.dictionary.ui.leaderboard;

public abstract class LeaderBoardViewModel_HiltModules$KeyModule {
    public static boolean provide() {
        return true;
    }
}
