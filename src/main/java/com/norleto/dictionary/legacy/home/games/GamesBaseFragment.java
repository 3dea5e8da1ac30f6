/*
 * Maps a game level and score to a leaderboard submission. The level string becomes a number and a
 * label, the stored customer id and token are added, and the request goes to a GamesViewModel
 * obtained from the given owner.
 */
package com.norleto.dictionary.legacy.home.games;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.constants.IntentConstants;
import com.norleto.dictionary.data.network.model.leader_board.ScoreSubmitRequest;

public class GamesBaseFragment extends Fragment {

    public static void submitScoreToServer(String level, int score, Context context, ViewModelStoreOwner owner) {
        // Any level matching neither constant, null included, is sent as 1 with "Level 1". For
        // example, ADVANCE_LEVEL yields 3 and "Level 3". The constant is the receiver of equals,
        // so a null level does not throw.
        int intermediateLevelNumber = 1;
        String intermediateLevelUnique = "Level 1";
        if (IntentConstants.INTERM_LEVEL.equals(level)) {
            intermediateLevelNumber = 2;
            intermediateLevelUnique = "Level 2";
        }
        if (IntentConstants.ADVANCE_LEVEL.equals(level)) {
            intermediateLevelNumber = 3;
            intermediateLevelUnique = "Level 3";
        }

        // The ViewModel is scoped to the owner, so repeated submissions from the same owner reuse
        // one instance.
        GamesViewModel gamesViewModel = new ViewModelProvider(owner).get(GamesViewModel.class);
        int customerId = AppAccountManager.GetCustomerId(context);
        String mTokenId = AppAccountManager.GetTokenId(context);
        ScoreSubmitRequest scoreSubmitRequest = new ScoreSubmitRequest(customerId,
                score, intermediateLevelNumber, intermediateLevelUnique, mTokenId, 1);
        gamesViewModel.submitScore(scoreSubmitRequest);
    }
}
