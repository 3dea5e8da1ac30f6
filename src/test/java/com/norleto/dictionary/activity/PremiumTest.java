/*
 * Drives the premium, payment, trial and referral screens in Robolectric against a stub server,
 * whose address every screen reads from a system property set once before any test. Each test
 * signs in a customer and launches screens through StartApp helpers. It taps controls by their
 * visible text, plays the payment gateway itself by handing results to the payment activity, then
 * checks the premium state kept in the local user database. Purchase tests must call buy, then
 * checkout, then backToPremium only after the payment screen has finished. PremiumApi.orders() is
 * server state shared by all tests, and its newest order is found by its count.
 */
package com.norleto.dictionary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.hbb20.CountryCodePicker;
import com.norleto.dictionary.StartApp;
import com.norleto.dictionary.application.DictApp;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.course.CourseTest;
import com.norleto.dictionary.razorPay.RazorPayPayment;
import com.norleto.dictionary.services.MyFirebaseMessagingService;
import com.norleto.dictionary.stubserver.PremiumApi;
import com.norleto.dictionary.stubserver.StubServer;
import com.norleto.dictionary.ui.trialpremium.TrailPremiumActivity;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import NorleTo.Dictionary.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Premium (jobs 46-47): the plans of the premium screen, a Razorpay purchase that the user cancels
 * or that the server verifies as paid, and the free trial for three shares. Razorpay's checkout
 * can't run here: the test answers its request as the gateway would (cancelled, or paid with a
 * payment id that the test also records on the server's order). Invite friends (job 48): the
 * server's offer, the customer's referral code, premium for the installs the server counted.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /**
     * JUnit builds a new instance for each test, so each test reads the application here afresh.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the stub server once for the class and hands its base address to the app through
        // DictApp.SERVER_SETTING. This must happen before any screen makes a request.
        System.setProperty(DictApp.SERVER_SETTING, StubServer.start());
    }

    @Before
    public void noPlayServices() {
        // This host has no Google Play services: the advertising-id service that Razorpay's checkout
        // binds can't be bound (Robolectric would accept the binding and never connect it).
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    @After
    public void signOut() {
        // Removes the signed-in customer after each test, so the next signIn starts with no
        // account and no premium state left from an earlier test.
        DictCommon.GetLocalUserDatabase(app).RemoveCustomerInfo();
    }

    /**
     * Polls the condition for at most 100 rounds. Each round sleeps 50 ms of real time so
     * background server calls can progress, then moves the main looper's clock 100 ms so posted
     * and delayed work runs. The worst case is about 5 s of real time and 10 s of looper time.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A condition that never held fails the test here; a condition already true at the start
        // returns without idling at all.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The premium screen of a signed-in customer with a phone number. */
    private PremiumActivity premiumScreen(int customer) throws Exception {
        // Signs in the given customer id and stores a phone number on the account before the
        // screen opens.
        CourseTest.signIn(customer);
        AppAccountManager.setPhoneNumber(app, "9876543210");
        return (PremiumActivity) StartApp.launch(new Intent(app, PremiumActivity.class));
    }

    /**
     * The one-element array hands the premium screen's request back to the caller, which later
     * needs it for backToPremium, while the method returns the payment activity.
     */
    private static RazorPayPayment buy(PremiumActivity premium, ShadowActivity.IntentForResult[] request) throws Exception {
        StartApp.tap(premium.getWindow().getDecorView(), "Buy premium");
        // Robolectric only records the activity started for a result, so the payment screen is
        // built here from that recorded intent.
        request[0] = shadowOf(premium).getNextStartedActivityForResult();
        // setup runs the activity through create, start and resume, so the payment screen begins
        // its order request at once.
        RazorPayPayment pay = Robolectric.buildActivity(RazorPayPayment.class, request[0].intent).setup().get();
        // The server's order arrives: the checkout's options are set and the form is released.
        until(() -> pay.findViewById(R.id.progress_bar_container).getVisibility() == View.GONE);
        return pay;
    }

    /**
     * The result of the coupon is asynchronous; callers wait on the discount text or on the
     * server's order.
     */
    private static void applyCoupon(RazorPayPayment pay, String code) {
        StartApp.tap(pay.getWindow().getDecorView(), "Apply coupon");
        // The latest dialog is taken to be the coupon dialog that the tap just opened.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.coupon_box)).setText(code);
        StartApp.tap(dialog.getWindow().getDecorView(), "Apply");
    }

    /** Fills the contact form, picks UPI and returns the checkout's request. */
    private static ShadowActivity.IntentForResult checkout(RazorPayPayment pay) throws Exception {
        // Runs at most two attempts. The loop stops after the first attempt that raises no toast,
        // meaning the tap led to a checkout request or to the notice. If both attempts raise a
        // toast, the wait below must still see a request or a notice.
        for (int attempt = 0; attempt < 2; attempt++) {
            ((CountryCodePicker) pay.findViewById(R.id.ccp)).setCountryForNameCode("IN");
            ((EditText) pay.findViewById(R.id.phone_number_ed)).setText("9876543210");
            ((EditText) pay.findViewById(R.id.email_ed)).setText("buyer@example.org");
            // Clears earlier toasts so that only this attempt's validation toast counts.
            ShadowToast.reset();
            StartApp.tap(pay.getWindow().getDecorView(), "UPI");
            // An order's answer that came meanwhile filled the form anew from the account (no e-mail):
            // the user, told "Invalid Email Address", types again.
            until(() -> shadowOf(pay).peekNextStartedActivityForResult() != null || notice() != null
                    || ShadowToast.shownToastCount() > 0);
            // A toast means the form was rejected, so the fields are filled again on the next
            // attempt.
            if (ShadowToast.shownToastCount() == 0) break;
        }
        // A debug build's first checkout in a process shows Razorpay's integration notice first;
        // closing it goes on to the checkout.
        until(() -> shadowOf(pay).peekNextStartedActivityForResult() != null || notice() != null);
        if (notice() != null) {
            notice().dismiss();
            until(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        }
        // Unlike the peeks above, this call consumes the recorded request.
        ShadowActivity.IntentForResult request = shadowOf(pay).getNextStartedActivityForResult();
        // Checks that the request targets the gateway's checkout activity, which is the request a
        // test answers with a result.
        assertEquals("com.razorpay.CheckoutActivity", request.intent.getComponent().getClassName());
        return request;
    }

    /**
     * Returns the latest alert dialog only while it is showing and is not a ProgressDialog.
     * ProgressDialog is an AlertDialog subclass, so without that check a loading spinner would
     * count as the integration notice.
     */
    private static android.app.AlertDialog notice() {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && !(dialog instanceof android.app.ProgressDialog) ? dialog : null;
    }

    /** The payment screen's result goes back to the premium screen, which asks for the account. */
    private static void backToPremium(PremiumActivity premium, ShadowActivity.IntentForResult request, RazorPayPayment pay) throws Exception {
        // The payment screen must be finishing before its result code and result intent are final.
        until(pay::isFinishing);
        // Delivers the payment screen's result to the premium screen as the answer to its original
        // request.
        shadowOf(premium).receiveResult(request.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        // loading_pr is null until the premium screen starts its account fetch, so this waits for
        // the fetch to begin and then for its dialog to close.
        until(() -> premium.loading_pr != null && !premium.loading_pr.isShowing());
    }

    /**
     * Orders are keyed by their running count, so after three orders this reads "order_3". It
     * relies on keys counting from 1 without gaps.
     */
    private static JsonObject lastOrder() {
        return PremiumApi.orders().get("order_" + PremiumApi.orders().size());
    }

    @Test
    public void plansAreShownAndACancelledPurchaseLeavesAdsOn() throws Exception {
        PremiumActivity premium = premiumScreen(201);
        // The middle plan is shown first; the user swipes to the others.
        DiscreteScrollView plans = premium.findViewById(R.id.viewPager);
        // Texts are accumulated across plan positions, so the later check covers all three plans
        // at once.
        List<String> texts = new ArrayList<>(StartApp.visibleTexts(premium));
        assertTrue(texts.toString(), texts.containsAll(List.of("5", "years", "\u20B9 299")));
        for (int plan : new int[]{0, 2}) {
            plans.scrollToPosition(plan);
            // Lets the scroll and the binding of the newly centred plan finish before its texts
            // are read.
            shadowOf(Looper.getMainLooper()).idle();
            texts.addAll(StartApp.visibleTexts(premium));
        }
        assertTrue(texts.toString(), texts.containsAll(List.of("\u20B9 49", "\u20B9 99", "12")));

        // The user picks the year's plan (the middle, longest one is picked until then).
        StartApp.tap(premium.getWindow().getDecorView(), "\u20B9 99");
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        RazorPayPayment pay = buy(premium, request);
        // The server's order carries the picked plan: price 99 and validity 12.
        assertEquals(99, lastOrder().get("price").getAsInt());
        assertEquals(12, lastOrder().get("validity").getAsInt());

        // An unknown coupon is refused.
        applyCoupon(pay, "NOSUCHCODE");
        // The server's refusal shows as the discount text of the payment form.
        until(() -> "INVALID CODE".contentEquals(((TextView) pay.findViewById(R.id.discount_text)).getText()));

        ShadowActivity.IntentForResult gateway = checkout(pay);
        // A cancelled result with no data is what the gateway returns when the user backs out.
        shadowOf(pay).receiveResult(gateway.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Payment failed ", ShadowToast.getTextOfLatestToast());
        // Leaving with back finishes the payment screen, which backToPremium waits for.
        pay.onBackPressed();
        backToPremium(premium, request[0], pay);

        // A cancelled payment sets neither the premium flag nor the ad-free period.
        assertFalse(DictCommon.isUserPremium(app));
        assertFalse(DictCommon.isAdFreePeriodActive(app));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aCouponAppliedOnThePlansScreenIsThePriceOfTheOrder() throws Exception {
        // Native graphics and fixed qualifiers make StartApp.picture render real pixels at a fixed
        // screen size.
        PremiumActivity premium = premiumScreen(206);
        StartApp.tap(premium.getWindow().getDecorView(), "Apply coupon");
        // The coupon dialog here belongs to the plans screen, not the payment form.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        StartApp.picture(dialog.getWindow().getDecorView(), "coupon-dialog");
        ((EditText) dialog.findViewById(R.id.coupon_box)).setText("WELCOME10");
        StartApp.tap(dialog.getWindow().getDecorView(), "Apply");
        // 10% off the 299 plan is shown; the order opens at that price.
        until(() -> StartApp.visibleTexts(premium).contains("\u20B9 270"));
        StartApp.tap(premium.getWindow().getDecorView(), "Buy premium");
        // This follows the same path as buy, but the request is not kept because no result is
        // delivered back in this test.
        RazorPayPayment pay = Robolectric.buildActivity(RazorPayPayment.class, shadowOf(premium).getNextStartedActivityForResult().intent).setup().get();
        until(() -> pay.findViewById(R.id.progress_bar_container).getVisibility() == View.GONE);
        StartApp.picture(pay, "payment-form");
        // The new order opens at the discounted price shown on the plans screen.
        assertEquals(270, lastOrder().get("price").getAsInt());
    }

    @Test
    public void aVerifiedPaymentMakesTheUserPremiumUntilThePlanEnds() throws Exception {
        PremiumActivity premium = premiumScreen(202);
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        // No plan is tapped, so the purchase uses the default middle plan of 5 years at 299.
        RazorPayPayment pay = buy(premium, request);

        // A coupon: 10% off the 299 plan, and the server opens the order again at that price.
        applyCoupon(pay, "WELCOME10");
        // Applying the coupon makes the server open a new order, so lastOrder moves to one priced
        // at 270.
        until(() -> lastOrder().get("price").getAsInt() == 270);

        ShadowActivity.IntentForResult gateway = checkout(pay);
        // Computed after checkout, so it names the same order that lastOrder reads.
        String orderId = "order_" + PremiumApi.orders().size();
        // Records the payment id on the server's order, so the server's verification of this
        // payment finds it paid.
        lastOrder().addProperty("paid_with", "pay_T202");
        String result = "{\"razorpay_payment_id\":\"pay_T202\",\"razorpay_order_id\":\"" + orderId
                + "\",\"razorpay_signature\":\"sig\"}";
        // Answers as a successful gateway: result code 1, with the payment JSON in the RESULT
        // extra that the payment screen reads.
        shadowOf(pay).receiveResult(gateway.intent, 1, new Intent().putExtra("RESULT", result));
        backToPremium(premium, request[0], pay);

        assertTrue(DictCommon.isPremiumUser(app));
        assertTrue(DictCommon.isAdFreePeriodActive(app));
        // The default 5-year plan ends 60 months from today.
        assertEquals(LocalDate.now().plusMonths(60).toString(), DictCommon.getPremiumAccountEnddate(app));
        // The premium screen shows its premium section once the account has been fetched again.
        assertEquals(View.VISIBLE, premium.findViewById(R.id.premium_container).getVisibility());
    }

    @Test
    public void aGatewaySuccessTheServerDidNotSeePaidGrantsNothing() throws Exception {
        PremiumActivity premium = premiumScreen(203);
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        RazorPayPayment pay = buy(premium, request);
        // The payment id below was never recorded on the order, so the server cannot find it paid.
        ShadowActivity.IntentForResult gateway = checkout(pay);
        String result = "{\"razorpay_payment_id\":\"pay_forged\",\"razorpay_order_id\":\"order_"
                + PremiumApi.orders().size() + "\",\"razorpay_signature\":\"sig\"}";
        shadowOf(pay).receiveResult(gateway.intent, 1, new Intent().putExtra("RESULT", result));
        backToPremium(premium, request[0], pay);

        // A gateway success that the server does not confirm leaves the user without premium and
        // with ads on.
        assertFalse(DictCommon.isUserPremium(app));
        assertFalse(DictCommon.isAdFreePeriodActive(app));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theTrialNeedsThreeSharesRunsItsDaysThenExpires() throws Exception {
        CourseTest.signIn(204);
        // Gives the device a fixed Android id before the trial screen opens.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device204");
        // Starts from zero shares, so the count reached below comes only from this test's taps.
        AppAccountManager.setAppShareCount(app, 0);
        // The main screen's drawer offers the trial (Remote Config's default) and opens its screen.
        Activity trial = AccountTest.tapDrawerRow(StartApp.mainScreen(), "Try premium free");
        assertTrue(StartApp.started.toString(), trial instanceof TrailPremiumActivity);
        StartApp.picture(trial, "trial-from-drawer");

        StartApp.tap(trial.getWindow().getDecorView(), "Share on WhatsApp");
        // Each share is given a second of looper time to finish before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StartApp.tap(trial.getWindow().getDecorView(), "Activate trial");
        // After one share, activation is refused with a toast and premium stays off.
        assertEquals("Share the app with 3 friends to activate 3 day premium for free", ShadowToast.getTextOfLatestToast());
        assertFalse(DictCommon.isUserPremium(app));

        StartApp.tap(trial.getWindow().getDecorView(), "Share on WhatsApp");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StartApp.tap(trial.getWindow().getDecorView(), "Share on WhatsApp");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Three shares have been made by now, which the trial requires.
        StartApp.tap(trial.getWindow().getDecorView(), "Activate trial");
        until(() -> DictCommon.isUserPremium(app));
        assertEquals("ACTIVE", ShadowToast.getTextOfLatestToast());
        assertTrue(DictCommon.isAdFreePeriodActive(app));
        // The trial ends 3 days from today.
        assertEquals(LocalDate.now().plusDays(3).toString(), DictCommon.getPremiumAccountEnddate(app));

        // Three days on: the stored end date is yesterday.
        DictCommon.GetLocalUserDatabase(app).updatePremiumInfo(1, LocalDate.now().minusDays(4).toString(), LocalDate.now().minusDays(1).toString());
        // Expiry is judged against today's date, so a past end date turns premium and ad-free off
        // without any server call.
        assertFalse(DictCommon.isUserPremium(app));
        assertFalse(DictCommon.isAdFreePeriodActive(app));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void shareAndEarnFromSettingsShowsTheOfferAndTheCodeThatTheShareTextCarries() throws Exception {
        CourseTest.signIn(207);
        // A messaging app that takes shared text is on the device.
        ComponentName picker = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        whatsapp.applicationInfo.nonLocalizedLabel = "WhatsApp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter text = new IntentFilter(Intent.ACTION_SEND);
        text.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, text);

        // The app's launcher screen is started first, before settings.
        StartApp.launch(StartApp.launcherIntent());
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        StartApp.tap(settings.getWindow().getDecorView(), "Share and earn");
        // The share screen is built from the intent that the settings tap recorded.
        Activity share = Robolectric.buildActivity(ShareGetPremiumAccountActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // The referral code arrives from a background load, so the test waits for its label.
        until(() -> StartApp.visibleTexts(share).toString().contains("REFERRAL CODE"));
        assertTrue(StartApp.visibleTexts(share).contains("SHARE & GET PREMIUM ACCOUNT"));
        // The captured code ends with this test's customer id, 207.
        Matcher code = Pattern.compile("REFERRAL CODE: (1HK\\d\\d207)").matcher(((TextView) share.findViewById(R.id.referral_code_view)).getText());
        assertTrue(code.matches());
        StartApp.tap(share.getWindow().getDecorView(), "WhatsApp");
        // Tapping the app's row starts a share aimed at that app's picker activity.
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(picker, sent.getComponent());
        // The share text carries the invite_code query parameter set to the referral code shown on
        // the screen.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).contains("invite_code=" + code.group(1)));
    }

    @Test
    public void theInviteOfferGrantsPremiumOnlyAtTheServersCountOfInstalls() throws Exception {
        CourseTest.signIn(205);
        // The server's offer push (type 4), as Firebase hands it over; its notification opens the screen.
        String offer = "{\"notification_type\":4,\"offer_id\":1,\"status\":1,\"name\":\"SHARE & GET PREMIUM ACCOUNT\","
                + "\"description\":\"and get premium features for 4 months\",\"required_installation\":3,"
                + "\"date_start\":\"" + LocalDate.now().minusDays(1) + "\",\"date_end\":\"" + LocalDate.now().plusDays(30)
                + "\",\"installer_message\":\"Use my referral link\",\"date_modified\":\"" + LocalDate.now().minusDays(1) + " 10:00:00\"}";
        // Hands the push to the messaging service directly, as Firebase would deliver it.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("app@fcm.googleapis.com").addData("message", offer).build());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The offer's notification is posted under id 4.
        until(() -> shadowOf(manager).getNotification(4) != null);
        // Opens the screen with the intent saved in the notification's PendingIntent, as a tap on
        // the notification would.
        Activity share = StartApp.launch(shadowOf(shadowOf(manager).getNotification(4).contentIntent).getSavedIntent());
        // The offer's code is shown once the screen's loading thread has read the offer.
        until(() -> ((TextView) share.findViewById(R.id.referral_code_view)).getText().toString().startsWith("REFERRAL CODE"));
        assertEquals("SHARE & GET PREMIUM ACCOUNT", ((TextView) share.findViewById(R.id.share_earn_view)).getText().toString());
        // The code ends with this test's customer id, 205.
        Matcher code = Pattern.compile("REFERRAL CODE: (1HK\\d\\d205)").matcher(((TextView) share.findViewById(R.id.referral_code_view)).getText());
        assertTrue(code.matches());

        // Friends install through the link; the account's sync brings premium at the server's third install only.
        for (int i = 0; i < 3; i++) {
            // After two installs, a sync must still grant nothing.
            if (i == 2) {
                StartApp.menuItem(StartApp.launch(new Intent(app, AccountSettingActivity.class)), "Sync premium account");
                // Nothing is expected to change, so the test allows a fixed second of real time
                // and two seconds of looper time instead of waiting on a condition.
                Thread.sleep(1000);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                assertFalse(DictCommon.isUserPremium(app));
            }
            // Fetches the install page with the code, as a friend's install through the link
            // would. Reading the whole body makes sure the server has handled the request before
            // the next step.
            try (InputStream page = new URL(StubServer.start() + "install-app.php?invite_code=" + code.group(1)).openStream()) {
                page.readAllBytes();
            }
        }
        // Three installs have been counted by now, which matches the offer's required_installation
        // of 3.
        StartApp.menuItem(StartApp.launch(new Intent(app, AccountSettingActivity.class)), "Sync premium account");
        until(() -> DictCommon.isUserPremium(app));
        // Premium runs 4 months from today, as the offer's description states.
        assertEquals(LocalDate.now().plusMonths(4).toString(), DictCommon.getPremiumAccountEnddate(app));
    }
}
