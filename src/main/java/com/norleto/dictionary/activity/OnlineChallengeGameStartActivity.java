/*
 * Sets up the quiz game start screen: it inflates the layout, sets the toolbar title through the
 * CommonBaseActivity helper, and looks up the start button, the loading spinner and the opponent
 * name view.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public class OnlineChallengeGameStartActivity extends CommonBaseActivity {

    private Button startGameBtn;
    private ProgressBar loadigPr;
    private TextView opponentNameTx;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.online_challenge_game_star);

        setToolBarTitle("Quiz Game");


        loadigPr = (ProgressBar) findViewById(R.id.loading_pr);
        startGameBtn = (Button) findViewById(R.id.start_game);
        opponentNameTx = (TextView) findViewById(R.id.opponent_name);
    }
}
