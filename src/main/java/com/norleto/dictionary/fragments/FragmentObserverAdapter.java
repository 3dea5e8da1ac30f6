/*
 * Lifecycle Observer that sends each changed value to one of three handlers by a fixed mode:
 * word-of-the-day data or text for the previous-word list fragment, or a user row for the
 * leaderboard activity.
 */
package com.norleto.dictionary.fragments;

import com.norleto.dictionary.datamodel.DictionaryWordofthedayData;
import com.norleto.dictionary.domain.model.leader_board.UserLeaderBoardRow;
import com.norleto.dictionary.ui.leaderboard.LeaderBoardActivity;

// Observer whose target, chosen by mode, is the stored object.
public final class FragmentObserverAdapter implements androidx.lifecycle.Observer {
    public final int mode;
    public final Object target;

    public FragmentObserverAdapter(Object object, int mode) {
        this.mode = mode;
        this.target = object;
    }

    @Override
    public final void onChanged(Object object) {
        // Mode 2 and any other value outside 0 and 1 cast the target to LeaderBoardActivity.
        switch (this.mode) {
            case 0 -> PreviousWordListFragment.onWordOfTheDayData((PreviousWordListFragment) target, (DictionaryWordofthedayData) object);
            case 1 -> PreviousWordListFragment.onTextChanged((PreviousWordListFragment) target, (String) object);
            default -> LeaderBoardActivity.onUserRowChanged((LeaderBoardActivity) target, (UserLeaderBoardRow) object);
        }
    }
}
