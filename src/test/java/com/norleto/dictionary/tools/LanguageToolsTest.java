package com.norleto.dictionary.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.mlkit.common.internal.MlKitInitProvider;
import com.norleto.dictionary.StartApp;
import com.norleto.dictionary.application.DictApp;
import com.norleto.dictionary.stubserver.StubServer;
import com.norleto.dictionary.activity.PronunciationActivity;
import com.norleto.dictionary.activity.SpellCheckActivity;
import com.norleto.dictionary.translateText.TranslatorMainActivity;

import java.util.ArrayList;
import java.util.List;

import NorleTo.Dictionary.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The language tools (issue 10), each from the intent that opens it. */
@RunWith(RobolectricTestRunner.class)
public class LanguageToolsTest {

    @BeforeClass
    public static void pointTheAppAtTheLocalServer() throws Exception {
        System.setProperty(DictApp.SERVER_SETTING, StubServer.start());
    }

    /**
     * The tool's screen from the intent that the tools tab sends. (The main screen can't be shown
     * here yet: its home tab calls DictCommon.getLastThreeVocabTips, still native.)
     */
    private static Activity openTool(Class<? extends Activity> tool) throws Exception {
        return StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), tool));
    }

    private static List<String> listed(ListView list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            items.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return items;
    }

    @Test
    public void spellCheckListsTheServersSuggestionsForAMisspeltWord() throws Exception {
        Activity screen = openTool(SpellCheckActivity.class);
        assertTrue(screen instanceof SpellCheckActivity);
        TextView result = screen.findViewById(R.id.spell_check_result);

        ((EditText) screen.findViewById(R.id.spell_check_word)).setText("hapy");
        screen.findViewById(R.id.spell_check_button).performClick();
        assertTrue(Screens.waitFor(() -> result.getText().length() > 0));
        assertEquals("\"hapy\" is not spelt correctly. Did you mean:", result.getText().toString());
        assertEquals(List.of("happy"), listed(screen.findViewById(R.id.spell_check_suggestions)));

        ((EditText) screen.findViewById(R.id.spell_check_word)).setText("Water");
        screen.findViewById(R.id.spell_check_button).performClick();
        assertTrue(Screens.waitFor(() -> result.getText().length() > 0));
        assertEquals("\"Water\" is spelt correctly.", result.getText().toString());

        ((EditText) screen.findViewById(R.id.spell_check_word)).setText("zzzzzzz");
        screen.findViewById(R.id.spell_check_button).performClick();
        assertTrue(Screens.waitFor(() -> result.getText().length() > 0));
        assertEquals("\"zzzzzzz\" is not spelt correctly. No suggestions found.", result.getText().toString());
    }

    @Test
    public void pronunciationSaysWhetherTheSpokenWordWasRightIgnoringCaseAndBlanks() throws Exception {
        Activity screen = openTool(PronunciationActivity.class);
        assertTrue(screen instanceof PronunciationActivity);
        // A speech recogniser on the device (the host's, not the app's).
        ComponentName recogniser = new ComponentName("com.example.speech", "com.example.speech.Recognise");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(recogniser);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(recogniser,
                new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
        TextView result = screen.findViewById(R.id.pronunciation_result);
        ((EditText) screen.findViewById(R.id.pronunciation_word)).setText("brave");

        String[][] answers = {
                {" Brave ", "Well done! You pronounced \"brave\" correctly."},
                {"grave", "You said \"grave\". Listen to \"brave\" and try again."}};
        for (String[] answer : answers) {
            String spoken = answer[0];
            screen.findViewById(R.id.pronunciation_speak).performClick();
            Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
            ArrayList<String> heard = new ArrayList<>(List.of(spoken));
            shadowOf(screen).receiveResult(asked, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
            assertTrue(Screens.waitFor(() -> result.getText().length() > 0));
            assertEquals(answer[1], result.getText().toString());
        }
    }

    @Test
    public void translateWithoutAModelOffersTheModelDownload() throws Exception {
        // The host starts ML Kit's init provider with the app (Robolectric runs no provider itself).
        Robolectric.setupContentProvider(MlKitInitProvider.class, "NorleTo.Dictionary.mlkitinitprovider");
        Activity screen = openTool(TranslatorMainActivity.class);
        ((EditText) screen.findViewById(R.id.srcText)).setText("The house is near the river");
        screen.findViewById(R.id.translateBtn).performClick();
        assertTrue(Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Hindi Language Model Not Found", shadowOf(dialog).getTitle().toString());
        assertEquals("", ((TextView) screen.findViewById(R.id.destText)).getText().toString());
    }
}
