/*
 * Checks that the main screen starts the purpose question for a new user and not a second time.
 * Checks that the ticked answers are stored as a comma-joined string, handed to the main screen as
 * a list, and posted to the stub server as feedback. The server is started once for the class, and
 * its list of posted feedback is kept across tests, so each test counts only the posts it made
 * itself.
 */
package com.norleto.dictionary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.StartApp;
import com.norleto.dictionary.application.DictApp;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.stubserver.StubServer;

import NorleTo.Dictionary.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The purpose-of-use question: asked once by the main screen, its answer kept and posted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PurposeActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(DictApp.SERVER_SETTING, StubServer.start());
    }

    private static Intent nextStarted() {
        // Reads the application-wide queue of started activities; each call consumes the entry it
        // returns.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theMainScreenAsksANewUserOnce() {
        // Only create is run, which is enough for the main screen to start the purpose screen.
        Robolectric.buildActivity(DictionaryMainActivity.class).create();
        Intent asked = nextStarted();
        assertEquals(PurposeActivity.class.getName(), asked.getComponent().getClassName());

        Robolectric.buildActivity(DictionaryMainActivity.class).create();
        // A second main screen on the same app data starts nothing.
        assertNull(nextStarted());
    }

    @Test
    public void theCheckedPurposesAreKeptPostedAndTheMainScreenFollows() throws Exception {
        // The server keeps what earlier tests posted: only this test's posts count.
        int earlier = StubServer.postedFeedback().size();
        PurposeActivity screen = Robolectric.buildActivity(PurposeActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        // The list offers 8 answers.
        assertEquals(8, list.getAdapter().getItemCount());

        // Nothing checked: the screen stays and nothing is kept.
        View root = screen.getWindow().getDecorView();
        StartApp.tap(root, "Continue");
        assertNull(nextStarted());
        // With nothing ticked, the stored purpose stays an empty string.
        assertEquals("", AppAccountManager.getUsingPurpose(screen));

        // The user ticks the third answer, then the first, beside their texts.
        String[] answers = screen.getResources().getStringArray(R.array.english_choose_text_option);
        for (int answer : new int[]{2, 0}) {
            // Finds the answer's text, goes up to its row, and touches that row's checkbox.
            StartApp.touch(((View) StartApp.find(root, answers[answer]).getParent()).findViewById(R.id.checkbox));
        }
        StartApp.tap(root, "Continue");

        // The stored value joins the ticked answers' keys with commas.
        assertEquals("translation,eng_vocab", AppAccountManager.getUsingPurpose(screen));
        // The purpose screen's flag is off afterwards.
        assertFalse(DictCommon.getpurposeScreenVisibilitySecondTime(screen));
        Intent main = nextStarted();
        assertEquals(DictionaryMainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen receives the same keys as a list extra.
        assertEquals(Arrays.asList("translation", "eng_vocab"), main.getStringArrayListExtra("USER_PURPOSE_OPTIONS"));
        assertTrue(screen.isFinishing());

        Map<String, String> posted = null;
        // Polls for up to 50 rounds of about 100 ms for a feedback of the purpose type among the
        // posts made after this test began. If several match, the last one wins.
        for (int wait = 0; wait < 50 && posted == null; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Copies the server's list first, because the server may add to it while the loop
            // reads it.
            List<Map<String, String>> all = new java.util.ArrayList<>(StubServer.postedFeedback());
            for (Map<String, String> feedback : all.subList(earlier, all.size())) {
                if (GoogleApiConstants.APP_PURPOSE_FEEDBACK.equals(feedback.get("type"))) {
                    posted = feedback;
                }
            }
            Thread.sleep(100);
        }
        assertEquals("translation,eng_vocab", posted.get("feedback"));
    }
}
