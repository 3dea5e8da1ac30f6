/*
 * Drives the course's screens under Robolectric against the local stub server, whose address is
 * set once in server. Each test starts a screen or the main screen's Learn tab, taps through it,
 * and checks what is shown or what the server kept. Helpers handle the steps that cannot happen at
 * once. await polls real time and the main looper until a condition holds and then follows to the
 * screen in front. signIn writes a customer; choose, submitAndGoOn, speak and playQuiz answer quiz
 * and game questions; learnTab, tapAll and back move through the Learn tab. Progress is checked by
 * reopening a scenario and waiting for its "Completed" text.
 */
package com.norleto.dictionary.course;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.Manifest;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.StartApp;
import com.norleto.dictionary.activity.DictionaryMainActivity;
import com.norleto.dictionary.activity.GameResultActivity;
import com.norleto.dictionary.activity.QuizMCQActivity;
import com.norleto.dictionary.activity.QuizTestLevelActivity;
import com.norleto.dictionary.fragments.LearnEnglishCourseFragment;
import com.norleto.dictionary.activity.ModuleGameActivity;
import com.norleto.dictionary.activity.ModuleGamesActivity;
import com.norleto.dictionary.activity.ModuleQuizActivity;
import com.norleto.dictionary.activity.QuizResultActivity;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.activity.LessonListActivity;
import com.norleto.dictionary.activity.ScenarioDetailActivity;
import com.norleto.dictionary.application.DictApp;
import com.norleto.dictionary.stubserver.StubServer;

import NorleTo.Dictionary.R;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/**
 * The spoken-English course (job 30) against the local back end: a scenario as the learn tab opens
 * it, its modules and a module's lessons; a module game; the module quiz and its result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CourseTest {

    /** The app reads the server setting when it starts, so it is set before the first test's app. */
    @BeforeClass
    public static void server() throws Exception {
        System.setProperty(DictApp.SERVER_SETTING, StubServer.start());
    }

    /** ScenarioDetailActivity as the learn tab starts it for a scenario. */
    public static Activity scenario(String courseId, String title) throws Exception {
        // The course id and title go in as the extras courseId and scenarioTitle; course ids here
        // are strings such as "1" and "4".
        return StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), ScenarioDetailActivity.class)
                .putExtra("courseId", courseId).putExtra("scenarioTitle", title));
    }

    /** Waits for the screen to show `text` (see await). */
    public static Activity awaitText(Activity screen, String text) throws Exception {
        // The condition is read again on every poll, so it sees text that arrives only after the
        // server has answered.
        return await(screen, () -> StartApp.visibleTexts(screen).contains(text));
    }

    @Test
    public void aScenarioListsTheServersModulesAndAModuleItsLessons() throws Exception {
        // Both module names come from the server's answer for course 1; the first is awaited, the
        // second is then checked at once.
        Activity scenario = awaitText(scenario("1", "Introduce Yourself"), "Greetings and Seating");
        assertTrue(StartApp.visibleTexts(scenario).contains("Ordering Food"));

        // Tapping the module starts the next screen; follow returns it.
        Activity lessons = StartApp.follow(StartApp.tap(scenario, "Greetings and Seating"));
        assertTrue(lessons instanceof LessonListActivity);
        awaitText(lessons, "A table for two, please");
        // a lesson line's speaker says it
        RecyclerView lines = lessons.findViewById(R.id.recyclerViewLessons);
        // The first line's view holder exists only once the list shows its lines, which the
        // awaitText above ensures.
        StartApp.touch(lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnLeftListen));
        // Robolectric's TextToSpeech shadow keeps the last text spoken.
        assertEquals("Good evening", shadowOf(org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    /** Signs in the customer that the test names, as a sign-in leaves it. */
    public static void signIn(int customerId) throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // DictCommon keeps the user database of an earlier test's application: start from none.
        java.lang.reflect.Field users = DictCommon.class.getDeclaredField("userdb");
        // null is passed as the target because the field is static; setupUserDatabase then builds
        // it anew for this test's application.
        users.setAccessible(true);
        users.set(null, null);
        DictCommon.setupUserDatabase(app);
        DictCommon.GetLocalUserDatabase(app).RemoveCustomerInfo();
        DictCommon.GetLocalUserDatabase(app).insertUserInfoDb(customerId, "user" + customerId + "@example.org", "User");
        // The account manager gets the same id and a successful login status as well as the
        // database row.
        AppAccountManager.SetCustomerId(app, customerId);
        AppAccountManager.setLoginStatus(app, GoogleApiConstants.LOGIN_STATUS_SUCCESS);
    }

    /** The customer leaves the local user database, which outlives each test's application. */
    @After
    public void signOut() {
        DictCommon.GetLocalUserDatabase(RuntimeEnvironment.getApplication()).RemoveCustomerInfo();
    }

    /** Touches the option button showing `text` in the question's options. */
    public static void choose(Activity screen, String text) {
        // Each child is cast to Button, so a child of any other kind fails with
        // ClassCastException. The first option whose text matches exactly is touched; if none
        // matches, the AssertionError below is raised.
        ViewGroup options = screen.findViewById(R.id.optionsContainer);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (((Button) options.getChildAt(i)).getText().toString().equals(text)) {
                StartApp.touch(options.getChildAt(i));
                return;
            }
        }
        throw new AssertionError(text + " is no option");
    }

    /**
     * Lets real time pass until the server's answer has come in (on the network's threads) and
     * `done` holds, then follows the screens started.
     */
    public static Activity await(Activity screen, BooleanSupplier done) throws Exception {
        // At most 100 rounds. Each sleeps 50 ms of real time for the network threads and advances
        // the main looper by 100 ms, so about five seconds pass before the timeout assertion. The
        // condition is checked before each round, so one that already holds costs nothing.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", done.getAsBoolean());
        // The screen returned may be a newly started one rather than screen itself.
        return StartApp.follow(screen);
    }

    /** True once the screen has started another. */
    public static BooleanSupplier started() {
        // peek leaves the started intent in place, so the follow in await can still open that
        // screen.
        return () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** Submits the chosen answer, then goes on (next question or result). */
    public static Activity submitAndGoOn(Activity screen) throws Exception {
        // Next may start the result screen, so only its tap is followed; Submit stays on the same
        // screen.
        StartApp.tap(screen, "Submit");
        return StartApp.follow(StartApp.tap(screen, "Next"));
    }

    @Test
    public void aModuleGamePlayedRightAndWrongSubmitsItsScoreAndShowsTheResult() throws Exception {
        signIn(41);
        Activity game = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), ModuleGameActivity.class)
                .putExtra("gameId", "week1-module-1-game-1").putExtra("gameTitle", "Listen and Answer")
                .putExtra("moduleId", "week1-module-1").putExtra("moduleName", "Greetings and Seating")
                .putExtra("courseId", "1"));
        TextView progress = game.findViewById(R.id.progressText);
        // The progress text is filled in only once the questions have come from the server.
        game = await(game, () -> progress.getText().length() > 0);
        assertEquals("Thank you", ((TextView) game.findViewById(R.id.questionText)).getText().toString());
        choose(game, "धन्यवाद");
        StartApp.tap(game, "Submit");
        assertEquals("Correct!", ((TextView) game.findViewById(R.id.feedbackText)).getText().toString());
        StartApp.tap(game, "Next");
        choose(game, "सुप्रभात");
        StartApp.tap(game, "Submit");
        // A wrong choice shows the correct answer instead of "Correct!", so one right and one
        // wrong answer give 1 / 2.
        assertEquals("Correct answer: शुभ संध्या", ((TextView) game.findViewById(R.id.feedbackText)).getText().toString());
        StartApp.tap(game, "See Result");

        Activity result = await(game, started());
        assertTrue(result instanceof GameResultActivity);
        assertTrue(StartApp.visibleTexts(result).contains("Score: 1 / 2"));
        // The score submitted is the player's best on the server.
        String best = new String(new URL(System.getProperty(DictApp.SERVER_SETTING) + "api/interactions/progress/41")
                .openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(best, best.contains("\"gameId\":\"week1-module-1-game-1\",\"highScore\":1"));
    }

    /**
     * Plays module week1-module-1's quiz as LessonListActivity opens it: two options chosen, then
     * the sentence spoken (the recogniser's result as the host delivers it); returns the result.
     */
    static Activity playModuleQuiz(String first, String second, String spoken) throws Exception {
        return playQuiz(StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), ModuleQuizActivity.class)
                .putExtra("moduleId", "week1-module-1").putExtra("moduleName", "Greetings and Seating")
                .putExtra("courseId", "1")), first, second, spoken);
    }

    /** Plays the module quiz shown (see playModuleQuiz); returns the result. */
    static Activity playQuiz(Activity quiz, String first, String second, String spoken) throws Exception {
        // The quiz has three questions: the two multiple-choice ones below, then one answered by
        // speaking.
        TextView progress = quiz.findViewById(R.id.progressText);
        // quiz is reassigned because await returns the screen in front after following.
        quiz = await(quiz, () -> progress.getText().length() > 0);
        choose(quiz, first);
        quiz = submitAndGoOn(quiz);
        choose(quiz, second);
        quiz = submitAndGoOn(quiz);

        speak(quiz, "Start Recording", spoken);
        StartApp.tap(quiz, "See Result");
        // Waits until See Result has started the result screen, then returns that screen.
        return await(quiz, started());
    }

    /**
     * Says `spoken` to the screen's recogniser (its start button `start` tapped; the result delivered as
     * the host's recogniser delivers it, the microphone allowed), then submits the answer.
     */
    static void speak(Activity screen, String start, String spoken) {
        // A recognition service is registered so that SpeechRecognizer finds one on the device,
        // and RECORD_AUDIO is granted so that the screen may listen.
        ShadowPackageManager packages = shadowOf(screen.getPackageManager());
        ComponentName recogniser = new ComponentName("com.example.speech", "com.example.speech.Recogniser");
        packages.addServiceIfNotPresent(recogniser);
        packages.addIntentFilterForService(recogniser, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        StartApp.tap(screen, start);
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(spoken)));
        // The latest recogniser is the one that the tap on start created; its results are
        // delivered as a bundle under RESULTS_RECOGNITION.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        // Runs the result callback on the main thread before the answer is submitted.
        shadowOf(Looper.getMainLooper()).idle();
        StartApp.tap(screen, "Submit");
    }

    @Test
    public void theMajorAssessmentChatsTheLessonsAndSubmitsTheSpokenSentencesAsTheModulesQuiz() throws Exception {
        signIn(44);
        // Course 4's assessment module opens ModuleGameActivity straight from the scenario, with
        // no lesson list in between.
        Activity scenario = awaitText(scenario("4", "Personal Interests"), "Module 7: Major Assessment");
        Activity game = StartApp.follow(StartApp.tap(scenario, "Module 7: Major Assessment"));
        assertTrue(game instanceof ModuleGameActivity);
        // Mrs. Sharma says both sentences in the chat; the user says them one by one.
        assertTrue(StartApp.visibleTexts(awaitText(game, "I play cricket on Sundays")).contains("I like reading books"));
        speak(game, "Speak", "I like reading books");
        StartApp.tap(game, "Next");
        // "Saturdays" differs from the shown "Sundays", so only the first sentence counts: 1 / 2.
        speak(game, "Speak", "I play cricket on Saturdays");
        StartApp.tap(game, "See Result");
        Activity result = await(game, started());
        assertTrue(result instanceof GameResultActivity);
        assertTrue(StartApp.visibleTexts(result).contains("Score: 1 / 2"));
        // The server scored the sentences as the module's quiz.
        awaitText(scenario("4", "Personal Interests"), "Completed 50%");
    }

    @Test
    public void theModuleQuizIsScoredItsResultShownAndTheModuleProgressRises() throws Exception {
        signIn(142);
        Activity result = playModuleQuiz("Good evening", "Sorry", "a table for two please");
        assertTrue(result instanceof QuizResultActivity);
        assertTrue(StartApp.visibleTexts(result).contains("Your score: 2 / 3"));

        awaitText(scenario("1", "Introduce Yourself"), "Completed 66%");
    }

    @Test
    public void aModulesGameIsLockedUntilItsQuizIsPassedThenStartsFromTheGamesList() throws Exception {
        signIn(43);
        Intent games = new Intent(RuntimeEnvironment.getApplication(), ModuleGamesActivity.class)
                .putExtra("moduleName", "Greetings and Seating").putExtra("moduleId", "week1-module-1").putExtra("courseId", "1");
        // Before the quiz is passed, the module's game is shown as Locked.
        awaitText(StartApp.launch(games), "Locked");

        // A full-mark run: after it the list offers Start Game, and the module shows Completed
        // 100%.
        playModuleQuiz("Good evening", "Thank you", "A table for two please");
        Activity list = awaitText(StartApp.launch(games), "Start Game");
        Activity game = StartApp.follow(StartApp.tap(list, "Start Game"));
        assertTrue(game instanceof ModuleGameActivity);
        awaitText(game, "Thank you");
        assertTrue(StartApp.visibleTexts(awaitText(scenario("1", "Introduce Yourself"), "Completed 100%"))
                .contains("1 of 2 modules completed"));
    }

    @Test
    public void withoutTheServersQuizTheQuizSaysSoAndAGameFallsBackToItsOwnQuestions() throws Exception {
        // No moduleName extra is given; the server has no quiz for week9-module-1.
        Activity quiz = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), ModuleQuizActivity.class)
                .putExtra("moduleId", "week9-module-1").putExtra("courseId", "1"));
        awaitText(quiz, "The quiz could not be loaded. Check your connection and try again.");
        // With no quiz loaded, Submit stays disabled.
        assertFalse(quiz.findViewById(R.id.submitButton).isEnabled());

        Activity game = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), ModuleGameActivity.class)
                .putExtra("gameId", "week9-module-1-game-1").putExtra("moduleId", "week9-module-1").putExtra("courseId", "1"));
        // The game shows a question of its own without the server's.
        awaitText(game, "How do you greet someone in the morning?");
    }
    /** The app from its start, its main screen's Learn tab tapped; the tab's view. */
    static View learnTab() throws Exception {
        Activity main = StartApp.mainScreen();
        // Taps the Learn entry inside the tab strip main_tabs, then follows any screen started.
        StartApp.tap(main.findViewById(R.id.main_tabs), "Learn");
        StartApp.follow(main);
        // The pager's slide runs as frames are drawn: two frames, the second at its end.
        StartApp.picture(main, "learn-tab");
        StartApp.picture(main, "learn-tab");
        for (Fragment tab : ((DictionaryMainActivity) main).getSupportFragmentManager().getFragments()) {
            // The Learn fragment's view is returned; later taps and searches are made in it.
            if (tab instanceof LearnEnglishCourseFragment) return tab.requireView();
        }
        throw new AssertionError("no Learn tab");
    }

    /** Taps the texts in turn, then waits for `shown` (the screen then in front). */
    static Activity tapAll(View tab, String shown, String... texts) throws Exception {
        // Each text is tapped in the tab's view in order. The view's context is then unwrapped
        // through ContextWrapper layers to its Activity, and the front screen is awaited until
        // shown appears in its decor view.
        for (String text : texts) StartApp.tap(tab, text);
        android.content.Context main = tab.getContext();
        while (!(main instanceof Activity)) main = ((android.content.ContextWrapper) main).getBaseContext();
        Activity front = StartApp.follow((Activity) main);
        return await(front, () -> StartApp.find(front.getWindow().getDecorView(), shown) != null);
    }

    /** Back on each screen in turn, as the user leaves them for the main screen. */
    static void back(Activity... screens) throws Exception {
        // Screens are left from the last to the first, each followed so that the screen beneath it
        // comes back.
        for (int i = screens.length - 1; i >= 0; i--) {
            screens[i].onBackPressed();
            StartApp.follow(screens[i]);
        }
    }

    @Test
    public void theLearnTabOffersTheGoalsAndLeadsToTheScenariosAndTheWordBank() throws Exception {
        View tab = learnTab();
        assertTrue(StartApp.find(tab, "What do you want to learn?") != null);
        // Picking the Spoken English goal leads to a list that offers the scenario "Introduce
        // Yourself".
        Activity main = tapAll(tab, "Introduce Yourself", "Spoken English", "Continue");
        StartApp.picture(main, "learn-scenarios");
        Activity scenario = tapAll(tab, "Greetings and Seating", "Introduce Yourself");
        assertTrue(scenario instanceof ScenarioDetailActivity);
        back(scenario);

        // Change goal switches to Vocabulary, which leads to the word bank with levels such as
        // Advanced and topics such as Idioms and Phrases.
        tapAll(tab, "Beginner", "Change goal", "Vocabulary", "Continue", "Everyday English", "Continue");
        StartApp.picture(main, "learn-word-bank");
        assertTrue(StartApp.find(tab, "Advanced") != null && StartApp.find(tab, "Idioms and Phrases") != null);
    }

    @Test
    public void aModuleFinishedFromTheLearnTabShowsItsProgressThereAfterBack() throws Exception {
        signIn(145);
        View tab = learnTab();
        Activity main = tapAll(tab, "Introduce Yourself", "Spoken English", "Continue");
        // Before the quiz, the course row shows it as not started.
        assertTrue(StartApp.find(tab, "Not started yet") != null);
        Activity scenario = tapAll(tab, "Greetings and Seating", "Introduce Yourself");
        Activity lessons = StartApp.follow(StartApp.tap(scenario, "Greetings and Seating"));
        // The quiz is opened from the lesson list's Start Quiz and played with full marks.
        Activity result = playQuiz(StartApp.follow(StartApp.tap(lessons, "Start Quiz")), "Good evening", "Thank you", "A table for two please");
        back(lessons, result);
        awaitText(scenario, "Completed 100%");
        back(scenario);
        // The course's one module of two finished: the row shows the course half done.
        await(main, () -> StartApp.find(tab, "50% Completed") != null);
        StartApp.picture(main, "learn-scenario-progress");
    }

    @Test
    public void theWordBanksBeginnerCardAndATestSeriesOpenQuizzesWithQuestions() throws Exception {
        signIn(44);
        View tab = learnTab();
        tapAll(tab, "Beginner", "Vocabulary", "Continue", "Everyday English", "Continue");
        // tapAll's second argument is the text awaited: this taps Beginner and waits for Test 1 to
        // show.
        Activity levels = tapAll(tab, "Test 1", "Beginner");
        assertTrue(levels instanceof QuizTestLevelActivity);
        StartApp.tap(levels.getWindow().getDecorView(), "Test 1");
        Activity quiz = StartApp.follow(levels);
        assertTrue(quiz instanceof QuizMCQActivity);
        StartApp.picture(quiz, "word-bank-quiz");
        assertTrue(StartApp.visibleTexts(quiz).toString(), StartApp.visibleTexts(quiz).containsAll(List.of("big", "large", "बड़ा")));
        back(levels, quiz);

        Activity series = tapAll(tab, "Test 1", "Test Series", "Vocab Test Series 1");
        StartApp.tap(series.getWindow().getDecorView(), "Test 1");
        Activity test = StartApp.follow(series);
        assertTrue(StartApp.visibleTexts(test).toString(), StartApp.visibleTexts(test).containsAll(List.of("brave", "fearless", "निडर")));
        // No option or question is shown as the text "null".
        assertFalse(StartApp.visibleTexts(test).contains("null"));
    }
}
