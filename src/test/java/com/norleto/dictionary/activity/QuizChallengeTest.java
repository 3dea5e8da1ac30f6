package com.norleto.dictionary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.norleto.dictionary.StartApp;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.datamodel.QuizGamePlayHistory;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A challenge played through one game session of the realtime database: the result the push
 * (type 100, "session_id") opens, and the play history it leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizChallengeTest {

    @After
    public void signedOut() {
        DictCommon.GetLocalUserDatabase(RuntimeEnvironment.getApplication()).RemoveCustomerInfo();
    }

    @Test
    public void finishedChallengeShowsTheScoresAndIsKeptInThePlayHistoryUntilDeleted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DictCommon.GetLocalUserDatabase(app).insertUserInfoDb(7, "asha@example.com", "Asha");
        // what the two players' game screens left in the session: names and final scores
        DatabaseReference session = FirebaseDatabase.getInstance().getReference("game-sessions-v2").child("s1");
        session.child("name").child("7").setValue("Asha");
        session.child("name").child("-2").setValue("Ravi");
        session.child("score").child("-2").setValue(2);
        session.child("score").child("7").setValue(3);

        QuizGameActivity game = Robolectric.buildActivity(QuizGameActivity.class,
                new Intent().putExtra("session_id", "s1")).setup().get();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(StartApp.visibleTexts(game).toString(), StartApp.visibleTexts(game).contains("Congrats, You win"));

        ArrayList<QuizGamePlayHistory> history = DictCommon.getQuizGamePlayHistory(app);
        assertEquals(1, history.size());
        assertEquals("Ravi", history.get(0).getOpponent_name());
        assertEquals("3", history.get(0).getYour_score());
        assertEquals("2", history.get(0).getOpponent_score());

        assertEquals(1, DictCommon.deleteQuizGamePlayHistory(app, history.get(0).getId()));
        assertEquals(0, DictCommon.getQuizGamePlayHistory(app).size());
    }
}
