/*
 * Reads the score, question count and title from the intent that ModuleGameActivity builds, and
 * shows them with a pass or keep-practising message. It then gives its two buttons their
 * listeners. onResultActionClick relaunches ModuleGameActivity with the game, course and module
 * extras copied from this screen's intent and closes the result. closeResultScreen only finishes.
 */
package com.norleto.dictionary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import NorleTo.Dictionary.R;

/**
 * Result of one module game (started by ModuleGameActivity.navigateToGameResult): the score out of
 * the questions asked, play the same game again or close.
 */
public class GameResultActivity extends AppCompatActivity {

    /**
     * These keys are shared with the extras that ModuleGameActivity.navigateToGameResult puts.
     */
    public static final String EXTRA_SCORE = "score";
    public static final String EXTRA_TOTAL = "totalQuestions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_result);

        Intent intent = getIntent();
        // A missing extra reads as 0, so an empty result shows "Score: 0 / 0" and, because the
        // pass test needs total > 0, the keep-practising message. The pass test is score*10 >=
        // total*7 in integers: 7 of 10 gives 70 >= 70 and passes, while 6 of 9 gives 60 < 63 and
        // does not.
        int score = intent.getIntExtra(EXTRA_SCORE, 0);
        int total = intent.getIntExtra(EXTRA_TOTAL, 0);
        String gameTitle = intent.getStringExtra("gameTitle");

        ((TextView) findViewById(R.id.gameTitleText)).setText(gameTitle != null ? gameTitle : "Game Over");
        ((TextView) findViewById(R.id.scoreText)).setText("Score: " + score + " / " + total);
        // The same 70% pass mark as the module quiz result.
        boolean passed = total > 0 && score * 10 >= total * 7;
        ((TextView) findViewById(R.id.messageText)).setText(passed
                ? "Well done! You answered " + score + " of " + total + " correctly."
                : "Keep practicing! You answered " + score + " of " + total + " correctly.");

        // Play again is given this screen's gameId and courseId extras. The module extras are read
        // back from the intent when the game is relaunched.
        findViewById(R.id.playAgainButton).setOnClickListener(new ActionClickListener(this,
                intent.getStringExtra("gameId"), 0, intent.getStringExtra("courseId")));
        findViewById(R.id.closeButton).setOnClickListener(new NavigationClickListener(this, 4));
    }

    /** Play again: the same game of the same course, with this screen's module extras. */
    public static void onResultActionClick(GameResultActivity activity, String gameId, String courseId, View view) {
        // The new game gets the same extras this screen received, so the same game and module load
        // again. finish then removes this result screen from the back stack.
        Intent intent = new Intent(activity, ModuleGameActivity.class);
        intent.putExtra("gameId", gameId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("gameTitle", activity.getIntent().getStringExtra("gameTitle"));
        intent.putExtra("moduleId", activity.getIntent().getStringExtra("moduleId"));
        intent.putExtra("moduleName", activity.getIntent().getStringExtra("moduleName"));
        activity.startActivity(intent);
        activity.finish();
    }

    public static void closeResultScreen(GameResultActivity activity, View view) {
        activity.finish();
    }
}
