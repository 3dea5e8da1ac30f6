package com.norleto.dictionary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign in (job 41) through the sign-in dialog: FirebaseUI's sign-in screen signs in only the
 * account the run names (system property signin.account), and otherwise the sign-in is cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @After
    public void signOut() {
        System.clearProperty("signin.account");
        FirebaseAuth.getInstance().signOut();
    }

    /** Opens the dialog, runs the sign-in screen its intent resolves to, and hands the result back. */
    private static String signInThroughDialog() {
        LoginDialogActivity dialog = Robolectric.buildActivity(LoginDialogActivity.class).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(dialog).getNextStartedActivityForResult();
        ResolveInfo screen = dialog.getPackageManager().resolveActivity(request.intent, 0);
        assertEquals(KickoffActivity.class.getName(), screen.activityInfo.name);

        KickoffActivity signIn = Robolectric.buildActivity(KickoffActivity.class,
                new Intent(request.intent).setClassName(dialog, screen.activityInfo.name)).setup().get();
        shadowOf(dialog).receiveResult(request.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void namedAccountIsSignedInAndWelcomed() {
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
}
