/*
 * Drives the vocabulary builder in Robolectric the way a user would. The level list is launched, a
 * level's label is touched, and the activity it asked for is built by hand from the recorded
 * intent; the same is done for a stage to reach the multiple-choice screen. The helpers find a
 * shown label by its exact text, touch it and drain the main looper, so the click's work has run
 * before the next assertion. The tests then read stored counters, right counts, lock status and
 * the latest dialog through DictCommon, VocabularyTracker and Robolectric's shadows.
 */
package com.norleto.dictionary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import NorleTo.Dictionary.R;

import com.norleto.dictionary.StartApp;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.fragments.VocabMCqFragment;
import com.norleto.dictionary.helpers.VocabularyTracker;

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

/**
 * Vocabulary builder (job 27): levels, then a level's stages, then a stage's multiple choice, on
 * the bundled vocabulary database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class VocabBuilderTest {

    @BeforeClass
    public static void server() throws Exception {
        StartApp.server();
    }

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshDatabase() {
        // Each test has its own files; the app opens the vocabulary database again, as after
        // CleanConfigure unpacks a new one.
        DictCommon.vocabDb = null;
    }

    /** Touches the shown text (exactly that text) as a finger does. */
    static void click(Activity activity, String text) {
        // The search starts from the decor view, so it covers the whole window and not only the
        // content view.
        View view = find(activity.getWindow().getDecorView(), text);
        // The failure message lists every text on screen, which shows at once whether the wrong
        // screen is up.
        if (view == null) throw new AssertionError(activity.getClass().getSimpleName() + " shows no " + text + ": " + StartApp.visibleTexts(activity));
        StartApp.touch(view);
        // Drains the main looper so handlers and fragment transactions posted by the touch have
        // run before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in child order that returns the first shown TextView whose text matches
     * exactly, or null. isShown is false if the view or any ancestor is hidden, so off-screen
     * labels never match. contentEquals compares only characters, so styled text still matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Starts the activity the screen asked for, as the host would. */
    private ActivityController<? extends Activity> next() throws Exception {
        // Robolectric records started activities instead of launching them; this takes the oldest
        // one not yet taken. If none was started, the intent is null and the next line throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The class is loaded from the intent's own component, so the built activity is the one
        // the screen asked for and gets the same extras.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, post-create, resume and becoming
        // visible.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private Activity stageOne() throws Exception {
        // Beginner level, then its first stage; the multiple-choice activity is returned.
        Activity levels = StartApp.launch(new Intent(app, VocabBuilderLevelActivity.class));
        click(levels, "Beginner");
        Activity stages = next().get();
        click(stages, "Practise 1");
        return next().get();
    }

    /** Touches the option whose text is the given meaning. */
    private static void choose(Activity mcq, String option) {
        click(mcq, option);
    }

    private void answer(Activity mcq, String option) {
        // Picks the option, then Next moves on to the following word.
        choose(mcq, option);
        click(mcq, "Next");
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aStagesAnswersAndItsRightCountAreStored() throws Exception {
        Activity levels = StartApp.launch(new Intent(app, VocabBuilderLevelActivity.class));
        // Before any answer the level list shows Beginner with a 0/2 label.
        assertTrue(StartApp.visibleTexts(levels).containsAll(java.util.List.of("Beginner", "0/2")));
        click(levels, "Beginner");
        ActivityController<? extends Activity> stagesController = next();
        assertTrue(StartApp.visibleTexts(stagesController.get()).containsAll(java.util.List.of("Practise 1", "00/3", "Practise 2")));

        click(stagesController.get(), "Practise 1");
        ActivityController<? extends Activity> mcq = next();
        assertTrue(StartApp.visibleTexts(mcq.get()).contains("brave"));
        // "courageous" is the right meaning of "brave", as the counters below confirm.
        choose(mcq.get(), "courageous");
        // The word's page shows the English example as English and the Hindi as Hindi.
        assertEquals(java.util.List.of("He was brave in the storm.", "वह तूफ़ान में साहसी था।"), java.util.List.of(
                ((TextView) mcq.get().findViewById(R.id.english_example)).getText().toString(),
                ((TextView) mcq.get().findViewById(R.id.hindi_example)).getText().toString()));
        StartApp.picture(mcq.get(), "vocab-word-details");
        click(mcq.get(), "Next");
        assertTrue(StartApp.visibleTexts(mcq.get()).contains("rapid"));
        // "clear" is a wrong pick for "rapid", which word 2's wrong counter records.
        choose(mcq.get(), "clear");

        // The counters are read straight from the word rows of the vocabulary database.
        assertEquals(1, DictCommon.getWordDataById(app, "1").getCorrect_counter());
        assertEquals(0, DictCommon.getWordDataById(app, "1").getWrong_counter());
        assertEquals(2, DictCommon.getWordDataById(app, "2").getWrong_counter());
        // The multiple-choice screen goes through pause, stop and destroy, as when the user leaves
        // it, before the stage's right count is read.
        mcq.pause().stop().destroy();
        assertEquals(1, DictCommon.getRightCountForQuestions(app, "Beginner", "Practise 1"));

        // Pausing and resuming the stage list makes it show the stored progress again: "00/3"
        // before, "01/3" after the single right answer.
        stagesController.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StartApp.visibleTexts(stagesController.get()).toString(), StartApp.visibleTexts(stagesController.get()).contains("01/3"));
    }

    @Test
    public void aCompletedStageUnlocksTheNextOneWhichContinues() throws Exception {
        Activity mcq = stageOne();
        answer(mcq, "courageous");
        answer(mcq, "fast");
        answer(mcq, "very old");

        // Three right answers finish the three-word stage.
        assertTrue(StartApp.visibleTexts(mcq).contains("Practise 1 Completed !"));
        // The stored lock status is compared for both stages of the level: 1 for the finished
        // stage, 0 for the next.
        assertEquals(1, VocabularyTracker.getLockStatusForStage(app, 1, "Beginner"));
        assertEquals(0, VocabularyTracker.getLockStatusForStage(app, 2, "Beginner"));

        // Continue stays in the same activity; the next stage's first word, "fragile", is asked.
        click(mcq, "Continue");
        assertTrue(StartApp.visibleTexts(mcq).contains("fragile"));
    }

    @Test
    public void tryingAStageAgainClearsItsAnswers() throws Exception {
        Activity mcq = stageOne();
        answer(mcq, "courageous");
        answer(mcq, "fast");
        answer(mcq, "very old");

        // Try Again resets word 1's right counter to 0 and starts the stage again at "brave".
        click(mcq, "Try Again");
        assertEquals(0, DictCommon.getWordDataById(app, "1").getCorrect_counter());
        assertTrue(StartApp.visibleTexts(mcq).contains("brave"));
    }

    @Test
    public void inReviewTheOnlyPendingWrongWordIsAskedAgainWhenNoWordIsLearned() throws Exception {
        Activity mcq = stageOne();
        // "plentiful" is a wrong pick for "brave", so "brave" is left as a pending wrong word.
        choose(mcq, "plentiful");
        // Past the stage's three new words, "brave" is the only word pending and none is learned.
        VocabMCqFragment review = VocabMCqFragment.newInstance("Beginner", "Practise 1", 3);
        ((FragmentActivity) mcq).getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, review).commitNow();
        // The review fragment's word field shows the only pending word.
        assertEquals("brave", review.word.getText().toString());

        // The next question of the review is the same word again.
        assertEquals("brave", review.getNextWord());
        // The options shown again include the right meaning of "brave".
        assertTrue(StartApp.visibleTexts(mcq).contains("courageous"));
    }

    @Test
    public void theVocabHomeMenuItemClosesTheStage() throws Exception {
        Activity mcq = stageOne();
        // The menu item finishes the stage screen with RESULT_OK for the screen that started it.
        StartApp.menuItem(mcq, "Vocab home");
        assertTrue(mcq.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(mcq).getResultCode());
    }

    @Test
    public void theExpertLevelAsksANonPremiumUserForPremium() throws Exception {
        Activity levels = StartApp.launch(new Intent(app, VocabBuilderLevelActivity.class));
        ((RecyclerView) levels.findViewById(R.id.my_recycler_view)).scrollToPosition(3);
        // Idling lets the scroll's layout pass run, so the EXPERT row exists and is shown before
        // it is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        click(levels, "EXPERT");

        // No activity is started for a non-premium user; the Premium dialog is shown instead.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Premium", shadowOf(dialog).getTitle().toString());
    }
}
