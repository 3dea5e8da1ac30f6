/*
 * Sends a click to LeaderBoardActivity's previous-page or next-page handler. The handler is chosen
 * by the fixed type given at construction, and the activity is passed with the view.
 */
package com.norleto.dictionary.ui.leaderboard;

import android.view.View;

public final class LeaderBoardClickListener implements View.OnClickListener {
    // 0 goes to the previous page, any other value to the next page
    public final int type;
    public final LeaderBoardActivity activity;

    public LeaderBoardClickListener(LeaderBoardActivity leaderBoardActivity, int type) {
        this.type = type;
        this.activity = leaderBoardActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                LeaderBoardActivity.onPreviousClicked(this.activity, view);
                return;
            // Any type other than 0, such as 1, moves to the next page.
            default:
                LeaderBoardActivity.onNextClicked(this.activity, view);
                return;
        }
    }
}
