/*
 * Exercises the study-material store, the practice tab, and the flash-card and quiz screens
 * against the stub back end started once in the @BeforeClass method. Before each test the install
 * folder is set to the app's files folder, where downloaded material files land. The screens work
 * in the background, so waitFor repeatedly sleeps and advances the main looper until a condition
 * holds, and fails if it never does. Store materials are looked up by string id: "201" is the free
 * flash-card set, "202" the premium quiz and "203" the free quiz. Some tests build a screen from a
 * hand-made intent or a bare host activity instead of going through the store, and database rows a
 * test adds are deleted in finally so later lookups still find the server's materials first.
 */
package com.norleto.dictionary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import NorleTo.Dictionary.R;

import com.norleto.dictionary.StartApp;
import com.norleto.dictionary.application.DictApp;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.constants.EventBusConstants;
import com.norleto.dictionary.database.NorletoStoreDatabase;
import com.norleto.dictionary.database.OfflineDatabaseFileManager;
import com.norleto.dictionary.datamodel.QuizQuestion;
import com.norleto.dictionary.entity.Materials;
import com.norleto.dictionary.fragments.LearningGamesFragment;
import com.norleto.dictionary.fragments.PracticeFragment;
import com.norleto.dictionary.fragments.ToolsFragment;
import com.norleto.dictionary.presenter.CommonPresenterForEventBus;
import com.norleto.dictionary.presenter.UserLoginEvent;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Study-material store (job 29): the materials come from the back end's store.json, a free one is
 * added to practice and opened as flash cards (its file downloaded), a premium one asks for
 * premium.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * The application of the current test; every store and account helper below is given this
     * context.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private String installDir;

    /** The app reads the server setting when it starts: before the first test's application is made. */
    @BeforeClass
    public static void server() throws Exception {
        StartApp.server();
    }

    @Before
    public void setUpDone() {
        // The install folder the first-run setup (AppSetUpActivity) chooses.
        installDir = app.getFilesDir().getAbsolutePath();
        // The files the tests check for (see the flash-card test) are looked for under this
        // folder.
        OfflineDatabaseFileManager.SetInstallDirSettings(app, installDir);
    }

    /** Lets the background work of the screens finish (up to thirty seconds). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each pass sleeps 50 ms of real time and moves the looper's clock on by 100 ms, so
        // delayed posts fire as well as background results: 600 passes give the thirty seconds.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checked once more so a timeout fails the test instead of letting it go on with
        // unfinished work.
        assertTrue(done.getAsBoolean());
    }

    private Activity store() throws Exception {
        Activity store = StartApp.launch(new Intent(app, StorePreviewActivity.class));
        // The premium quiz's title showing is taken as the sign that the server's list has
        // arrived.
        waitFor(() -> StartApp.visibleTexts(store).contains("Phrasal Verbs Quiz"));
        return store;
    }

    @Test
    public void theServersMaterialsAreListedAndAFreeOneIsAddedAndOpenedAsFlashCards() throws Exception {
        Activity store = store();
        assertTrue(StartApp.visibleTexts(store).contains("Common English Idioms"));

        // The first click on a free material adds it to practice without opening it.
        VocabBuilderTest.click(store, "Common English Idioms");
        assertEquals("Common English Idioms Successfully Added to Practice", ShadowToast.getTextOfLatestToast());
        assertTrue(DictCommon.isStoreMaterialAdded(app, "201"));
        assertEquals("201", DictCommon.getFlashCardMaterial(app).get(0).getId());

        // A signed-in user opens the added material's flash cards.
        AppAccountManager.setLoginStatus(app, GoogleApiConstants.LOGIN_STATUS_SUCCESS);
        // A second click on the now added material opens it for a signed-in user.
        VocabBuilderTest.click(store, "Common English Idioms");
        Activity cards = StartApp.follow(store);
        assertTrue(cards instanceof FlashCardActivity);
        ViewPager pager = cards.findViewById(R.id.viewPager_flashcard);
        waitFor(() -> pager.getAdapter() != null);
        // The stub server's material 201 holds three cards.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(pager.isShown() && !cards.findViewById(R.id.vertical_listview).isShown()); // the cards, not the list
        // in the list of its cards, a tapped word opens its card
        StartApp.touch(cards.findViewById(R.id.list_icon));
        // Tapping a word in the list switches back to the pager at that word's index: here 1, the
        // second card.
        StartApp.tap(cards.getWindow().getDecorView(), "Once in a blue moon");
        assertTrue(pager.isShown());
        assertEquals(1, pager.getCurrentItem());
        // The file name is built from the stored material with a ".json" suffix; its existence
        // shows the content was downloaded.
        assertTrue(new File(installDir + DictCommon.getStoreFileName(DictCommon.getStoreMaterialById(app, "201"), ".json")).exists());
    }

    @Test
    public void anAddedQuizOpensItsTestsFromTheDownloadedFile() throws Exception {
        Activity store = store();
        // the quiz is the second card: a swipe brings it in
        QuizChallengeTest.swipeLeft(store.findViewById(R.id.viewPager_quiz));
        // As with the flash cards, the first click adds the quiz and the second one opens it.
        VocabBuilderTest.click(store, "Synonyms Quiz");
        assertTrue(DictCommon.isStoreMaterialAdded(app, "203"));
        assertEquals("203", DictCommon.getQuizCardMaterial(app).get(0).getId());

        // the added quiz stays in front
        VocabBuilderTest.click(store, "Synonyms Quiz");
        Activity tests = StartApp.follow(store);
        assertTrue(tests instanceof QuizTestLevelActivity);
        RecyclerView list = tests.findViewById(R.id.my_recycler_view);
        waitFor(() -> list.getAdapter() != null);
        // The downloaded quiz holds a single test level.
        assertEquals(1, list.getAdapter().getItemCount());
        VocabBuilderTest.click(tests, "Test 1");
        Activity quiz = StartApp.follow(tests);
        assertTrue(quiz instanceof QuizMCQActivity);
        // On failure the message lists the texts on screen.
        assertTrue(StartApp.visibleTexts(quiz).toString(), StartApp.visibleTexts(quiz).containsAll(java.util.List.of("happy", "glad")));
        // The right option (of its only question) ends the test with one right answer.
        VocabBuilderTest.click(quiz, "glad");
        // Each follow call lets time pass, tried up to five times, until the result screen with
        // "Try Again" shows.
        for (int i = 0; i < 5 && !StartApp.visibleTexts(quiz).contains("Try Again"); i++) StartApp.follow(quiz); // a second's pause
        assertTrue(StartApp.visibleTexts(quiz).toString(), StartApp.visibleTexts(quiz).contains("1"));
    }

    /** A quiz question whose first option is the right one; a null fourth option leaves three. */
    private static QuizQuestion question(String word, String one, String two, String three, String four) {
        QuizQuestion question = new QuizQuestion();
        question.setWord(word);
        question.setOption_one(one);
        question.setOption_two(two);
        question.setOption_three(three);
        question.setOption_four(four);
        // The first option is made the right answer, which the tests click to move on.
        question.setWord_correct_option(one);
        return question;
    }

    /** A quiz level's test as its level list opens it. */
    private Activity quiz(QuizQuestion... questions) throws Exception {
        // The extras "stage" and "wordlist" are passed as the level list passes them, so the quiz
        // can be opened directly.
        return StartApp.launch(new Intent(app, QuizMCQActivity.class).putExtra("stage", "Test 1")
                .putParcelableArrayListExtra("wordlist", new ArrayList<>(List.of(questions))));
    }

    @Test
    public void aQuestionWithFourOptionsAfterOneWithThreeShowsItsFourth() throws Exception {
        Activity quiz = quiz(question("happy", "glad", "sad", "angry", null),
                question("big", "large", "small", "slow", "cold"));
        // The first question has only three options, so the fourth, "cold", is not on screen yet.
        assertFalse(StartApp.visibleTexts(quiz).contains("cold"));
        VocabBuilderTest.click(quiz, "glad");
        // Waits for the second question's first option before checking that its fourth is shown
        // too.
        waitFor(() -> StartApp.visibleTexts(quiz).contains("large"));
        assertTrue(StartApp.visibleTexts(quiz).toString(), StartApp.visibleTexts(quiz).contains("cold"));
    }

    @Test
    public void theVocabHomeMenuItemClosesTheQuiz() throws Exception {
        Activity quiz = quiz(question("big", "large", "small", "slow", "cold"));
        // The menu item closes the quiz with RESULT_OK for the screen that opened it.
        StartApp.menuItem(quiz, "Vocab home");
        assertTrue(quiz.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(quiz).getResultCode());
    }

    @Test
    public void aPremiumMaterialSendsANonPremiumUserToPremium() throws Exception {
        Activity store = store();
        // A non-premium user clicking a premium material gets an offer dialog instead of the
        // material.
        VocabBuilderTest.click(store, "Phrasal Verbs Quiz");

        assertFalse(DictCommon.isStoreMaterialAdded(app, "202"));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        StartApp.tap(offer.getWindow().getDecorView(), "Upgrade to premium");
        // Looked up on the application's shadow, which records the next activity started anywhere
        // in the app.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aNewVersionReplacesTheStoredMaterialAndDropsItsOldFile() throws Exception {
        // When the material is not stored yet, opening the store fetches the server's list.
        Materials material = DictCommon.getStoreMaterialById(app, "201");
        if (material == null) {
            store();
            material = DictCommon.getStoreMaterialById(app, "201");
        }
        File content = new File(installDir + DictCommon.getStoreFileName(material, ".json"));
        // A file is made at the old version's path so its removal can be seen.
        content.getParentFile().mkdirs();
        assertTrue(content.exists() || content.createNewFile());

        // The assertions below show that, given a newer version, isStoreMaterialExisted still
        // reports true, deletes the old file and stores the new version.
        material.setVersion("2");
        assertTrue(DictCommon.isStoreMaterialExisted(app, material));
        assertFalse(content.exists());
        assertEquals("2", DictCommon.getStoreMaterialById(app, "201").getVersion());
    }

    @Test
    public void aFailedDownloadLeavesNoFile() throws Exception {
        StartApp.launch(new Intent(app, StorePreviewActivity.class));
        // The same server setting the app reads.
        String server = System.getProperty(DictApp.SERVER_SETTING);

        // The stub server holds no file 999, so the download reports false and must leave no
        // partial file behind.
        assertFalse(DictCommon.HttpDownloadFile(app, "/store_999.zip", server + "store/files/999.zip", installDir));
        assertFalse(new File(installDir, "store_999.zip").exists());
    }

    /** The practice tab on a host of its own, as the main screen's pager holds it. */
    private static ActivityController<AppCompatActivity> practiceTab(PracticeFragment tab) {
        // A bare AppCompatActivity hosts the tab; commitNow attaches it at once, so its views
        // exist when this returns.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return host;
    }

    @Test
    public void thePracticeTabKeepsItsSyncedTotalsWhenAMaterialIsAdded() throws Exception {
        PracticeFragment tab = PracticeFragment.newInstance();
        ActivityController<AppCompatActivity> host = practiceTab(tab);
        TextView flashCards = tab.getView().findViewById(R.id.flashcards_count);
        TextView quizzes = tab.getView().findViewById(R.id.quizcards_count);
        // never synced: the tab's list comes from the back end's store
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The totals are read once the loading dialog has closed, after the store's list was
        // loaded.
        String[] totals = {flashCards.getText().toString(), quizzes.getText().toString()};
        // A quiz total other than zero shows the list really arrived.
        assertFalse(totals[1], totals[1].equals("Total - 0"));

        // a material added elsewhere rebuilds the tab's cards
        EventBus.getDefault().post(EventBusConstants.PRACTICE_MATERIAL_ADDED);
        // The added-material event must not reset the totals the sync gave.
        assertEquals(totals[0], flashCards.getText().toString());
        assertEquals(totals[1], quizzes.getText().toString());
        // Ends the host's lifecycle so the tab is torn down.
        host.pause().stop().destroy();
    }

    @Test
    public void thePracticeTabsLoadingDialogClosesWithTheTab() throws Exception {
        ActivityController<AppCompatActivity> host = practiceTab(PracticeFragment.newInstance());
        // The tab shows its loading dialog as soon as it is attached.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // the user leaves before the store's list has come
        host.pause().stop().destroy();
        // Destroying the host must dismiss the dialog with it.
        assertFalse(loading.isShowing());
        // The preference shows the sync went on to finish after the tab was gone.
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app).contains("store_sync_date"));
        Thread.sleep(200);
        // Late callbacks then run against the destroyed tab; the test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idle(); // the list arrives
    }

    @Test
    public void tabsThatLeaveBeforeTheirRemoteConfigFetchEndsAreLeftAlone() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Each of the three tabs is attached and removed at once, so their remote-config fetches
        // end after they are gone.
        for (Fragment tab : List.of(PracticeFragment.newInstance(), ToolsFragment.newInstance(), LearningGamesFragment.newInstance())) {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            // the user moves on before the fetch has ended
            host.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        }
        // a later fetch ends after theirs (no Firebase server answers here: each fails)
        Task<Boolean> fetch = FirebaseRemoteConfig.getInstance().fetchAndActivate();
        // Waits for a separate fetch, then runs whatever callbacks are left; as above, nothing
        // must throw.
        waitFor(fetch::isComplete);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen: the sets' grid shows more than one
    public void aSetChosenBeforeLoggingInOpensOnceTheUserHasLoggedIn() throws Exception {
        // Two free flash-card sets are inserted and then updated by id.
        for (String[] set : new String[][]{{"301", "Beginner"}, {"302", "Idioms and Phrases"}}) {
            Materials material = new Materials();
            material.setId(set[0]);
            material.setTitle(set[1]);
            material.setType("FLASH_CARD");
            material.setAvailable_as("FREE");
            material.setDescription_hindi("");
            DictCommon.insertStoreMaterial(material, app);
            DictCommon.updateStoreMaterial(app, Integer.parseInt(set[0]));
        }
        try {
            // The second set is chosen, which the phone-sized screen lets the grid show.
            Materials second = DictCommon.getFlashCardMaterial(app).get(1);
            Activity sets = StartApp.launch(new Intent(app, FlashCardPreviewActivity.class));
            StartApp.tap(sets, second.getTitle());
            assertTrue(ShadowDialog.getLatestDialog().isShowing()); // log in first

            // The login event makes the screen open the set that was chosen while logged out.
            EventBus.getDefault().post(new UserLoginEvent(true));
            Intent cards = shadowOf(sets).getNextStartedActivity();
            assertEquals(FlashCardActivity.class.getName(), cards.getComponent().getClassName());
            // The set is passed to the cards screen as the material_data extra.
            assertEquals(second.getId(), cards.<Materials>getParcelableExtra("material_data").getId());
        } finally {
            // Removes the two rows so later tests that take the first flash-card material still
            // get the server's.
            NorletoStoreDatabase.getDatabase(app).getWritableDatabase().delete("storematerial", "id in (301, 302)", null);
        }
    }

    @Test
    public void aMaterialIdTheStoreDoesNotHoldClosesItsScreen() {
        // No store material has id 999, so the screen finishes during create.
        Activity screen = Robolectric.buildActivity(PaymentFlowActivity.class,
                new Intent(app, PaymentFlowActivity.class).putExtra("material_id", "999")).create().get();
        assertTrue(screen.isFinishing());
    }

    /** Hears the answers to the account syncs. */
    public static class Syncs {
        /**
         * EventBus finds the public onEvent method by reflection and calls it for each answer
         * posted.
         */
        public final List<CommonPresenterForEventBus> answers = new ArrayList<>();

        public void onEvent(CommonPresenterForEventBus answer) {
            answers.add(answer);
        }
    }

    @Test
    public void aSavedMobileNumberOfALoggedInUserIsSyncedWhileOnline() throws Exception {
        // a premium material for a user who is not premium: the number's is the only sync
        if (DictCommon.getStoreMaterialById(app, "202") == null) store();
        // Marked as signed in so that saving the number leads to a sync.
        AppAccountManager.setLoginStatus(app, GoogleApiConstants.LOGIN_STATUS_SUCCESS);
        PaymentFlowActivity screen = Robolectric.buildActivity(PaymentFlowActivity.class,
                new Intent(app, PaymentFlowActivity.class).putExtra("material_id", "202")).setup().get();
        Syncs syncs = new Syncs();
        // Registered before the result is delivered so the answer cannot be missed.
        EventBus.getDefault().register(syncs);
        try {
            // the phone-number screen's result
            screen.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("PHONENUMBERSAVE", "9876543210"));
            // The sync answers in the background; this waits for the first answer to be posted.
            waitFor(() -> !syncs.answers.isEmpty());
            assertEquals(1, syncs.answers.get(0).error); // answered by the server
        } finally {
            // Unregistered in finally so later posts never reach this listener.
            EventBus.getDefault().unregister(syncs);
        }
    }
}
