/*
 * Drives the language tool screens through their UI against a local stub server: spell check,
 * pronunciation, translation, the tools tab's grid, the word scanner and its result screen, and
 * the configuration screen's dictionary download. Most tools are opened straight from their intent
 * by openTool, and the Screens and StartApp helpers do the waiting, tapping by label and touching.
 * Host parts that Robolectric lacks are set up by hand before use: a speech recogniser, a gallery
 * app and ML Kit's init provider. The scanner test and the download test both close the open
 * offline databases first. The scanner test then unpacks the bundled dictionary with
 * unpackDictionary, because meanings are looked up in it.
 */
package com.norleto.dictionary.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.mlkit.common.internal.MlKitInitProvider;
import com.norleto.dictionary.StartApp;
import com.norleto.dictionary.application.DictApp;
import com.norleto.dictionary.stubserver.StubServer;
import com.norleto.dictionary.activity.AccountTest;
import com.norleto.dictionary.activity.ConfigureAppActivity;
import com.norleto.dictionary.activity.DictionaryMainActivity;
import com.norleto.dictionary.activity.PronunciationActivity;
import com.norleto.dictionary.activity.SpellCheckActivity;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.database.OfflineDatabaseFileManager;
import com.norleto.dictionary.database.OfflineDatabaseSetupManager;
import com.norleto.dictionary.fragments.ToolsFragment;
import com.norleto.dictionary.helpers.OfflineZipDecompress;
import com.norleto.dictionary.ocrModified.OCRMainActivity;
import com.norleto.dictionary.ocrModified.ScanResultActivity;
import com.norleto.dictionary.translateText.TranslatorMainActivity;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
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

/** The language tools, each from the intent that opens it. */
@RunWith(RobolectricTestRunner.class)
public class LanguageToolsTest {

    @BeforeClass
    public static void pointTheAppAtTheLocalServer() throws Exception {
        // The stub's address goes under DictApp.SERVER_SETTING as a system property, once, before
        // any test's application starts.
        System.setProperty(DictApp.SERVER_SETTING, StubServer.start());
    }

    /**
     * The tool's screen from the intent that the tools tab sends. (The main screen can't be shown
     * here yet: its home tab calls DictCommon.getLastThreeVocabTips, still native.)
     */
    private static Activity openTool(Class<? extends Activity> tool) throws Exception {
        // No extras are added, so each tool must start from its bare intent.
        return StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), tool));
    }

    private static List<String> listed(ListView list) {
        List<String> items = new ArrayList<>();
        // A null adapter gives an empty list instead of an exception. Items are compared by their
        // String.valueOf text.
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
        // The label is searched for inside fragment_content, so the button must sit in that
        // container.
        StartApp.tap(screen.findViewById(R.id.fragment_content), "Spell check");
        // Later checks rely on each new tap emptying result first. Otherwise waitFor would return
        // at once on the previous text.
        assertTrue(Screens.waitFor(() -> result.getText().length() > 0));
        // Three cases follow: a misspelling with suggestions, a correct word quoted with its case
        // kept, and a word with no suggestions.
        assertEquals("\"hapy\" is not spelt correctly. Did you mean:", result.getText().toString());
        assertEquals(List.of("happy"), listed(screen.findViewById(R.id.spell_check_suggestions)));

        ((EditText) screen.findViewById(R.id.spell_check_word)).setText("Water");
        StartApp.tap(screen.findViewById(R.id.fragment_content), "Spell check");
        assertTrue(Screens.waitFor(() -> result.getText().length() > 0));
        assertEquals("\"Water\" is spelt correctly.", result.getText().toString());

        ((EditText) screen.findViewById(R.id.spell_check_word)).setText("zzzzzzz");
        StartApp.tap(screen.findViewById(R.id.fragment_content), "Spell check");
        assertTrue(Screens.waitFor(() -> result.getText().length() > 0));
        assertEquals("\"zzzzzzz\" is not spelt correctly. No suggestions found.", result.getText().toString());
    }

    @Test
    public void pronunciationSaysWhetherTheSpokenWordWasRightIgnoringCaseAndBlanks() throws Exception {
        Activity screen = openTool(PronunciationActivity.class);
        assertTrue(screen instanceof PronunciationActivity);
        // A speech recogniser on the device (the host's, not the app's).
        ComponentName recogniser = new ComponentName("com.example.speech", "com.example.speech.Recognise");
        // Adding an activity with an ACTION_RECOGNIZE_SPEECH filter lets the Speak tap resolve to
        // a recogniser.
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(recogniser);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(recogniser,
                new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
        TextView result = screen.findViewById(R.id.pronunciation_result);
        ((EditText) screen.findViewById(R.id.pronunciation_word)).setText("brave");

        // The first answer is padded and capitalised, yet " Brave " still counts as "brave". The
        // second differs, so it is quoted back with a retry prompt.
        String[][] answers = {
                {" Brave ", "Well done! You pronounced \"brave\" correctly."},
                {"grave", "You said \"grave\". Listen to \"brave\" and try again."}};
        for (String[] answer : answers) {
            String spoken = answer[0];
            StartApp.tap(screen.getWindow().getDecorView(), "Speak");
            // Each Speak tap starts a new recognition for result. The test takes that request and
            // answers it with a one-item EXTRA_RESULTS list.
            Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
            ArrayList<String> heard = new ArrayList<>(List.of(spoken));
            shadowOf(screen).receiveResult(asked, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
            // As with spell check, this relies on the result text being emptied before each
            // answer.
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
        // With no Hindi model on the device, nothing is translated. A dialog offers the model
        // instead, and destText stays empty.
        StartApp.tap(screen.findViewById(R.id.translateBtnCard), "Translate");
        assertTrue(Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Hindi Language Model Not Found", shadowOf(dialog).getTitle().toString());
        assertEquals("", ((TextView) screen.findViewById(R.id.destText)).getText().toString());

        // Pasted text is translated too, into the result card, which stays shown.
        dialog.dismiss();
        ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("copied", "The river is wide"));
        // The paste button reads the clipboard's primary clip and translates it.
        StartApp.touch(screen.findViewById(R.id.srcPaste));
        // Waits until the latest dialog is a different one from the dismissed dialog.
        assertTrue(Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog));
        // The result card stays visible after the paste, and its Clear action is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.transition_card_dest).getVisibility());
        assertTrue(StartApp.visibleTexts(screen).contains("Clear"));
    }

    @Test
    public void theToolsTabOpensEachTool() throws Exception {
        // Starts from the launcher intent, as a device would.
        Activity main = StartApp.launch(StartApp.launcherIntent());
        StartApp.tap(main, "Tools");
        // The pager creates the tools fragment, and tools returns null until that fragment has a
        // view.
        assertTrue(Screens.waitFor(() -> tools(main) != null));
        GridView grid = tools(main).getView().findViewById(R.id.grid_view);
        StartApp.slide(main.findViewById(R.id.viewpager)); // the pager's frames, as a device draws them

        List<Class<?>> opened = new ArrayList<>();
        // Cells are touched in grid order, and the started activity is read right after each
        // touch. The expected list therefore fixes both the order and the count of three.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            StartApp.touch(grid.getChildAt(i));
            // getNextStartedActivity consumes the intent, so each round sees only the start made
            // by its own cell.
            opened.add(Class.forName(shadowOf(main).getNextStartedActivity().getComponent().getClassName()));
        }
        assertEquals(List.of(PronunciationActivity.class, SpellCheckActivity.class, OCRMainActivity.class), opened);
    }

    private static Fragment tools(Activity main) {
        for (Fragment fragment : ((DictionaryMainActivity) main).getSupportFragmentManager().getFragments()) {
            // A ToolsFragment that is added but has no view yet is skipped, which keeps the caller
            // waiting.
            if (fragment instanceof ToolsFragment && fragment.getView() != null) return fragment;
        }
        return null;
    }

    /**
     * GMS Vision's text recogniser is a native module that Google Play services loads on a device
     * (DynamiteModule); Robolectric has no Play services, so the recogniser is not operational and
     * finds no text in the picked image. The scan is run up to the result screen, and the result
     * screen is then tested with the words a recognised text gives.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured: a finger finds its word
    public void theWordScannerListsTheRecognisedWordsAndATappedWordShowsItsMeaning() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The result screen's meanings come from the offline dictionary, so it is unpacked first.
        unpackDictionary(app);
        Activity scanner = openTool(OCRMainActivity.class);
        StartApp.tap(scanner, "Gallery");
        // The waitFor result is not asserted here; the tap that follows fails on its own if the
        // button never appears.
        Screens.waitFor(() -> scanner.findViewById(R.id.btn_open_gallery) != null);
        // A gallery app on the device, and the picture of printed text picked in it.
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        // The filter matches the scanner's pick request: ACTION_PICK, an image MIME type and the
        // default category that implicit activity starts carry.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter images = new IntentFilter(Intent.ACTION_PICK);
        images.addDataType("image/*");
        images.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gallery, images);
        Uri picture = Uri.parse("content://com.example.gallery/images/1");
        // The content resolver hands back the PNG bytes of the line drawn by printedText for this
        // uri.
        shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(printedText("The house is happy")));

        StartApp.tap(scanner, "Open gallery");
        // (The camera modes asked for the camera permission before.)
        Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        while (!Intent.ACTION_PICK.equals(pick.getAction())) pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        // Returning the picture's uri as the data is what the gallery would answer.
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Screens.waitFor(() -> scanner.findViewById(R.id.ib_done).isShown());
        StartApp.touch(scanner.findViewById(R.id.ib_done));
        Intent scanned = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), scanned.getComponent().getClassName());
        // parsed_string is passed on even when no text was found, as an empty list.
        assertEquals(List.of(), scanned.getStringArrayListExtra("parsed_string"));

        // The words of a recognised line, as the scanner passes them on.
        Activity result = StartApp.launch(new Intent(app, ScanResultActivity.class)
                .putStringArrayListExtra("parsed_string", new ArrayList<>(List.of("The", "house,", "is", "happy."))));
        TextView words = result.findViewById(R.id.tv_result);
        // Each word is followed by six spaces, including the last word.
        assertEquals("The      house,      is      happy.      ", words.getText().toString());
        ClickableSpan[] taps = ((Spanned) words.getText()).getSpans(0, words.length(), ClickableSpan.class);
        // There is one ClickableSpan per word, and taps[1] is taken as the span of "house,".
        assertEquals(4, taps.length);
        // a finger on the word "house," (its centre on the text's line)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // a frame: laid out
        Spanned text = (Spanned) words.getText();
        android.text.Layout lines = words.getLayout();
        // The span's start and end offsets, and the line that holds the start.
        int from = text.getSpanStart(taps[1]), to = text.getSpanEnd(taps[1]), line = lines.getLineForOffset(from);
        int[] at = new int[2];
        words.getLocationInWindow(at);
        // x is the midpoint between the horizontal positions of the span's ends, shifted by the
        // view's window position and left padding. For example, ends at 120 and 240 px give 180
        // plus those offsets.
        float x = at[0] + words.getTotalPaddingLeft() + (lines.getPrimaryHorizontal(from) + lines.getPrimaryHorizontal(to)) / 2;
        // y is the middle of that line, between its top and bottom, shifted the same way.
        float y = at[1] + words.getTotalPaddingTop() + (lines.getLineTop(line) + lines.getLineBottom(line)) / 2f;
        StartApp.touchAt(words.getRootView(), x, y);
        // The touch opens the meaning panel. The word shown drops the comma, and the Hindi comes
        // from the unpacked dictionary.
        assertEquals(View.VISIBLE, result.findViewById(R.id.meaning).getVisibility());
        assertEquals("house", ((TextView) result.findViewById(R.id.word_copy_tx_1)).getText().toString());
        assertEquals("घर,मकान", ((TextView) result.findViewById(R.id.copy_result_tx_1)).getText().toString());
        StartApp.picture(result, "scan-result");
        // "See more" opens the word's meaning.
        StartApp.tap(result, "See more");
        // follow returns the activity that the result screen started.
        Activity meaning = StartApp.follow(result);
        assertTrue(StartApp.started.toString(), meaning instanceof com.norleto.dictionary.activity.SearchResultActivity);
        // Up to 30 rounds of a 100 ms sleep and 500 ms of looper time. The assertion after it
        // prints the visible texts if the Hindi word never shows.
        for (int i = 0; i < 30 && !Screens.shows(meaning, "मकान"); i++) {
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        assertTrue(StartApp.visibleTexts(meaning).toString(), Screens.shows(meaning, "मकान"));
    }

    private static byte[] printedText(String line) {
        // A 400 by 80 white bitmap gets the line in the default black paint at size 36, with its
        // baseline at y 50.
        Bitmap bitmap = Bitmap.createBitmap(400, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setTextSize(36);
        canvas.drawText(line, 10, 50, paint);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** What a start does while the dictionary is not unpacked (ConfigureActivity). */
    private static void unpackDictionary(Application app) throws Exception {
        // Closes both offline databases first, so no handle from an earlier test stays in use
        // while their files are written.
        DictCommon.tryCloseOfflineDb();
        DictCommon.tryCloseAdvanceOfflineDb();
        // The install directory is set to the app's private files directory before any file path
        // is derived.
        OfflineDatabaseFileManager.SetInstallDirSettings(app, app.getFilesDir().getAbsolutePath());
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Copies the bundled compressed asset to the LZMA path, decompresses it, then builds the
        // index. The assertion stops the test if indexing reports failure.
        OfflineDatabaseSetupManager.CopyAssetsDictDb(activity, "databases/hk.lzma", OfflineDatabaseFileManager.GetLzmaFilePath(activity));
        new OfflineZipDecompress(OfflineDatabaseFileManager.GetLzmaFilePath(activity), "", null).lzmaDecompress(activity);
        assertTrue(DictCommon.createIndexInOfflineDb(activity));
    }

    @Test
    public void theFullDictionaryDownloadsForAFreeUserAndSearchUsesItWhileTheLiteUpdateStaysPremium() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Closes both offline databases first, so no handle from an earlier test stays open during
        // the download.
        DictCommon.tryCloseOfflineDb();
        DictCommon.tryCloseAdvanceOfflineDb();
        // As Settings opens it ("configure app").
        Activity screen = openTool(ConfigureAppActivity.class);
        // The checks below assume a free user.
        assertFalse(DictCommon.isPremiumUser(app));
        // The permissions row opens the app's page in the system settings.
        StartApp.tap(screen.getWindow().getDecorView(), "App permissions");
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data uri is "package:" followed by this app's package name.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        StartApp.tap(screen.getWindow().getDecorView(), "Update the lite dictionary");
        AlertDialog premium = ShadowAlertDialog.getLatestAlertDialog();
        // For a free user, the lite update only brings up a "Premium" dialog, which is dismissed
        // before the next tap.
        assertEquals("Premium", shadowOf(premium).getTitle().toString());
        premium.dismiss();

        StartApp.tap(screen.getWindow().getDecorView(), "Download");
        // Confirms the download. Success shows as the remove button becoming visible.
        StartApp.tap(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "Yes");
        assertTrue(Screens.waitFor(() -> screen.findViewById(R.id.remove_btn).isShown()));
        // The full dictionary's database file now exists at its advance path, and the account
        // records it as downloaded.
        assertTrue(new File(OfflineDatabaseFileManager.GetSqlLiteAdvanceDatabaseFilePath(app)).exists());
        assertTrue(AppAccountManager.isFullDicDownloaded(app));
        // The download counts toward the limit of three in 30 days.
        assertEquals(1, AppAccountManager.GetAdvanceDatabaseStatus(app));

        // An offline lookup now adds the full dictionary's synonyms and antonyms.
        String found = DictCommon.localDbSearch("happy", app).blockingFirst();
        // The lookup returns JSON text. After the full download it holds both a synonym and an
        // antonym of the word, and the text is printed if it does not.
        assertTrue(found, found.contains("\"glad\"") && found.contains("\"sad\""));
    }
}
