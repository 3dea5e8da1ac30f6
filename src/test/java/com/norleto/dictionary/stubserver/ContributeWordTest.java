/*
 * Fills the contribute form, taps Submit and checks that the stub server recorded exactly one new
 * contribution carrying the form's fields. It then checks that a dialog appeared and that the form
 * was emptied. StubServer.start runs once, and its result is stored as the system property named
 * by DictApp.SERVER_SETTING before any test's application starts.
 */
package com.norleto.dictionary.stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.norleto.dictionary.StartApp;
import com.norleto.dictionary.activity.ContributeActivity;
import com.norleto.dictionary.application.DictApp;

import java.util.Map;

import NorleTo.Dictionary.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Contributing a word: the form's word reaches the server, which keeps it. */
@RunWith(RobolectricTestRunner.class)
public class ContributeWordTest {

    @BeforeClass
    public static void pointTheAppAtTheLocalServer() throws Exception {
        System.setProperty(DictApp.SERVER_SETTING, StubServer.start());
    }

    @Test
    public void aContributedWordReachesTheServer() throws Exception {
        Activity form = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), ContributeActivity.class));
        ((EditText) form.findViewById(R.id.english_word)).setText("river");
        ((EditText) form.findViewById(R.id.hindi_word)).setText("नदी");
        ((EditText) form.findViewById(R.id.english_word_example)).setText("The river is wide.");
        ((EditText) form.findViewById(R.id.hindi_word_example)).setText("नदी चौड़ी है।");
        ((EditText) form.findViewById(R.id.your_name)).setText("Ann Lee");
        ((EditText) form.findViewById(R.id.your_email)).setText("ann@example.org");
        // Counting first keeps the check valid even if earlier tests left contributions on the
        // shared running server.
        int before = StubServer.running.contributions.size();
        StartApp.tap(form.getWindow().getDecorView(), "Submit");

        // Polls for up to ten seconds in 100 ms steps. It only sleeps, because the server's list
        // grows from the request itself and not from main-looper work.
        for (int i = 0; i < 100 && StubServer.running.contributions.size() == before; i++) Thread.sleep(100);
        assertEquals(before + 1, StubServer.running.contributions.size());
        // Index before is the first contribution added after the count.
        Map<String, String> word = StubServer.running.contributions.get(before);
        assertEquals("river", word.get("eng_word"));
        assertEquals("नदी", word.get("hin_word"));
        assertEquals("नदी चौड़ी है।", word.get("hin_example"));
        assertEquals("ann@example.org", word.get("email"));
        // The answer's dialog appears through the main looper, so this loop idles it between
        // sleeps, for up to five seconds.
        for (int i = 0; i < 50 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Once the server has answered, the form is cleared for the next word.
        EditText english = form.findViewById(R.id.english_word);
        // Clearing the form follows the server's reply and may lag behind the dialog, so this uses
        // the same idle-and-sleep loop.
        for (int i = 0; i < 50 && english.length() > 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals("", english.getText().toString());
    }
}
