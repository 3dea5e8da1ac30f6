package com.norleto.dictionary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.norleto.dictionary.StartApp;
import com.norleto.dictionary.api.SendToCommunityApi;
import com.norleto.dictionary.course.CourseTest;
import com.norleto.dictionary.presenter.AskAnswerListRowItem;
import com.norleto.dictionary.presenter.AskAnswerQuestionListRowItem;
import com.norleto.dictionary.common.AskAnswerCommon;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.datamodel.askanswer.AskedQuestion;
import com.norleto.dictionary.datamodel.askanswer.AskedQuestionReply;
import com.norleto.dictionary.receiver.CommunityDataClearReceiver;
import com.norleto.dictionary.services.CommunityDataClearService;
import com.norleto.dictionary.worker.CommunityDataClearWorker;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The community (issue 18): asking, answering and listing by category; the weekly clean-up of
 * old community rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class CommunityTest {

    @BeforeClass
    public static void server() throws Exception {
        StartApp.server();
    }

    @After
    public void signOut() {
        DictCommon.GetLocalUserDatabase(RuntimeEnvironment.getApplication()).RemoveCustomerInfo();
    }

    private static String daysAgo(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - days * 86_400_000L));
    }

    /** A question of another user (and one answer) as a category sync stores it. */
    private static void stored(Application app, int id, int days) {
        AskedQuestion question = new AskedQuestion(id, 1, "Question " + id, daysAgo(days), 0, 90, 0, 0, 1);
        question.q_updated_date = daysAgo(days);
        AskAnswerCommon.InsertAskedQuestion(app, question);
        AskAnswerCommon.InsertAnswer(app, new AskedQuestionReply(id * 10, id, "Answer " + id, daysAgo(days), 0, 0, 91, 0, 1));
    }

    private static WorkInfo.State state(Application app) {
        try {
            List<WorkInfo> clear = WorkManager.getInstance(app).getWorkInfosForUniqueWork("community_data_clear").get();
            return clear.isEmpty() ? null : clear.get(0).getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void cleanUpRemovesRowsOlderThanSevenDaysAndKeepsNewerOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.launch(StartApp.launcherIntent());
        // Weekly: a first run may start at once.
        assertTrue(EnumSet.of(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING).contains(state(app)));

        stored(app, 501, 8);
        stored(app, 502, 6);
        new CommunityDataClearWorker(app, new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, Runnable::run, null, null, null, null)).doWork();
        assertFalse(AskAnswerCommon.isQuestionExist(app, 501));
        assertTrue(AskAnswerCommon.isQuestionExist(app, 502));

        // The alarm's receiver runs the same clean-up in its service.
        stored(app, 503, 9);
        // Services the start began before are passed over.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        new CommunityDataClearReceiver().onReceive(app, new Intent());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CommunityDataClearService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(CommunityDataClearService.class, started).create().get().onHandleIntent(started);
        assertFalse(AskAnswerCommon.isQuestionExist(app, 503));
        assertTrue(AskAnswerCommon.isQuestionExist(app, 502));
    }

    private static void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    @Test
    public void anAskedQuestionIsListedUnderItsCategoryWithAnotherUsersLikedAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.launch(StartApp.launcherIntent());
        CourseTest.signIn(71);
        int[] asked = new int[1];
        new SendToCommunityApi(app).SaveAskedQuestion("What is the Hindi for rain?", 3, r -> asked[0] = r.q_id);
        idle();

        // Another user answers it; a third likes the answer.
        CourseTest.signIn(72);
        int[] answer = new int[1];
        new SendToCommunityApi(app).SaveAskedQuestionsAnswer(asked[0], "Baarish", r -> answer[0] = r.r_id);
        idle();
        CourseTest.signIn(73);
        new SendToCommunityApi(app).rateAnswer(answer[0], 1);
        idle();

        // The asker syncs the category: the question is listed under it, and under no other.
        CourseTest.signIn(71);
        new SendToCommunityApi(app).SyncAskedQuestionsByCategory(3, done -> { });
        idle();
        List<AskAnswerQuestionListRowItem> listed = AskAnswerCommon.GetQuestions(app, 3);
        assertEquals(1, listed.size());
        assertEquals("What is the Hindi for rain?", listed.get(0).getQText());
        assertTrue(AskAnswerCommon.GetQuestions(app, 4).isEmpty());
        List<AskAnswerListRowItem> answers = AskAnswerCommon.GetAnswers(app, asked[0]);
        assertEquals("Baarish", answers.get(0).getRText());
        assertEquals(1, answers.get(0).getPRating());
    }
}
