package com.norleto.dictionary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norleto.dictionary.StartApp;
import com.norleto.dictionary.common.AskAnswerCommon;
import com.norleto.dictionary.constants.IntentConstants;
import com.norleto.dictionary.course.CourseTest;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.datamodel.askanswer.AskedQuestion;
import com.norleto.dictionary.datamodel.askanswer.AskedQuestionReply;
import com.norleto.dictionary.datamodel.askanswer.RateResponseData;
import com.norleto.dictionary.receiver.CommunityDataClearReceiver;
import com.norleto.dictionary.services.CommunityDataClearService;
import com.norleto.dictionary.stubserver.StubServer;
import com.norleto.dictionary.worker.CommunityDataClearWorker;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The community through its screens: asking, the list by category and filter, the
 * answer screen; the weekly clean-up of old community rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class CommunityTest {

    @BeforeClass
    public static void server() throws Exception {
        StartApp.server();
    }

    /**
     * EventBus.getDefault() outlives each test's application: the earlier tests' screens, never
     * destroyed, would still take this test's events (each main screen opens its own community
     * list on "ask", and every list takes the others' load events). Start from a bus of none.
     */
    @Before
    public void freshBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
        DictCommon.GetLocalUserDatabase(RuntimeEnvironment.getApplication()).RemoveCustomerInfo();
    }

    private static String hoursAgo(int hours) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - hours * 3_600_000L));
    }

    /** A question of another user (and one rated answer) as a category sync stores it. */
    private static void stored(Application app, int id, int hours) {
        AskedQuestion question = new AskedQuestion(id, 1, "Question " + id, hoursAgo(hours), 0, 90, 0, 0, 1);
        question.q_updated_date = hoursAgo(hours);
        AskAnswerCommon.InsertAskedQuestion(app, question);
        AskAnswerCommon.InsertAnswer(app, new AskedQuestionReply(id * 10, id, "Answer " + id, hoursAgo(hours), 0, 0, 91, 0, 1));
        AskAnswerCommon.InsertAnswerRating(app, new RateResponseData(), id * 10);
    }

    /** The question's answers and their ratings still stored. */
    private static int answerRows(Application app, int id) {
        try (android.database.Cursor rows = DictCommon.GetLocalCommunityDatabase(app).getReadableDatabase().rawQuery(
                "select r_id from ask_question_reply_info where q_id = ? union all select r_id from answer_rating where r_id = ?",
                new String[]{"" + id, "" + id * 10})) {
            return rows.getCount();
        }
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

        // In the afternoon (a 12-hour clock would move the cut-off 12 hours back): 7 days and 2
        // hours old goes with its answer and rating, 7 days less 2 hours stays.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(((15 - LocalTime.now(ZoneOffset.UTC).getHour() + 24) % 24 + 9) % 24 - 9)));
        try {
            stored(app, 501, 7 * 24 + 2);
            stored(app, 502, 7 * 24 - 2);
            new CommunityDataClearWorker(app, new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                    new WorkerParameters.RuntimeExtras(), 1, Runnable::run, null, null, null, null)).doWork();
            assertFalse(AskAnswerCommon.isQuestionExist(app, 501));
            assertEquals(0, answerRows(app, 501));
            assertTrue(AskAnswerCommon.isQuestionExist(app, 502));
            assertEquals(2, answerRows(app, 502));

            // The alarm's receiver runs the same clean-up in its service.
            stored(app, 503, 9 * 24);
            // Services the start began before are passed over.
            while (shadowOf(app).getNextStartedService() != null) {
            }
            new CommunityDataClearReceiver().onReceive(app, new Intent());
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(CommunityDataClearService.class.getName(), started.getComponent().getClassName());
            Robolectric.buildService(CommunityDataClearService.class, started).create().get().onHandleIntent(started);
            assertFalse(AskAnswerCommon.isQuestionExist(app, 503));
            assertTrue(AskAnswerCommon.isQuestionExist(app, 502));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Runs the main thread until the condition holds (the local server answers within seconds). */
    private static void waitFor(Activity screen, BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(StartApp.visibleTexts(screen).toString(), done.getAsBoolean());
    }

    private static boolean shows(Activity screen, String text) {
        return StartApp.visibleTexts(screen).stream().anyMatch(shown -> shown.contains(text));
    }

    /** What another user's app sends to the community back end; returns its answer. */
    private static JsonObject otherUser(int customer, String call, String fields) throws Exception {
        URL url = new URL(StubServer.start() + "dictionary/webservices/community_entry.php?call_function=" + call
                + "&customer_id=" + customer + "&" + fields);
        try (InputStream in = url.openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Picks the category in the filter screen that the list starts for a result. */
    private static void filter(Activity main, String category) {
        StartApp.slide(main.findViewById(R.id.viewpager)); // the pager's frames, as a device draws them
        StartApp.touch(main.findViewById(R.id.filter_img));
        Intent filterIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity filter = Robolectric.buildActivity(FilterActivity.class, filterIntent).setup().get();
        StartApp.tap(filter, category);
        StartApp.tap(filter, "Ok");
        shadowOf(main).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // The category was not synced yet: the list asks first.
        StartApp.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
    }

    /**
     * The main screen's community tab, listing a question of another user with an answer of a
     * third, for a signed-in customer; returns the main screen.
     */
    private static Activity communityTab(int customer, String question, String answer) throws Exception {
        Activity main = StartApp.mainScreen();
        CourseTest.signIn(customer);
        int id = otherUser(customer + 1, "askQuestion", "q_category=1&ask_question_text=" + question.replace(' ', '+'))
                .get("q_id").getAsInt();
        otherUser(customer + 2, "saveAnswer", "ask_question_id=" + id + "&answer_text=" + answer);
        StartApp.tap(main, "Community");
        StartApp.slide(main.findViewById(R.id.viewpager));
        waitFor(main, () -> shows(main, question));
        return main;
    }

    private static void like(Activity answers) {
        StartApp.touch(((RecyclerView) answers.findViewById(R.id.my_recycler_view)).getChildAt(0).findViewById(R.id.like));
    }

    @Test
    public void anAnswerTheUserLikedIsStillLikedWhenItsQuestionIsOpenedAgain() throws Exception {
        Activity main = communityTab(76, "What is the Hindi for sun", "Suraj");
        StartApp.tap(main, "What is the Hindi for sun");
        Activity answers = StartApp.follow(main);
        waitFor(answers, () -> shows(answers, "Suraj"));
        like(answers);
        StartApp.follow(answers); // the server's answer to the like
        answers.onBackPressed();
        StartApp.follow(answers);

        StartApp.tap(main, "What is the Hindi for sun");
        Activity again = StartApp.follow(main);
        waitFor(again, () -> shows(again, "Suraj"));
        // The like was kept: the second touch is refused, not sent again.
        like(again);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog + " " + dialog.isShowing(),
                StartApp.find(dialog.getWindow().getDecorView(), "You have already rated this answer!") != null);
    }

    @Test
    public void anAnswerSentAfterSharingTheQuestionAndComingBackIsReportedAsSubmitted() throws Exception {
        Activity main = communityTab(78, "What is the Hindi for moon", "Chand");
        StartApp.tap(main, "What is the Hindi for moon");
        // The answer screen the list asked for, run here so that the host's stop and restart of it are stepped.
        ActivityController<CommunityAnswerActivity> screen = Robolectric.buildActivity(CommunityAnswerActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Activity answers = screen.get();
        View list = answers.findViewById(R.id.my_recycler_view);
        waitFor(answers, () -> StartApp.find(list, "Chand") != null);
        // The user shares the question: the app chosen covers the answer screen, then the user comes back.
        StartApp.menuItem(answers, "Share question");
        screen.pause().stop();
        screen.restart().resume();

        // The screen hears the answer's result again, and says so.
        ((EditText) answers.findViewById(R.id.edit_box_give_answer)).setText("Chandrama");
        StartApp.touch(answers.findViewById(R.id.answer_submit_btn));
        waitFor(answers, () -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                && StartApp.find(dialog.getWindow().getDecorView(), "Your answer has been submitted successfully!") != null));
        // Left, the screen stops and no longer hears the community's events.
        screen.pause().stop().destroy();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aQuestionAskedOnItsScreenIsListedUnderItsCategoryWithAnotherUsersLikedAnswer() throws Exception {
        // The setup prepares its databases on threads of its own: wait until it opens the main
        // screen, then come to the main screen again as a later start does.
        Activity front = StartApp.launch(StartApp.launcherIntent());
        for (int i = 0; i < 100 && !(front instanceof DictionaryMainActivity); i++) {
            Thread.sleep(50);
            front = StartApp.follow(front);
        }
        Activity main = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), DictionaryMainActivity.class));
        CourseTest.signIn(71);
        FirebaseAuth.getInstance().signInWithCustomToken("user71@example.org");
        otherUser(72, "askQuestion", "q_category=1&ask_question_text=What+is+the+meaning+of+cloud%3F");

        // The drawer's community page lists the user's own questions; its "ask" opens the main
        // screen's community tab and the question form.
        Activity mine = AccountTest.tapDrawerRow(main, "Community");
        StartApp.tap(mine, "Ask a question");
        Activity ask = StartApp.follow(mine);
        assertTrue(ask instanceof AskQuestionActivity);
        assertEquals(DictionaryMainActivity.TAB_COMMUNITY, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        Activity list = main;
        waitFor(list, () -> shows(list, "What is the meaning of cloud?"));

        Spinner categories = ask.findViewById(R.id.spinner_category_ask_answer);
        waitFor(ask, () -> categories.getCount() == 5);
        // The user opens the list and touches a category's name in it (its rows once lacked the
        // id the adapter hands on, and the touch closed the app).
        StartApp.touch(categories);
        View open = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView();
        StartApp.picture(open, "ask-categories");
        StartApp.tap(open, "Translate to Hindi");
        assertEquals("Translate to Hindi", categories.getSelectedItem());
        ((EditText) ask.findViewById(R.id.edit_box_question_text)).setText("What is the Hindi for rain?");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        StartApp.tap(ask, "Submit");
        waitFor(ask, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent answerScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommunityAnswerActivity.class.getName(), answerScreen.getComponent().getClassName());
        ActivityController<CommunityAnswerActivity> askedScreen = Robolectric.buildActivity(CommunityAnswerActivity.class, answerScreen).setup();
        Activity asked = askedScreen.get();
        int question = asked.getIntent().getIntExtra(IntentConstants.ASK_ANSWER_Q_ID, 0);
        // The server stored the question under the chosen category.
        int chosen = AskAnswerCommon.GetCategory(ask, false).get(2).getCategoryId();
        assertEquals(chosen, otherUser(71, "refreshQuestion", "ask_question_id=" + question).getAsJsonObject("questions_info")
                .getAsJsonObject("" + question).get("q_category_id").getAsInt());

        // Another user answers it, a third likes the answer; the asker syncs the list.
        int answer = otherUser(72, "saveAnswer", "ask_question_id=" + question + "&answer_text=Baarish").get("r_id").getAsInt();
        otherUser(73, "rateAnswer", "answer_id=" + answer + "&rating=1");
        // Leaving the answer screen stops it, and with that it stops taking the list's events
        // (and reading the community database beside the list's loads).
        asked.finish();
        askedScreen.pause().stop().destroy();
        // The form closed when it was sent: the list is in front again.
        StartApp.follow(main);
        StartApp.menuItem(main, "Sync questions");
        waitFor(list, () -> shows(list, "What is the Hindi for rain?"));

        // The filter narrows the list to the chosen category.
        filter(main, "Meaning in Hindi");
        waitFor(list, () -> shows(list, "What is the meaning of cloud?") && !shows(list, "What is the Hindi for rain?"));
        filter(main, "Translate to Hindi");
        waitFor(list, () -> shows(list, "What is the Hindi for rain?") && !shows(list, "What is the meaning of cloud?"));

        // The answer screen shows the other user's answer with its like.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Robolectric draws no frames: the pager's scroll to the community tab is stepped as a
        // device's frames step it, so the listed question is on the screen.
        ViewPager pager = main.findViewById(R.id.viewpager);
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        StartApp.tap(main, "What is the Hindi for rain?");
        Activity answers = StartApp.follow(main);
        waitFor(answers, () -> shows(answers, "Baarish"));
        assertEquals("1", ((TextView) ((RecyclerView) answers.findViewById(R.id.my_recycler_view)).getChildAt(0)
                .findViewById(R.id.like_no_answer)).getText().toString());

        // The user answers it too; once sent, the answer is listed.
        ((EditText) answers.findViewById(R.id.edit_box_give_answer)).setText("Varsha");
        StartApp.touch(answers.findViewById(R.id.answer_submit_btn));
        View answerList = answers.findViewById(R.id.my_recycler_view);
        waitFor(answers, () -> StartApp.find(answerList, "Varsha") != null);
    }
}
