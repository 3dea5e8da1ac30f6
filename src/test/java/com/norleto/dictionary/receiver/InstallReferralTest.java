/*
 * Sends broadcasts to the app's own package, then reads the referral code from the token
 * preferences. Only the install-referrer action with a non-empty code stores anything. The
 * referrer extra arrives URL-encoded, yet the stored value is the bare code that follows
 * referral_code.
 */
package com.norleto.dictionary.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.norleto.dictionary.constants.LoginConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Install referral (job 48): the Play Store's install broadcast carries the inviting friend's
 * referral code, which the app keeps for the share-and-earn offer.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallReferralTest {

    /**
     * Null means the key was never written.
     */
    private static String storedCode(Application app) {
        return app.getSharedPreferences(LoginConstants.TokenSharedPref, 0).getString(LoginConstants.ReferralCode, null);
    }

    private static void deliver(Application app, String action, String referrer) {
        // Idling the main looper runs any queued receiver before the preference is read.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra("referrer", referrer));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void referralCodeOfTheInstallBroadcastIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        deliver(app, "com.android.vending.INSTALL_REFERRER", "utm_source%3Dshare%26referral_code%3DNOR123");
        assertEquals("NOR123", storedCode(app));
    }

    @Test
    public void otherBroadcastsAndEmptyCodesKeepNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // A foreign action with a code, then the right action with an empty code. Neither may
        // write the key.
        deliver(app, "com.example.OTHER", "referral_code%3DNOR123");
        deliver(app, "com.android.vending.INSTALL_REFERRER", "utm_source%3Dshare%26referral_code%3D");
        assertNull(storedCode(app));
    }
}
