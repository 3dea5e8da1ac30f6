/*
 * Drives the account screens with Robolectric against the server that StartApp.server() starts
 * before the class's tests. await polls a condition while idling the main looper, so answers the
 * server posts to the main thread are delivered; sendCode and tapDrawerRow wrap the steps the
 * tests repeat. Robolectric does not run activities started for result, so the phone test builds
 * each one from the intent the screen before it started, and hands results back by hand: verify to
 * save, then save to the account page. Sign-in state is set through AppAccountManager and
 * CourseTest.signIn, and the sync test clears the local customer record afterwards.
 */
package com.norleto.dictionary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.norleto.dictionary.StartApp;
import com.norleto.dictionary.api.APIClient;
import com.norleto.dictionary.api.APIInterface;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.course.CourseTest;
import com.norleto.dictionary.application.DictApp;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.stubserver.StubServer;

import NorleTo.Dictionary.R;

import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The account page (job 42) of a signed-in user, its phone verification by the code the server
 * sends (job 43), log-out, and the terms screen of the drawer (job 45).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The Robolectric application, used as the context for intents, AppAccountManager and the
     * local user database.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.server();
    }

    /** Lets the server's answer reach the main thread, until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked once before any sleep, so a condition that already holds
        // returns at once.
        boolean held = condition.getAsBoolean();
        // At most 200 rounds of 25 ms, about five seconds of sleeping, each followed by running
        // whatever the main looper has queued.
        for (int i = 0; i < 200 && !held; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            held = condition.getAsBoolean();
        }
        // The latest toast goes into the failure message, since the app reports server errors
        // through toasts.
        assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), held);
    }

    /**
     * Reads the visible text of a view that must be a TextView; another view type throws
     * ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the code into the verify screen and sends it; returns the toast shown, if any. */
    private static void sendCode(VerifyPhoneNumberActivity verify, String code) {
        // Clearing earlier toasts lets a following await match only the toast this submission
        // produces.
        ShadowToast.reset();
        ((TextView) verify.findViewById(R.id.inputOtp)).setText(code);
        StartApp.tap(verify.getWindow().getDecorView(), "Verify");
    }

    @Test
    public void theAccountPageShowsTheServersSavedWordCountAfterItsSync() throws Exception {
        // Signs in customer 718, the same id the export below is stored under, so the page's sync
        // fetches these words.
        CourseTest.signIn(718);
        // Words the customer exported from another device are kept on the server.
        HashMap<String, String> export = new HashMap<>();
        export.put("customer_id", "718");
        export.put("Daily", "water,fire,road");
        // execute() runs the upload on the test thread, so the server holds the words before the
        // page is opened.
        APIClient.getClient().create(APIInterface.class).uploadSavedWordsSandy(export).execute();
        try {
            // The page as My dictionary's drawer row opens it.
            Activity page = StartApp.launch(new Intent(app, AccountSettingActivity.class));
            StartApp.menuItem(page, "Sync premium account");
            // The three comma-separated words water, fire and road give the count "3"; the sync
            // answer arrives asynchronously, hence the wait.
            await(() -> "3".equals(text(page, R.id.saved_word_count)));
            assertEquals("0", text(page, R.id.asked));
            // The saved words' row opens them in My dictionary.
            StartApp.tap(page.getWindow().getDecorView(), "Saved words");
            Activity saved = StartApp.follow(page);
            assertTrue(saved instanceof MyDictionaryActivity);
            // The default of -1 makes a missing extra fail the check instead of passing as tab 0.
            assertEquals(0, saved.getIntent().getIntExtra("account_tab_position", -1));
        } finally {
            // Runs even when an assertion fails, so the signed-in customer is removed from the
            // local user database.
            DictCommon.GetLocalUserDatabase(app).RemoveCustomerInfo();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void signedInUserVerifiesAPhoneWithTheServersCodeOnlyAndLogsOut() throws Exception {
        // Signs in through the stored account values alone, without the server; customer 717 keeps
        // this test apart from the sync test's 718.
        AppAccountManager.setLoginStatus(app, GoogleApiConstants.LOGIN_STATUS_SUCCESS);
        AppAccountManager.SetName(app, "Ann Lee");
        AppAccountManager.SetEmail(app, "ann@example.org");
        AppAccountManager.SetCustomerId(app, 717);
        ActivityController<AccountSettingActivity> controller = Robolectric.buildActivity(AccountSettingActivity.class).setup();
        AccountSettingActivity page = controller.get();
        assertEquals("Ann Lee", text(page, R.id.profile_name));
        assertEquals(page.getString(R.string.add_number), text(page, R.id.number_txt));

        StartApp.tap(page.getWindow().getDecorView(), "Verify number");
        // Robolectric records the start instead of running the activity, so the save screen is
        // built from the recorded intent on the next line.
        ShadowActivity.IntentForResult toSave = shadowOf(page).getNextStartedActivityForResult();
        SavePhoneNumberActivity save = Robolectric.buildActivity(SavePhoneNumberActivity.class, toSave.intent).setup().get();
        StartApp.picture(save, "save-phone-number");
        ((TextView) save.findViewById(R.id.editText)).setText("9876543210");
        StartApp.tap(save.getWindow().getDecorView(), "Send code");
        ShadowActivity.IntentForResult[] toVerify = new ShadowActivity.IntentForResult[1];
        // A one-element array because a lambda may only capture effectively final locals; the
        // assignment inside the condition keeps the intent once the server's answer has started
        // the verify screen.
        await(() -> (toVerify[0] = shadowOf(save).getNextStartedActivityForResult()) != null);
        VerifyPhoneNumberActivity verify = Robolectric.buildActivity(VerifyPhoneNumberActivity.class, toVerify[0].intent).setup().get();
        StartApp.picture(verify, "verify-phone-number");

        // the code as the SMS reads it
        String code = StubServer.sentOtp("9876543210");
        // Adds one and wraps within six digits, so the code is always different yet well formed:
        // "999999" becomes "000000", "012345" becomes "012346".
        String wrong = String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
        sendCode(verify, wrong);
        await(() -> "Error occurred. OTP does not match.".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the verify screen open for another try.
        assertFalse(verify.isFinishing());

        sendCode(verify, code);
        await(verify::isFinishing);
        // Result code 1 is what the save screen is given next; it finishes only on that hand-back.
        assertEquals(1, shadowOf(verify).getResultCode());
        shadowOf(save).receiveResult(toVerify[0].intent, 1, shadowOf(verify).getResultIntent());
        assertTrue(save.isFinishing());
        // Passes the save screen's own result code and data on, the last link from verify to save
        // to the account page.
        shadowOf(page).receiveResult(toSave.intent, shadowOf(save).getResultCode(), shadowOf(save).getResultIntent());
        // Pausing and resuming makes the page run its resume path again before number_txt is read.
        controller.pause().resume();
        assertTrue(AppAccountManager.isPhoneNumberVerified(app));
        assertEquals("9876543210", text(page, R.id.number_txt));

        // The menu's Logout resets the page in place: the name falls back to "Guest" and the
        // stored status to logout.
        StartApp.menuItem(page, "Logout");
        assertEquals("Guest", text(page, R.id.profile_name));
        assertEquals(GoogleApiConstants.LOGIN_STATUS_LOGOUT, AppAccountManager.getLoginStatus(app));
    }

    /**
     * Opens the screen's drawer and taps the row's text, as a user would. Robolectric draws no
     * frames, so the drawer's slide is stepped here as a device's frames step it.
     */
    static Activity tapDrawerRow(Activity screen, String row) throws Exception {
        // Assumes the screen's layout has a DrawerLayout with id drawer_layout; another layout
        // gives null and a NullPointerException.
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        // Steps the opening slide so the drawer's rows are laid out and can be tapped.
        StartApp.slide(drawer);
        // Searches only the layout's second child, the drawer panel under DrawerLayout's
        // content-first order, so text in the screen's content is not matched.
        StartApp.tap(drawer.getChildAt(1), row);
        // Steps the closing slide too, since the row's action only runs once the drawer has
        // closed.
        StartApp.slide(drawer);
        // Returns the screen the row started.
        return StartApp.follow(screen);
    }

    @Test
    public void accountAndTermsRowsOfMyDictionarysDrawerOpenTheirScreens() throws Exception {
        // The main screen after launch and setup, from StartApp.
        Activity main = StartApp.mainScreen();
        Activity dictionary = tapDrawerRow(main, "Saved words");
        assertTrue(dictionary instanceof MyDictionaryActivity);

        // The row acts once the drawer has closed.
        assertTrue(StartApp.started.toString(), tapDrawerRow(dictionary, "Account") instanceof AccountSettingActivity);
        Activity terms = tapDrawerRow(dictionary, "Terms and conditions");
        assertTrue(StartApp.started.toString(), terms instanceof TermsConditionsActivity);
        List<String> texts = StartApp.visibleTexts(terms);
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.trim().equals("Terms and Conditions")));
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.trim().equals("Privacy Policy")));
        // A section's heading opens it.
        StartApp.tap(terms.getWindow().getDecorView(), "Payment");
        // The Payment heading is the third section: tapping it selects lnr_3_in and shows
        // content_3.
        assertTrue(terms.findViewById(R.id.lnr_3_in).isSelected());
        assertEquals(android.view.View.VISIBLE, terms.findViewById(R.id.content_3).getVisibility());
    }
}
