/*
 * Plays quiz challenges in Robolectric through Firebase realtime-database game sessions, Firebase
 * sign-in and push messages, against a stub server. Players are set up in the local user database
 * and the account manager, then QuizGameActivity screens are driven. Questions are answered by
 * matching the shown word against the correct meanings read from the local word data. After
 * polling with await, the tests check the result fragments, the answer review, the play history
 * and the screen that a type-100 push opens. Both players share one device, so raviJoins switches
 * the account name to the friend and back. A push token saved by registeredForPush is deleted
 * again after each test.
 */
package com.norleto.dictionary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.norleto.dictionary.StartApp;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.datamodel.QuizGamePlayHistory;
import com.norleto.dictionary.datamodel.VocabWordModel;
import com.norleto.dictionary.fragments.QuizGameFragment;
import com.norleto.dictionary.fragments.QuizResultFragment;
import com.norleto.dictionary.services.MyFirebaseMessagingService;
import com.norleto.dictionary.stubserver.StubServer;

import NorleTo.Dictionary.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A challenge played through one game session of the realtime database: the result the push
 * (type 100, "session_id") opens, and the play history it leaves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class QuizChallengeTest {

    @BeforeClass
    public static void server() throws Exception {
        // Sets up the server once for the whole class through StartApp.
        StartApp.server();
    }

    /** firebase-messaging's token store while a test keeps a push token in it. */
    private Object pushStore;

    @After
    public void signedOut() throws Exception {
        // Clears the local customer and the Firebase sign-in, so the next test starts with no
        // player signed in.
        DictCommon.GetLocalUserDatabase(RuntimeEnvironment.getApplication()).RemoveCustomerInfo();
        FirebaseAuth.getInstance().signOut();
        if (pushStore != null) {
            // Deletes the saved token with the same empty first argument and the same sender id
            // used to save it, so the next test's device does not look registered.
            call(pushStore, "deleteToken", "", sender());
        }
    }

    @Test
    public void finishedChallengeShowsTheScoresAndIsKeptInThePlayHistoryUntilDeleted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Signs in customer 7 locally before the session is read.
        DictCommon.GetLocalUserDatabase(app).insertUserInfoDb(7, "asha@example.com", "Asha");
        // what the two players' game screens left in the session: names and final scores
        DatabaseReference session = FirebaseDatabase.getInstance().getReference("game-sessions-v2").child("s1");
        // Seeds session s1 as both game screens would leave it: names and scores keyed by player
        // id. Customer 7 has 3 and player -2 has 2.
        session.child("name").child("7").setValue("Asha");
        session.child("name").child("-2").setValue("Ravi");
        session.child("score").child("-2").setValue(2);
        session.child("score").child("7").setValue(3);

        // A session_id in the intent makes the game screen open that session's result instead of
        // the options.
        QuizGameActivity game = Robolectric.buildActivity(QuizGameActivity.class,
                new Intent().putExtra("session_id", "s1")).setup().get();
        // Gives the database listeners about a second of real time, idling the looper after each
        // short sleep.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Customer 7 scored 3 against 2, so this player wins.
        assertTrue(StartApp.visibleTexts(game).toString(), StartApp.visibleTexts(game).contains("Congrats, You win"));

        ArrayList<QuizGamePlayHistory> history = DictCommon.getQuizGamePlayHistory(app);
        assertEquals(1, history.size());
        assertEquals("Ravi", history.get(0).getOpponent_name());
        // The history keeps scores as strings.
        assertEquals("3", history.get(0).getYour_score());
        assertEquals("2", history.get(0).getOpponent_score());
        // the challenge screen's Play History lists it
        QuizGameActivity options = Robolectric.buildActivity(QuizGameActivity.class, new Intent()).setup().get();
        StartApp.tap(options.getWindow().getDecorView(), "Play History");
        assertTrue(shown(options, com.norleto.dictionary.fragments.QuizGamePlayHistoryFragment.class) != null);
        assertTrue(StartApp.visibleTexts(options).toString(), StartApp.visibleTexts(options).toString().contains("Ravi"));

        // Deleting returns the number of rows removed, which is 1 here.
        assertEquals(1, DictCommon.deleteQuizGamePlayHistory(app, history.get(0).getId()));
        assertEquals(0, DictCommon.getQuizGamePlayHistory(app).size());
    }

    /** Lets the players' threads and the main looper run until done (twenty seconds at most). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Runs at most 800 rounds of 25 ms. Unlike PremiumTest's until, it does not fail on
        // timeout, so callers check the condition themselves afterwards.
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            // idle runs only the tasks already due and does not move the looper's clock.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T extends Fragment> T shown(QuizGameActivity game, Class<T> type) {
        for (Fragment fragment : game.getSupportFragmentManager().getFragments()) {
            // A fragment with no view is not on screen yet or any more, so it is skipped.
            if (type.isInstance(fragment) && fragment.getView() != null) return type.cast(fragment);
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Touches an option of the question on the player's screen, if one waits: the right one or a wrong one. */
    private static boolean answer(QuizGameActivity player, boolean right, Map<String, String> meanings) {
        QuizGameFragment game = shown(player, QuizGameFragment.class);
        // Returns false when no game is shown or when option one is disabled, which means no
        // question is waiting to be answered.
        if (game == null || !game.getView().findViewById(R.id.option_one).isEnabled()) return false;
        String word = text(game.getView(), R.id.word);
        int[] options = {R.id.option_one_txt, R.id.option_two_txt, R.id.option_three_txt, R.id.option_four_txt};
        for (int option : options) {
            // Picks the first option whose text equals the word's meaning when right is true, or
            // differs from it when right is false. A word missing from the map picks nothing. For
            // example, with right false, the first option whose text is not the meaning is
            // touched.
            if (meanings.get(word) != null && meanings.get(word).equals(text(game.getView(), option)) == right) {
                StartApp.touch(game.getView().findViewById(option));
                return true;
            }
        }
        return false;
    }

    /** A finger's swipe from right to left across the view, given to its window. */
    static void swipeLeft(View view) {
        // Coordinates are in window space because the events go to the root view.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long t = android.os.SystemClock.uptimeMillis();
        // Goes down at 90% of the width, then makes eight moves 10 ms apart, each 10% further
        // left, and lifts at 10% at 90 ms. For a view 400 wide at x 0, the finger goes 360, 320,
        // ..., 40.
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, at[0] + view.getWidth() * .9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, android.view.MotionEvent.ACTION_MOVE, at[0] + view.getWidth() * (.9f - .1f * i), y, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 90, android.view.MotionEvent.ACTION_UP, at[0] + view.getWidth() * .1f, y, 0));
        // Gives the pager's settle animation half a second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // the frames drawn meanwhile settle the scroll (the host draws none by itself)
        for (int i = 0; i < 2; i++) view.computeScroll();
    }

    /** The view is shown, with a size, inside its window. */
    private static boolean inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Holds when the view is shown, has a height, and its bottom edge lies within the root.
        // For example, a view at top 800 with height 100 fits a root 1900 high.
        return view.isShown() && view.getHeight() > 0 && at[1] + view.getHeight() <= view.getRootView().getHeight();
    }

    /** A device that registered for push before: firebase-messaging's own store holds its token, still fresh. */
    private void registeredForPush(Context app, String token) throws Exception {
        // Creating the instance first ensures the static store field has been set before it is
        // read.
        FirebaseMessaging.getInstance();
        // The token store is a private static field of FirebaseMessaging, so it is read through
        // reflection.
        Field store = FirebaseMessaging.class.getDeclaredField("store");
        store.setAccessible(true);
        pushStore = store.get(null);
        // Saves the token under an empty first argument and the sender id, tagged with the app's
        // current versionCode, so the saved token belongs to this very build.
        call(pushStore, "saveToken", "", sender(), token, "" + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
    }

    private static String sender() {
        // Takes the second colon-separated field of the Firebase application id. For an id shaped
        // like 1:123:android:abc, that field is 123.
        return FirebaseApp.getInstance().getOptions().getApplicationId().split(":")[1];
    }

    private static void call(Object target, String name, String... args) throws Exception {
        // Every parameter is typed as String, so the method is found by its name and the number of
        // arguments.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        // getDeclaredMethod looks only at the target's own class, not at inherited methods.
        Method method = target.getClass().getDeclaredMethod(name, types);
        method.setAccessible(true);
        method.invoke(target, (Object[]) args);
    }

    /** The games' question words by word. */
    private static Map<String, VocabWordModel> words(Context app) {
        Map<String, VocabWordModel> words = new HashMap<>();
        // Reads word ids 1 to 24 from the local word data and keys them by word text. A repeated
        // text keeps the last word read.
        for (int id = 1; id <= 24; id++) {
            VocabWordModel word = DictCommon.getWordDataById(app, "" + id);
            words.put(word.getWord(), word);
        }
        return words;
    }

    /** The right meaning of each word of the games' questions. */
    private static Map<String, String> meanings(Context app) {
        Map<String, String> meanings = new HashMap<>();
        words(app).forEach((text, word) -> meanings.put(text, word.getWord_correct_option()));
        return meanings;
    }

    @Test
    public void aStrangerChallengeAfterSigningInDealsEachOfItsTenQuestionsOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The server is started per test in addition to the class setup.
        StubServer.start();
        Map<String, String> meanings = meanings(app);
        DictCommon.GetLocalUserDatabase(app).insertUserInfoDb(8, "mina@example.com", "Mina");
        AppAccountManager.SetName(app, "Mina");
        AppAccountManager.setLoginStatus(app, GoogleApiConstants.LOGIN_STATUS_SUCCESS);
        // Signs in to Firebase with a custom token carrying the account's address and name.
        FirebaseAuth.getInstance().signInWithCustomToken("mina@example.com|Mina");

        QuizGameActivity mina = Robolectric.buildActivity(QuizGameActivity.class, new Intent()).setup().get();
        StartApp.tap(mina.getWindow().getDecorView(), "Play With Stranger");
        // No one else comes: the simulated opponent plays; Mina answers each question dealt.
        List<String> dealt = new ArrayList<>();
        await(() -> {
            QuizGameFragment game = shown(mina, QuizGameFragment.class);
            // Records a word only when a question with a non-empty word is waiting with its
            // options enabled.
            if (game != null && game.getView().findViewById(R.id.option_one).isEnabled() && !text(game.getView(), R.id.word).isEmpty()) {
                dealt.add(text(game.getView(), R.id.word));
            }
            answer(mina, true, meanings);
            // Moves the looper clock 1.6 s each round, so the game's timed steps go on between
            // answers.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
            return shown(mina, QuizResultFragment.class) != null;
        });
        // Ten records show that each dealt question appeared with enabled options in exactly one
        // round.
        assertEquals(dealt.toString(), 10, dealt.size());
    }

    @Test
    public void aFriendJoinsThroughTheInviteAndBothPlayersSeeTheSameScoresAndWinner() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        StubServer.start();
        Map<String, VocabWordModel> words = words(app);
        Map<String, String> meanings = meanings(app);
        String[] link = new String[1];
        ActivityController<QuizGameActivity> asha = ashaInvites(app, link);
        // The session id is the second dash-separated piece after the link's last slash. For a
        // link ending in /a-s9-b, that is s9.
        String session = link[0].substring(link[0].lastIndexOf('/') + 1).split("-")[1];
        // Back from the share sheet, she waits for her friend.
        asha.pause().resume();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The session's status turns busy when Ravi joins: Asha's options screen starts her game.
        QuizGameActivity ravi = raviJoins(app, link[0]);

        // Asha answers every question but her second rightly, Ravi none, until both see the result.
        int[] ashas = {0};
        await(() -> {
            if (answer(asha.get(), ashas[0] != 1, meanings)) ashas[0]++;
            answer(ravi, false, meanings);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
            QuizResultFragment first = shown(asha.get(), QuizResultFragment.class);
            QuizResultFragment second = shown(ravi, QuizResultFragment.class);
            // Both "Congrats, You win" and "You Lose" contain an "o", so this waits until each
            // screen's status text has been filled.
            return first != null && second != null && text(first.getView(), R.id.gameStatus).contains("o")
                    && text(second.getView(), R.id.gameStatus).contains("o");
        });
        View first = shown(asha.get(), QuizResultFragment.class).getView();
        View second = shown(ravi, QuizResultFragment.class).getView();
        String ashaScore = text(first, R.id.playerOneScore);
        String raviScore = text(second, R.id.playerOneScore);
        // The friend answered nothing rightly, so his own score is 0.
        assertEquals("0", raviScore);
        assertEquals("Congrats, You win", text(first, R.id.gameStatus));
        // Each screen shows the other player's score as player two, so both screens agree.
        assertEquals(raviScore, text(first, R.id.playerTwoScore));
        assertEquals("You Lose", text(second, R.id.gameStatus));
        assertEquals(ashaScore, text(second, R.id.playerTwoScore));

        // Asha reviews her answers: each page shows its own word, example and answers.
        StartApp.tap(first.getRootView(), "View Result");
        android.app.Activity review = StartApp.follow(asha.get());
        assertTrue(review + " " + StartApp.visibleTexts(asha.get()), review instanceof QuizGamePlayHistoryActivity);
        androidx.viewpager.widget.ViewPager pages = review.findViewById(R.id.questionAnsPager);
        // The pager's adapter is set only once the review's data has loaded.
        await(() -> pages.getAdapter() != null);
        List<String> answers = review.getIntent().getStringArrayListExtra("user_answer_list");
        java.util.Set<String> seen = new java.util.HashSet<>();
        boolean wrongSeen = false;
        for (int page = 0; page < pages.getAdapter().getCount(); page++) {
            // Each page after the first is reached by a real swipe, and the next line checks that
            // the swipe landed on it.
            if (page > 0) swipeLeft(pages);
            assertEquals(page, pages.getCurrentItem());
            // instantiateItem returns the fragment the pager already holds for that page.
            Fragment shown = (Fragment) pages.getAdapter().instantiateItem(pages, page);
            VocabWordModel word = words.get(text(shown.getView(), R.id.word));
            // A word seen twice would fail here, so each page shows its own question.
            assertTrue(seen.add(word.getWord()));
            TextView example = review.findViewById(R.id.english_example), right = review.findViewById(R.id.option_one_txt),
                    wrong = review.findViewById(R.id.option_two_txt);
            assertEquals(word.getEnglish_example(), example.getText().toString());
            assertEquals(word.getWord_correct_option(), right.getText().toString());
            assertTrue(StartApp.visibleTexts(review).toString(), inWindow(example) && inWindow(right));
            // a wrong answer (her second) is shown beside the right one on its own page only
            String given = answers.get(page);
            // An empty answer means the question was not answered. A page counts as wrong only
            // when an answer was given that differs from the correct meaning.
            boolean wrongPage = !given.isEmpty() && !given.equals(word.getWord_correct_option());
            assertEquals(wrongPage, wrong.isShown());
            if (wrongPage) assertTrue(inWindow(wrong) && given.equals(wrong.getText().toString()));
            wrongSeen |= wrongPage;
        }
        // At least one page showed a wrong answer, namely the inviter's second one.
        assertTrue(wrongSeen);

        // The push that tells Asha of the finished game opens the same result (Ravi, who scored
        // nothing, has no score in the session).
        RemoteMessage.Builder push = new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("message", "{\"notification_type\":100,\"title\":\"Quiz\",\"description\":\"Ravi played\",\"session_id\":\"" + session + "\"}");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(push.build());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The push is handled off the main thread, so the test waits for the notification to be
        // posted.
        await(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(session, tap.getStringExtra("session_id"));
        QuizGameActivity result = Robolectric.buildActivity(QuizGameActivity.class, tap).setup().get();
        // The result opened from the push shows the win and the inviter's score.
        await(() -> StartApp.visibleTexts(result).contains("Congrats, You win"));
        assertTrue(StartApp.visibleTexts(result).toString(), StartApp.visibleTexts(result).contains(ashaScore));
    }

    /**
     * Asha (customer 7), who signed in with FirebaseUI (its stand-in signs in the named account)
     * and whose device registered for push before, challenges a friend from the options screen:
     * the back end opens a session for her invite, and she shares its link (put in link[0]).
     */
    private ActivityController<QuizGameActivity> ashaInvites(Context app, String[] link) throws Exception {
        DictCommon.GetLocalUserDatabase(app).insertUserInfoDb(7, "asha@example.com", "Asha");
        AppAccountManager.SetName(app, "Asha");
        AppAccountManager.setLoginStatus(app, GoogleApiConstants.LOGIN_STATUS_SUCCESS);
        FirebaseAuth.getInstance().signInWithCustomToken("asha@example.com|Asha");
        // Saves a push token, so the device counts as already registered for push.
        registeredForPush(app, "fcm-asha");
        ActivityController<QuizGameActivity> asha = Robolectric.buildActivity(QuizGameActivity.class, new Intent()).setup();
        StartApp.tap(asha.get().getWindow().getDecorView(), "Play With Friend");
        Intent[] shared = new Intent[1];
        // The share chooser is started only after the back end has answered with the session.
        await(() -> (shared[0] = shadowOf(asha.get()).getNextStartedActivity()) != null);
        String text = shared[0].<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        link[0] = text.substring(text.indexOf("https://"));
        return asha;
    }

    /** Ravi, the second player on this device, opens the invite link; his screen once his game shows. */
    private static QuizGameActivity raviJoins(Context app, String link) throws InterruptedException {
        // Both players share this device's account settings, so the name is switched to the friend
        // while his screen opens.
        AppAccountManager.SetName(app, "Ravi");
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager checks that the manifest routes a browsable view
        // of the link to the game screen.
        ResolveInfo opener = app.getPackageManager().resolveActivity(open, 0);
        assertEquals(QuizGameActivity.class.getName(), opener.activityInfo.name);
        QuizGameActivity ravi = Robolectric.buildActivity(QuizGameActivity.class,
                open.setClassName(app, opener.activityInfo.name)).setup().get();
        // Waits until the friend's game is showing.
        await(() -> shown(ravi, QuizGameFragment.class) != null);
        // Switches the name back, so the inviter's screens keep using her own name.
        AppAccountManager.SetName(app, "Asha");
        return ravi;
    }

    @Test
    public void aFriendWhoJoinsAfterTheInviterPlayedFirstIsNamedOnHerBoardAndResultAndHerAnswersMatchTheQuestions() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        StubServer.start();
        Map<String, String> meanings = meanings(app);
        String[] link = new String[1];
        ActivityController<QuizGameActivity> asha = ashaInvites(app, link);
        // Back from the share sheet, Asha does not wait: she taps Play First and her game starts.
        asha.pause().resume();
        // Play First starts the inviter's game without waiting for the friend.
        StartApp.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Play First");
        await(() -> shown(asha.get(), QuizGameFragment.class) != null && !text(shown(asha.get(), QuizGameFragment.class).getView(), R.id.word).isEmpty());
        // Before the friend joins, the opponent label reads "Waiting".
        assertEquals("Waiting", text(shown(asha.get(), QuizGameFragment.class).getView(), R.id.player_second));

        // Ravi joins meanwhile; both answer every question until Asha sees her result.
        QuizGameActivity ravi = raviJoins(app, link[0]);
        List<String> opponents = new ArrayList<>();
        await(() -> {
            QuizGameFragment game = shown(asha.get(), QuizGameFragment.class);
            // Records the opponent label each round; by the end it must name the friend.
            if (game != null) opponents.add(text(game.getView(), R.id.player_second));
            answer(asha.get(), true, meanings);
            answer(ravi, false, meanings);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
            return shown(asha.get(), QuizResultFragment.class) != null;
        });
        assertEquals("Ravi", opponents.get(opponents.size() - 1));
        View result = shown(asha.get(), QuizResultFragment.class).getView();
        assertEquals("Ravi", text(result, R.id.playerTwoName));

        // Her review gets one answer for each question.
        StartApp.tap(result.getRootView(), "View Result");
        android.app.Activity review = StartApp.follow(asha.get());
        assertTrue(review instanceof QuizGamePlayHistoryActivity);
        // One answer is kept for each question id.
        assertEquals(review.getIntent().getStringArrayListExtra("question_id_list").size(),
                review.getIntent().getStringArrayListExtra("user_answer_list").size());
    }

    @Test
    public void theResultPushOfAnInviteTheInviterNeverPlayedOpensWithoutACrash() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        StubServer.start();
        Map<String, String> meanings = meanings(app);
        String[] link = new String[1];
        // Asha shares the invite and closes the game without playing.
        ashaInvites(app, link).pause().stop().destroy();
        String session = link[0].substring(link[0].lastIndexOf('/') + 1).split("-")[1];

        // Ravi opens it later and plays the whole game alone.
        QuizGameActivity ravi = raviJoins(app, link[0]);
        // The friend answers every question rightly until his result shows.
        await(() -> {
            answer(ravi, true, meanings);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
            return shown(ravi, QuizResultFragment.class) != null;
        });

        // The push that tells Asha that Ravi played; she taps it.
        RemoteMessage.Builder push = new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("message", "{\"notification_type\":100,\"title\":\"Quiz\",\"description\":\"Ravi played\",\"session_id\":\"" + session + "\"}");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(push.build());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        QuizGameActivity result = Robolectric.buildActivity(QuizGameActivity.class, tap).setup().get();
        // Gives the result screen a second of looper time to load the session before checking that
        // it neither finished nor was destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(!result.isFinishing() && !result.isDestroyed());
    }
}
