/*
 * Drives the app's sign-in flows under Robolectric against a stub back end, and each test picks
 * which account FirebaseUI's screen signs in through the signin.account system property. Two
 * helpers take the sign-in request an activity made, build KickoffActivity from it, tap its email
 * button and hand the result back to the requester. The tests then check the toast, the Firebase
 * user, the stored account details and which activity the launcher ends on. After each test the
 * property is cleared, Firebase is signed out and the local customer record is removed, so no
 * sign-in carries over to the next test.
 */
package com.norleto.dictionary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.norleto.dictionary.StartApp;
import com.norleto.dictionary.application.DictApp;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.stubserver.StubServer;

import NorleTo.Dictionary.R;

import android.widget.TextView;

import java.util.Collections;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign in (job 41) through the sign-in dialog, and from the launcher: FirebaseUI's sign-in screen
 * lets a guest in, and otherwise signs in only the account the run names (system property
 * signin.account); with none the sign-in is cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Set once, before any test's application is built, so the app talks to the stub server at
        // the address start() returns.
        System.setProperty(DictApp.SERVER_SETTING, StubServer.start());
    }

    @After
    public void signOut() {
        // Clearing matters because withNoAccountNamedTheSignInIsCancelled relies on no account
        // being named.
        System.clearProperty("signin.account");
        FirebaseAuth.getInstance().signOut();
        // The local user database's handle is static and outlives this test's files.
        DictCommon.GetLocalUserDatabase(RuntimeEnvironment.getApplication()).RemoveCustomerInfo();
    }

    /** Opens the dialog, runs the sign-in screen its intent resolves to, hands the result back and sees the dialog close. */
    private static String signInThroughDialog() {
        LoginDialogActivity dialog = Robolectric.buildActivity(LoginDialogActivity.class).setup().get();
        // Setting up the dialog starts the sign-in screen for a result; this takes that pending
        // request so it can be answered by hand.
        ShadowActivity.IntentForResult request = shadowOf(dialog).getNextStartedActivityForResult();
        // The intent is resolved through the package manager, so the test proves it really reaches
        // FirebaseUI's KickoffActivity.
        ResolveInfo screen = dialog.getPackageManager().resolveActivity(request.intent, 0);
        assertEquals(KickoffActivity.class.getName(), screen.activityInfo.name);

        // A copy of the request with the resolved class set, so the screen gets the same extras
        // the dialog sent.
        KickoffActivity signIn = Robolectric.buildActivity(KickoffActivity.class,
                new Intent(request.intent).setClassName(dialog, screen.activityInfo.name)).setup().get();
        StartApp.tap(signIn.getWindow().getDecorView(), "Sign in with email");
        // Delivers the screen's result code and data to the dialog as the answer to that same
        // request.
        shadowOf(dialog).receiveResult(request.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        // Idling the main looper runs the posted work, such as the toast and the finish, before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Once the sign-in screen has answered, the dialog closes.
        assertTrue(dialog.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void namedAccountIsSignedInAndWelcomed() {
        // The value is email|name: the tests below expect the part before the bar as the user's
        // email and the part after it in the greeting.
        System.setProperty("signin.account", "ann@example.org|Ann Lee");

        assertEquals("Welcome, Ann Lee", signInThroughDialog());
        assertEquals("ann@example.org", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertFalse(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
    }

    @Test
    public void withNoAccountNamedTheSignInIsCancelled() {
        assertEquals("Sign in cancelled", signInThroughDialog());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void aSignedInUserComesFromTheLauncherToOneMainScreen() throws Exception {
        System.setProperty("signin.account", "sita@example.org|Sita Rao");
        // With an account named, the launcher should pass straight through sign-in to the main
        // screen.
        Activity front = StartApp.launch(StartApp.launcherIntent());

        assertTrue(StartApp.started + " " + front, front instanceof DictionaryMainActivity);
        // StartApp.started lists the activities started, so a count of one shows the main screen
        // was not opened twice.
        assertEquals(StartApp.started.toString(), 1, Collections.frequency(StartApp.started, "DictionaryMainActivity"));
        assertEquals("sita@example.org", AppAccountManager.GetEmail(front));
        assertEquals(GoogleApiConstants.LOGIN_STATUS_SUCCESS, AppAccountManager.getLoginStatus(front));
    }

    @Test
    public void aCancelledSignInLeavesTheWayInAsAGuest() throws Exception {
        System.setProperty("signin.account", "");
        Activity signIn = StartApp.launch(StartApp.launcherIntent());
        assertTrue(signIn instanceof KickoffActivity);
        // Backing out of the sign-in screen cancels it, and follow returning null shows nothing
        // else was started.
        signIn.onBackPressed();
        assertNull(StartApp.follow(signIn));

        signIn = StartApp.launch(StartApp.launcherIntent());
        // On the second launch the guest button signs in anonymously, which the guest login status
        // then reflects.
        StartApp.tap(signIn.getWindow().getDecorView(), "Continue as guest");
        Activity front = StartApp.follow(signIn);
        assertTrue(front instanceof DictionaryMainActivity);
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        assertEquals(GoogleApiConstants.LOGIN_STATUS_GUEST, AppAccountManager.getLoginStatus(front));
    }

    /** Runs the sign-in screen that the activity asked for and hands its result back. */
    private static void signIn(Activity from) {
        // Unlike the dialog helper, this assumes KickoffActivity without resolving the intent and
        // leaves the looper alone, so the caller must poll.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        KickoffActivity signIn = Robolectric.buildActivity(KickoffActivity.class,
                new Intent(request.intent).setClassName(from, KickoffActivity.class.getName())).setup().get();
        StartApp.tap(signIn.getWindow().getDecorView(), "Sign in with email");
        shadowOf(from).receiveResult(request.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
    }

    @Test
    public void namedAccountIsRegisteredOnTheServerAndStored() throws Exception {
        System.setProperty("signin.account", "raj@example.org|Raj Mehta");
        Context app = RuntimeEnvironment.getApplication();
        LoginOptionActivity login = Robolectric.buildActivity(LoginOptionActivity.class).setup().get();
        signIn(login);
        // Polls up to 200 times at 25 ms (about five seconds) until a positive customer id is
        // stored, idling the main looper each pass so work posted back from the background can
        // run.
        for (int i = 0; i < 200 && AppAccountManager.GetCustomerId(app) <= 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The stub server keeps the accounts it registered by email; the id it handed out must be
        // the one the app stored.
        JsonObject account = StubServer.accounts().get("raj@example.org");
        assertEquals(account.get("customer_id").getAsInt(), AppAccountManager.GetCustomerId(app));
        assertEquals("raj@example.org", AppAccountManager.GetEmail(app));
        assertEquals(GoogleApiConstants.LOGIN_STATUS_SUCCESS, AppAccountManager.getLoginStatus(app));
        // After a successful sign-in, the login screen goes on to ConfigureActivity.
        assertEquals(ConfigureActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        AccountSettingActivity page = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        // The display name from the property reaches the account settings page.
        assertEquals("Raj Mehta", ((TextView) page.findViewById(R.id.profile_name)).getText().toString());
    }
}
