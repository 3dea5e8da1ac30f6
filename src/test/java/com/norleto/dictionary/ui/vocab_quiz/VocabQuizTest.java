package com.norleto.dictionary.ui.vocab_quiz;

import static com.norleto.dictionary.course.CourseTest.await;
import static com.norleto.dictionary.course.CourseTest.awaitText;
import static com.norleto.dictionary.course.CourseTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;

import com.norleto.dictionary.StartApp;
import com.norleto.dictionary.application.DictApp;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.stubserver.StubServer;
import com.norleto.dictionary.ui.leaderboard.LeaderBoardActivity;

import NorleTo.Dictionary.R;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Vocabulary quizzes (job 31) against the local back end: a quiz of the server answered, its
 * score, and the points submitted ranked on the leaderboard by period.
 */
@RunWith(RobolectricTestRunner.class)
public class VocabQuizTest {

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty(DictApp.SERVER_SETTING, StubServer.start());
    }

    /** The customer leaves the local user database, which outlives each test's application. */
    @After
    public void signOut() {
        System.clearProperty("signin.account");
        FirebaseAuth.getInstance().signOut();
        DictCommon.GetLocalUserDatabase(RuntimeEnvironment.getApplication()).RemoveCustomerInfo();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aQuizAnsweredOnceRightOnceWrongShowsItsScoreAndTheLeaderboardRanksIt() throws Exception {
        // Nisha signs in from the app's start: the server keeps her account's name.
        System.setProperty("signin.account", "nisha@example.org|Nisha");
        StartApp.mainScreen();
        Activity quizzes = awaitText(StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), VocabQuizActivity.class)),
                "Everyday Words");
        StartApp.tap(quizzes.getWindow().getDecorView(), "Everyday Words");
        awaitText(quizzes, "What is the meaning of 'brave'?");
        option(quizzes, 0);
        awaitText(quizzes, "What is the meaning of 'quick'?");
        option(quizzes, 0);
        awaitText(quizzes, "Next Quiz");
        assertEquals("1", ((TextView) quizzes.findViewById(R.id.correctScore)).getText().toString());
        assertEquals("1", ((TextView) quizzes.findViewById(R.id.wrongScore)).getText().toString());

        // Today's board: the right answer's point ranks the user second, after Asha's three.
        StartApp.touch(quizzes.findViewById(R.id.ivLeaderBoard));
        Activity board = await(quizzes, started());
        assertTrue(board instanceof LeaderBoardActivity);
        board = awaitText(awaitText(board, "Asha"), "Your Rank");
        assertEquals(List.of("Your Rank", "Your Score", "2", "1", "Rank", "User Name", "Score", "1", "Asha", "3", "2", "Nisha", "1"),
                table(board));
        StartApp.picture(board, "leaderboard");
        // The board opens on its first page, so there is no page before it.
        assertFalse(board.findViewById(R.id.btnPrevious).isEnabled());

        // The week's board counts Ravi's points of three days ago too.
        TabLayout periods = board.findViewById(R.id.timeTabLayout);
        periods.getTabAt(1).select();
        // The user's own row comes by a call of its own: wait for its weekly rank too.
        Activity weekly = awaitText(board, "Ravi");
        await(weekly, () -> table(weekly).get(2).equals("3"));
        assertEquals(List.of("Your Rank", "Your Score", "3", "1", "Rank", "User Name", "Score", "1", "Asha", "3", "2", "Ravi", "2", "3", "Nisha", "1"),
                table(weekly));
    }

    @Test
    public void aQuizTileOpensItsQuizAndTheFifthAnswerGoesOnWithoutTheAdThatDidNotFill() throws Exception {
        // A guest (no customer, not even one another test left): the points go to no one's rank.
        DictCommon.setupUserDatabase(RuntimeEnvironment.getApplication());
        DictCommon.GetLocalUserDatabase(RuntimeEnvironment.getApplication()).RemoveCustomerInfo();
        Activity quiz = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), VocabQuizActivity.class)
                .putExtra("quiz_id", "102").putExtra("quiz_title", "Opposites"));
        String[] questions = {"ancient", "early", "heavy", "narrow", "noisy"};
        int[] right = {1, 0, 2, 3, 0};
        for (int i = 0; i < questions.length; i++) {
            awaitText(quiz, "The opposite of '" + questions[i] + "' is");
            option(quiz, right[i]);
        }
        awaitText(quiz, "Next Quiz");
        assertEquals("5", ((TextView) quiz.findViewById(R.id.correctScore)).getText().toString());
        assertEquals("0", ((TextView) quiz.findViewById(R.id.wrongScore)).getText().toString());
    }

    /** Touches the answer option at the position, as a finger does. */
    private static void option(Activity quiz, int position) {
        StartApp.touch(((RecyclerView) quiz.findViewById(R.id.rvOptions)).findViewHolderForAdapterPosition(position).itemView);
    }

    /** The texts of the board's two tables: the user's own row, then the ranks. */
    private static List<String> table(Activity board) {
        List<String> texts = StartApp.visibleTexts(board);
        return texts.subList(texts.indexOf("Your Rank"), texts.size());
    }
}
