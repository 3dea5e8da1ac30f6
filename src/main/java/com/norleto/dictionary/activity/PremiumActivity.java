/*
 * Shows the premium subscription screen: for users who are not premium it builds a carousel of
 * plans from Firebase Remote Config, and for premium users it shows the subscription and expiry
 * dates plus a renewal button near expiry. A plan is recorded by choosePaymentOption, turned into
 * a PaymentModel, and passed to RazorPayPayment with request code 111. An optional coupon is
 * priced on the server and stored in couponPrice, which the next order then uses. When payment
 * returns or the user taps restore, the account is synced and the result arrives through EventBus
 * or updateUI. updateUI retries up to three times, two seconds apart, sharing loading_pr and
 * syncRetryCount with the sync methods.
 */
package com.norleto.dictionary.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.norleto.dictionary.adapters.PremiumFeaturesListAdapter;
import com.norleto.dictionary.adapters.PremiumSlideAdapter;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.analytics.EcommerceAnalytics;
import com.norleto.dictionary.api.APIClient;
import com.norleto.dictionary.api.APIInterface;
import com.norleto.dictionary.billing.domain.items.PremiumAccount;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.common.NetworkCommon;
import com.norleto.dictionary.common.SettingsManager;
import com.norleto.dictionary.common.UICommon;
import com.norleto.dictionary.datamodel.CouponCode_info;
import com.norleto.dictionary.datamodel.Data;
import com.norleto.dictionary.datamodel.PaymentModel;
import com.norleto.dictionary.datamodel.PremiumRemoteConfigData;
import com.norleto.dictionary.datamodel.Premium_info;
import com.norleto.dictionary.presenter.CommonPresenterForEventBus;
import com.norleto.dictionary.presenter.UserLoginEvent;
import com.norleto.dictionary.razorPay.RazorPayPayment;
import com.norleto.dictionary.topicsKit.TopicsUtil;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import NorleTo.Dictionary.R;
import NorleTo.Hindi.Android.Common.StringOps;
import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PremiumActivity extends CommonLoginActivity implements View.OnClickListener {
    /**
     * Progress dialog shared by the sync retry loop and both result handlers; each of them
     * dismisses it only when it is showing, and the retry loop reuses it rather than stacking new
     * dialogs.
     */
    public ProgressDialog loading_pr;
    private static final String TAG = "PremiumActivity";
    private Context mContext;
    /**
     * Entries are removed, keyed by request code, when a permission result arrives.
     */
    private final Map<Integer, Object> permissionsListeners = new HashMap<>();
    /**
     * Set by updateUI once premium activates, so that back navigation restarts the main screen
     * instead of just closing this one.
     */
    private boolean reLoadMainScreenOnBackPress = false;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Static, so the plan type derived from the stored premium dates outlives this instance; while
     * still empty, the renew button falls through to the monthly prices.
     */
    private static String PLAN_TYPE = "";
    private TextView offer, tv_original_amount_rs, coupon_applied, coupon_apply_text, got_coupon_text, discount_text, tv_amount_rs;
    CardView active_lay, available_card_coupon;
    TextView link;
    FirebaseRemoteConfig firebaseRemoteConfig;
    FirebaseRemoteConfig firebaseRCMobileNumber;
    /**
     * Value of the "from_notification" extra; 1 makes back navigation open the main screen.
     */
    private int notification;
    /**
     * Selected plan tile (0, 1 or 2) and its strings, all written together by choosePaymentOption
     * and read when building a PaymentModel.
     */
    private int tilePosition;
    private DiscreteScrollView viewPager;
    private String validity, price, original_price, discount;
    // The price a coupon applied on this screen gave the chosen plan; the order opens at it.
    private String couponPrice;
    /**
     * Set only by the restore button; the sync handlers show the server's premium message only
     * while it is true, then clear it so later syncs stay quiet.
     */
    private boolean restore_btn_clicked;

    //payment
    private RazorPayPayment razorPayPayment = new RazorPayPayment();
    private PaymentModel paymentModel = new PaymentModel();
    /**
     * Counts the delayed retries in updateUI; syncPremiumFromServer resets it to 0 and the limit
     * is 3.
     */
    private int syncRetryCount = 0;

    /**
     * Makes the "Terms of Use" words in the terms string a link that opens
     * TermsConditionsActivity.
     */
    private void setPaymentConditionsText() {
        try {
            link = findViewById(R.id.terms_text);
            String text = getResources().getString(R.string.terms_of_use_of_norleto_com);
            // The span ends at ch1 + 12, the length of "Terms of Use"; if the phrase is missing,
            // indexOf gives -1, setSpan throws, and the catch leaves the text view as the layout
            // set it.
            int ch1 = text.indexOf("Terms of Use");
            SpannableString ss = new SpannableString(text);
            MyClickableSpan clickableSpan1 = new MyClickableSpan();
            ss.setSpan(clickableSpan1, ch1, ch1 + 12, 0);
            link.setMovementMethod(LinkMovementMethod.getInstance());
            link.setText(ss, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored premium start and end dates, derives PLAN_TYPE from their gap and shows the
     * dates before switching to the premium container.
     */
    private void setPremiumStatusActive() {
        Date startDate = DictCommon.getDateTimeInFormat(DictCommon.getPremiumAccountStartdate(this), "yyyy-MM-dd");
        Date endDate = DictCommon.getDateTimeInFormat(DictCommon.getPremiumAccountEnddate(this), "yyyy-MM-dd");

        TextView subscriptionDate_txt = findViewById(R.id.subscription_date);
        TextView expiryDate_txt = findViewById(R.id.expiry_date);
        if (startDate != null && endDate != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
            // The millisecond gap is divided by 86,400,000 per day; for example, 365 days gives
            // "yearly" (more than 100 but under 367), 30 days gives "monthly" and 1,826 days gives
            // "five_yearly".
            long time_difference = endDate.getTime() - startDate.getTime();
            long days_difference = (time_difference / (1000 * 60 * 60 * 24));
            if (days_difference >= 367) {
                PLAN_TYPE = "five_yearly";
            } else if (days_difference > 100) {
                PLAN_TYPE = "yearly";
            } else {
                PLAN_TYPE = "monthly";
            }
            expiryDate_txt.setText(DateFormat.getDateInstance().format(endDate));
            subscriptionDate_txt.setText(DateFormat.getDateInstance().format(startDate));
        }
        // The containers are switched even when a date fails to parse, in which case the date
        // views keep their layout text.
        findViewById(R.id.non_premium_container).setVisibility(View.GONE);
        findViewById(R.id.premium_container).setVisibility(View.VISIBLE);
    }


    /**
     * Fills the non-premium view: starts a Remote Config fetch, lists the premium features in the
     * visible language, and builds the plan carousel from the currently active config values.
     */
    private void setUpNonPremiumUI() {
        fetchLatestPriceFromRemoteConfig();
        RecyclerView premiumFeaturesRv = findViewById(R.id.premiumFeaturesRv);
        ArrayList<String> premiumFeatureList = new ArrayList<>();
        if (SettingsManager.isHindiLanguageVisible(this)) {
            premiumFeatureList.add("विज्ञापन से छुट्टी");
            premiumFeatureList.add("अपने डेटा को क्लाउड में सेव करें");
            premiumFeatureList.add("पुराने दैनिक शब्द सूची, दैनिक वाक्य सूची और वोकेब टिप्स को डाउनलोड करें ");
            premiumFeatureList.add("वर्ड गेम के सभी स्तरों को अनलॉक करें\n");
            premiumFeatureList.add("स्टोर और वीडियो लाइब्रेरी के सभी प्रीमियम सामग्री प्राप्त करें");
        } else {
            premiumFeatureList.add("Remove ads ");
            premiumFeatureList.add("Save your data on cloud");
            premiumFeatureList.add("Download old words of the day, sentences of the day and other daily vocabulary tips");
            premiumFeatureList.add("Unlock all levels in all the word games");
            premiumFeatureList.add("Get access to all the premium content on the store and video library.");
        }
        PremiumFeaturesListAdapter premiumFeaturesAdapter = new PremiumFeaturesListAdapter(premiumFeatureList);
        premiumFeaturesRv.setAdapter(premiumFeaturesAdapter);

        PremiumSlideAdapter premiumSlideAdapter = new PremiumSlideAdapter(this, getRemoteConfigData());
        viewPager.setAdapter(premiumSlideAdapter);
        // Position 1 is the middle of the three tiles, where getRemoteConfigData places the plan
        // with the longest validity.
        viewPager.scrollToPosition(1);
        viewPager.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1.04f)
                .setMinScale(0.9f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.BOTTOM)
                .build());
        firebaseRemoteConfig.getString("discount_offer_tag_line");
    }

    private void setUpTrailTile() {
    }

    /**
     * Entry point from elsewhere in the app: records the product click and a "Premium" click event
     * tagged with the caller's source string, then launches this screen.
     */
    public static void startActivity(Context c, String from) {
        EcommerceAnalytics.measureProductClicks(c, from);
        AnalyticsManager.sendAnalyticsEvent(c, "Premium", "click", from);
        c.startActivity(new Intent(c, PremiumActivity.class));
    }

    /**
     * EventBus registration is tied to onStart and onStop, so sync and login events are delivered
     * only while the screen is visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Request code 111 is the payment screen started in showPaymentOptions; whatever the reported
     * status, the payment topic is updated and premium is synced from the server.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && data != null) {
            String payment_status = data.getStringExtra(GoogleApiConstants.PAYMENT_STATUS);
            TopicsUtil.paymentCancelTopic(this, payment_status);
            syncPremiumFromServer();
        }
    }

    @Override
    public void onBackPressed() {
        // Opened from a notification, or just activated: back opens the main screen instead of
        // returning to the previous one.
        if (notification == 1 || reLoadMainScreenOnBackPress) {
            Intent intent = new Intent(PremiumActivity.this, DictionaryMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // setFlags replaces the flags just added, so the intent carries NEW_TASK and
            // CLEAR_TASK, which starts the main screen in a fresh task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        paymentModel = new PaymentModel();
        mContext = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        notification= getIntent().getIntExtra("from_notification", 0);
        // Subscribes to the "payment_tried_never" topic while the activity's private preferences
        // hold no pay-now click history.
        if (getPreferences(Context.MODE_PRIVATE).getString(getString(R.string.paynow_button_click_history),"").isEmpty()){
            FirebaseMessaging.getInstance().subscribeToTopic("payment_tried_never");
        }


        viewPager = findViewById(R.id.viewPager);
        // Non-premium users get the plan carousel here, and refreshView can build it a second time
        // for logged-out users.
        if (!DictCommon.isUserPremium(this)) {
            setUpNonPremiumUI();
        }

        EcommerceAnalytics.measureProductDetailsView(this);

        findViewById(R.id.account_activity_back_button).setOnClickListener(new NavigationClickListener(this, 7));
        Button restore_btn = findViewById(R.id.restore_btn);
        restore_btn.setOnClickListener(this);
        active_lay = findViewById(R.id.premium_active_ly);

        TextView premiumBenefits_txt = findViewById(R.id.benefitsPremium);
        if (SettingsManager.isHindiLanguageVisible(this)) {
            premiumBenefits_txt.setText("प्रीमियम सदस्यता के फायदे");
        } else {
            premiumBenefits_txt.setText("Benefits of premium subscription");
        }

        findViewById(R.id.premium_renew_button).setOnClickListener(this);
        findViewById(R.id.ctaBuyPremium).setOnClickListener(this);
        findViewById(R.id.coupon_layout).setOnClickListener(this);
        setPaymentConditionsText();

        discount_text = findViewById(R.id.discount_text);
        coupon_applied = findViewById(R.id.coupon_applied);
        coupon_apply_text = findViewById(R.id.coupon_apply_text);
        got_coupon_text = findViewById(R.id.got_coupon_text);
        available_card_coupon = findViewById(R.id.available_card_coupon);

        tv_amount_rs = findViewById(R.id.tv_amount_rs);
        tv_original_amount_rs = findViewById(R.id.tv_original_amount_rs);
        offer = findViewById(R.id.offer);
        discount_text = findViewById(R.id.discount_text);
        // Runs after every view field above is bound, because refreshView and the premium UI
        // methods use them.
        refreshView();
        AnalyticsManager.AddTrackEvent(this, "AccountActivity");
        // The notification extra is read again here only to log the open event.
        if (getIntent().getIntExtra("from_notification", 0) == 1) {
            AnalyticsManager.sendAnalyticsEvent(this, "Offline Analytic", "Account Premium", "Click Notification");
            Bundle bundle = new Bundle();
            bundle.putString("action", "notification_open");
            mFirebaseAnalytics.logEvent("notification", bundle);
        }
    }

    /**
     * Each time the screen resumes, Remote Config is fetched and activated.
     */
    @Override
    public void onResume() {
        super.onResume();
        showMobileNumberPopUpFromRemoteConfig();
    }

    /**
     * Link span for the terms text: opens the terms screen and draws underlined in the
     * premium-not-active color.
     */
    public class MyClickableSpan extends ClickableSpan {

        @Override
        public void onClick(View tv) {
            Intent intent = new Intent(PremiumActivity.this, TermsConditionsActivity.class);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.premium_not_active_color));
            ds.setUnderlineText(true);
        }
    }

    /**
     * true shows the purchase view; false shows the active premium view with dates.
     */
    public void setupPremiumSettings(boolean isPremiumExpired) {
        if (isPremiumExpired) {
            findViewById(R.id.premium_container).setVisibility(View.GONE);
            findViewById(R.id.non_premium_container).setVisibility(View.VISIBLE);
        } else {
            setPremiumStatusActive();
        }
    }

    /**
     * Chooses the view from login and premium state; a logged-in user who is not premium gets no
     * change here, since onCreate already built the purchase view.
     */
    public void refreshView() {

        if (AppAccountManager.getLoginStatus(this) == 1) {
            if (DictCommon.isUserPremium(this)) {
                setPremiumStatusActive();
                try {
                    // Renew controls appear when 15 or fewer days remain, as counted by DictCommon
                    // from the stored end date; a parse failure leaves their visibility unchanged.
                    int daysLeft = (int) DictCommon.GetDiffrenceDateFromCurrent(DictCommon.getPremiumAccountEnddate(this));
                    if (daysLeft <= 15) {
                        findViewById(R.id.premium_renew_description).setVisibility(View.VISIBLE);
                        findViewById(R.id.premium_renew_button).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.premium_renew_description).setVisibility(View.GONE);
                        findViewById(R.id.premium_renew_button).setVisibility(View.GONE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            setUpNonPremiumUI();
            setupPremiumSettings(true);
        }
    }

    /**
     * Public entry for a sync: resetting the retry counter here gives each new request a fresh
     * three retries.
     */
    public void syncPremiumFromServer() {
        syncRetryCount = 0;
        syncPremiumFromServerWithRetry();
    }

    /**
     * One sync attempt: shows the blocking "Activating premium..." dialog unless one is already
     * up, then asks NetworkCommon for the account info, whose result comes back through the event
     * handler or updateUI.
     */
    private void syncPremiumFromServerWithRetry() {
        if (loading_pr == null || !loading_pr.isShowing()) {
            loading_pr = new ProgressDialog(this);
            loading_pr.setMessage("Activating premium...");
            loading_pr.setCancelable(false);
            loading_pr.show();
        }
        NetworkCommon.syncUserAccount(this, "getAccountInfo");
    }

    /**
     * EventBus result of an account sync, delivered on the main thread; it always closes the
     * progress dialog first.
     */
    public void onEventMainThread(CommonPresenterForEventBus presenter) {
        if (loading_pr != null && loading_pr.isShowing()) {
            loading_pr.dismiss();
        }
        // error 1 with premium info refreshes the view and reports activation; error 2 asks the
        // user to retry.
        if (presenter.error == 1) {
            if (presenter.spd != null && presenter.spd.getPremium_info() != null) {
                refreshView();
                Toast.makeText(PremiumActivity.this, "Premium Activated", Toast.LENGTH_SHORT).show();
            }
            if(presenter.spd == null || !presenter.spd.getPremium_message().isEmpty()) {
                if (restore_btn_clicked) {
                    restore_btn_clicked = false;
                    DictCommon.showMessageDialog(this, presenter.spd.getPremium_message());
                }
            }
        } else if (presenter.error == 2) {
            UICommon.showLongToast(this, "Error : Please try again");
        }
    }


    /**
     * Buy opens payment for the selected plan; the coupon row first builds the order without
     * launching it, so the dialog can price the coupon; both require login.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ctaBuyPremium:
                if (AppAccountManager.getLoginStatus(this) == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
                    showPaymentOptions();
                } else {
                    DictCommon.showLoginDialogBox(TAG, PremiumActivity.this);
                }
                break;
            case R.id.coupon_layout:
                if (AppAccountManager.getLoginStatus(this) == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
                    showPaymentOptions1();
                    showCouponDialogBox1(PremiumActivity.this);
                } else {
                    DictCommon.showLoginDialogBox(TAG, PremiumActivity.this);
                }
                break;
            case R.id.premium_renew_button:
                // Renewal recomputes the price from Remote Config for the plan derived from the
                // stored dates; for example, price 999 with discount 30 gives 999*30/100 = 299
                // (integer division), so 700 is recorded as the price.
                fetchLatestPriceFromRemoteConfig();
                if (PLAN_TYPE.equals("five_yearly")) {
                    // The "five_yearly" plan renews with the "price_yearly", "discount_yearly" and
                    // "validity_yearly" keys at tile 1.
                    int price_5_y = Integer.parseInt(firebaseRemoteConfig.getString("price_yearly"));
                    int disc_5_y_int = Integer.parseInt(firebaseRemoteConfig.getString("discount_yearly"));
                    int disc_5_y = (price_5_y * disc_5_y_int) / 100;
                    int after_disc_5_y = price_5_y - disc_5_y;
                    choosePaymentOption(1,firebaseRemoteConfig.getString("validity_yearly"), String.valueOf(after_disc_5_y), firebaseRemoteConfig.getString("price_yearly"), firebaseRemoteConfig.getString("discount_yearly"));
                } else if (PLAN_TYPE.equals("yearly")) {
                    // The "yearly" plan uses the unsuffixed keys at tile 1, and any other plan,
                    // including an empty PLAN_TYPE, uses the one-month keys at tile 0.
                    int actual_price = Integer.parseInt(firebaseRemoteConfig.getString("price"));
                    int discount = Integer.parseInt(firebaseRemoteConfig.getString("discount"));
                    int discount_int = (actual_price * discount) / 100;
                    int after_price = actual_price - discount_int;
                    choosePaymentOption(2,firebaseRemoteConfig.getString("validity"), String.valueOf(after_price), firebaseRemoteConfig.getString("price"), firebaseRemoteConfig.getString("discount"));
                } else {
                    int price_1_m = Integer.parseInt(firebaseRemoteConfig.getString("price_one_month"));
                    int disc_1_m_int = Integer.parseInt(firebaseRemoteConfig.getString("discount_one_month"));
                    int disc_1_m = (price_1_m * disc_1_m_int) / 100;
                    int after_disc_1_m = price_1_m - disc_1_m;
                    choosePaymentOption(0, firebaseRemoteConfig.getString("validity_one_month"), String.valueOf(after_disc_1_m), firebaseRemoteConfig.getString("price_one_month"), firebaseRemoteConfig.getString("discount_one_month"));
                }
                break;
            // Restore needs a connection and login status 1; only then is restore_btn_clicked set,
            // so the sync result may show the server's message.
            case R.id.restore_btn:
                Bundle bundleRestore = new Bundle();
                mFirebaseAnalytics.logEvent("restore", bundleRestore);
                int loginStatus = AppAccountManager.getLoginStatus(this);
                if (DictCommon.isConnected(this)) {
                    if (loginStatus == 1) {
                        restore_btn_clicked = true;
                        syncPremiumFromServer();
                    } else {
                        DictCommon.showLoginDialogBox(TAG, PremiumActivity.this);
                    }
                } else {
                    UICommon.showLongToast(this, "Please check your internet conection");
                }

                break;
        }
    }

    /**
     * After a login finishes, the remembered plan selection is recorded again, which also clears
     * couponPrice, and premium is synced.
     */
    @Override
    public void onEventMainThread(UserLoginEvent event) {
        choosePaymentOption(tilePosition,validity, price, original_price, discount);
        syncPremiumFromServer();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        // The entry for this request code is removed and handed to StringOps.requireNull.
        Object pair = permissionsListeners.remove(requestCode);
        StringOps.requireNull(pair);
    }

    /**
     * Builds the order from the selected plan and starts the payment screen for result 111; a
     * price from an applied coupon takes precedence over the plan price.
     */
    private void showPaymentOptions() {
        paymentModel = new PaymentModel();
        paymentModel.setProduct_hash("hash");
        paymentModel.setProduct_id("norleto_premium");
        paymentModel.setProduct_price(couponPrice != null ? couponPrice : price);
        paymentModel.setOriginal_price(original_price);
        paymentModel.setProduct_name("Lexora Dictionary Premium");

        Bundle bundle = new Bundle();
        bundle.putString("validity", validity);
        bundle.putString("discount", discount);
        bundle.putString("price", price);
        mFirebaseAnalytics.logEvent("pay_now", bundle);

        // Tile 0 and tile 2 map to fixed product types; the middle tile is the second-tile type
        // when validity parses to 12 or less, otherwise the five-year type (for example "60").
        if (tilePosition==0)
        paymentModel.setProductType(PremiumAccount.getPremiumForFirstTile());
        else if (tilePosition==2) {
            paymentModel.setProductType(PremiumAccount.getPremiumForThirdTile());
        }
        else {
            // Throws NumberFormatException when validity is null or not numeric.
            if (Integer.parseInt(validity)<=12)
            paymentModel.setProductType(PremiumAccount.getPremiumForSecondTile());
            else
                paymentModel.setProductType(PremiumAccount.getPremiumForFiveYearPlan());
        }
        paymentModel.setValidity(validity);
        paymentModel.setDiscount(discount);
        Intent intent = new Intent(PremiumActivity.this, RazorPayPayment.class);
        paymentModel.setMode("razorpay");
        paymentModel.setTelephone(AppAccountManager.getPhoneNumber(this));
        intent.putExtra("payment_model", paymentModel);
        startActivityForResult(intent, 111);

    }

    /**
     * Records the plan the user picked and clears any coupon price, because a coupon was priced
     * against the previous plan.
     */
    public void choosePaymentOption(int tilePosition,String validity, String price, String original_price, String discount) {
        this.tilePosition = tilePosition;
        this.validity = validity;
        this.price = price;
        this.original_price = original_price;
        this.discount = discount;
        couponPrice = null;
        AnalyticsManager.sendAnalyticsEvent(this, "PayNow", "Premium", price);
        TopicsUtil.makePaymentTopic(this);
    }

    /**
     * Same order construction as showPaymentOptions, including the pay_now event, but always at
     * the plan price and without starting payment; the coupon dialog reads its price.
     */
    private void showPaymentOptions1() {
        paymentModel = new PaymentModel();
        paymentModel.setProduct_hash("hash");
        paymentModel.setProduct_id("norleto_premium");
        paymentModel.setProduct_price(price);
        paymentModel.setOriginal_price(original_price);
        paymentModel.setProduct_name("Lexora Dictionary Premium");
        Bundle bundle = new Bundle();
        bundle.putString("validity", validity);
        bundle.putString("discount", discount);
        bundle.putString("price", price);
        mFirebaseAnalytics.logEvent("pay_now", bundle);
        if (tilePosition==0)
            paymentModel.setProductType(PremiumAccount.getPremiumForFirstTile());
        else if (tilePosition==2) {
            paymentModel.setProductType(PremiumAccount.getPremiumForThirdTile());
        }
        else {
            if (Integer.parseInt(validity)<=12)
                paymentModel.setProductType(PremiumAccount.getPremiumForSecondTile());
            else
                paymentModel.setProductType(PremiumAccount.getPremiumForFiveYearPlan());
        }
        paymentModel.setValidity(validity);
        paymentModel.setDiscount(discount);
    }

    /**
     * Coupon entry dialog, 90% of the screen wide (972 px on a 1080 px screen); apply and cancel
     * are wired to listener objects.
     */
    private void showCouponDialogBox1(Context context) {
        final Dialog final_dialog = new Dialog(context, R.style.RoundCornerAlertDialog);
        final_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        final_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final_dialog.setContentView(R.layout.coupon_dialog_box);
        /* width */
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(final_dialog.getWindow().getAttributes());
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
        final_dialog.getWindow().setAttributes(layoutParams);
        final_dialog.show();

        final TextView invalid_coupon = final_dialog.findViewById(R.id.coupon_confirm);
        final TextView apply_button = final_dialog.findViewById(R.id.coupon_apply);
        final TextView cancel_button = final_dialog.findViewById(R.id.cancel_button);
        final EditText coupon_box = final_dialog.findViewById(R.id.coupon_box);

        apply_button.setOnClickListener(new DialogClickListener(this, coupon_box, invalid_coupon, final_dialog, 0));

        cancel_button.setOnClickListener(new NavigationClickListener(final_dialog, 8));
        final_dialog.show();
    }

    /**
     * Static helpers take the activity or dialog as a parameter and ignore the view.
     */
    public static void onBackClicked(PremiumActivity activity, View v) {
        activity.onBackPressed();
    }

    public static void dismissDialog(Dialog final_dialog, View v) {
        final_dialog.dismiss();
    }

    /**
     * An empty code only shows a prompt inside the dialog; otherwise the code is checked against
     * the price of the order built by showPaymentOptions1 and the dialog closes at once, before
     * the server answers.
     */
    public static void applyCouponFromDialog(PremiumActivity activity, EditText coupon_box, TextView invalid_coupon, Dialog final_dialog, View v) {
        if (coupon_box.getText().toString().isEmpty()) {
            invalid_coupon.setText("Enter a promo code");
        } else {
            activity.applyCoupon(false,coupon_box.getText().toString(), activity.paymentModel.getProduct_price());
            final_dialog.dismiss();}
    }

    /**
     * Sends the code and price to the coupon API and, on a "1" result, lowers the order price,
     * shows the saving and stores the new price in couponPrice for the next payment.
     */
    public void applyCoupon(boolean isFromDeepLink,String coupon_text, String product_price) {
        HashMap<String, String> params = new HashMap<>();
        params.put("promocode", coupon_text);
        params.put("price", product_price);
        APIInterface apiService =
                APIClient.getClient().
                        create(APIInterface.class);
        Call<CouponCode_info> call = apiService.applyCouponCode(params);
        call.enqueue(new Callback<CouponCode_info>() {
            @Override
            public void onResponse(Call<CouponCode_info> call, Response<CouponCode_info> response) {
                // A null body skips all UI changes and only reaches the deep-link step below.
                CouponCode_info coupons = response.body();
                try {
                    if (coupons != null) {
                        discount_text.setVisibility(View.VISIBLE);
                        if (coupons.getRes().equals("1")) {
                            coupon_applied.setText(coupon_text+" Coupon Applied");
                            coupon_applied.setVisibility(View.VISIBLE);
                            coupon_apply_text.setVisibility(View.GONE);
                            got_coupon_text.setVisibility(View.GONE);
                            int disc;
                            if (coupons.getType().equals("Percentage")) {
                                // Percentage coupons are applied to product_price: 499 at 20%
                                // gives disc = 9980/100 = 99 and a final price of 400.
                                disc = (Integer.valueOf(product_price) * Integer.valueOf(coupons.getDiscount())) / 100;
                                int final_price = Integer.valueOf(product_price) - disc;
                                paymentModel.setProduct_price(String.valueOf(final_price));
                            } else {
                                // Other coupon types subtract a flat amount from the order's
                                // current price, and the shown saving is then 0.
                                int final_price = Integer.valueOf(paymentModel.getProduct_price()) - Integer.valueOf(coupons.getDiscount());
                                paymentModel.setProduct_price(String.valueOf(final_price));
                                disc = 0;
                            }
                            discount_text.setVisibility(View.VISIBLE);
                            try {
                                discount_text.setText("You saved extra Rs." + String.valueOf(disc));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            updatePremiumPrice(paymentModel.getProduct_price(), paymentModel.getOriginal_price(), paymentModel.getDiscount());
                            couponPrice = paymentModel.getProduct_price();
                            // Coupons entered in the dialog request the payment hash here;
                            // deep-link coupons request it below, and only when the user is logged
                            // in.
                            if (!isFromDeepLink)
                            generateHashFromServer();
                        } else {
                            coupon_applied.setVisibility(View.GONE);
                            coupon_apply_text.setVisibility(View.VISIBLE);
                            got_coupon_text.setVisibility(View.VISIBLE);
                            // An invalid code from the dialog stops here; from a deep link it
                            // continues, so the hash is still requested at the original price.
                            if(!isFromDeepLink) {
                                discount_text.setText("INVALID CODE");
                                discount_text.setTextColor(getResources().getColor(R.color.cb_errorRed));
                                return;
                            }
                        }
                    }
                    int login_status = AppAccountManager.getLoginStatus(mContext);
                    if (isFromDeepLink && login_status == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
                        generateHashFromServer();
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CouponCode_info> call, Throwable t) {
                Toast.makeText(PremiumActivity.this, "error get", Toast.LENGTH_SHORT).show();
                call.cancel();
            }
        });
    }

    /**
     * Shows the discounted and struck-through original prices; a discount of "0" hides the offer
     * and original price, and nothing here makes them visible again.
     */
    private void updatePremiumPrice(String price, String original_price, String discount) {
        offer.setText(discount + "% OFF");
        tv_original_amount_rs.setText("₹ " + original_price);
        tv_original_amount_rs.setPaintFlags(tv_original_amount_rs.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_amount_rs.setText("₹ " + price);
        if (discount.equals("0")) {
            offer.setVisibility(View.GONE);
            tv_original_amount_rs.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the current order to DictCommon for the payment hash.
     */
    public void generateHashFromServer() {
        DictCommon.generateHashFromNorletoServerRazorPay(this, paymentModel);
    }

    /**
     * Stores the default Remote Config instance, sets a one-hour minimum fetch interval and XML
     * defaults, and fetches without activating, so getString keeps returning the active or default
     * values.
     */
    public void fetchLatestPriceFromRemoteConfig() {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_discount);
        firebaseRemoteConfig.fetch(3600).addOnCompleteListener(this, new RemoteConfigFetchListener(this, 5));
    }

    /**
     * Receives the fetch task; the price container is made visible whether or not the fetch
     * succeeded.
     */
    public static void onPriceFetched(PremiumActivity activity, Task task) {
        if (task.isSuccessful()) {
            activity.setUpTrailTile();
        }
        activity.findViewById(R.id.premium_price_container).setVisibility(View.VISIBLE);
    }

    /**
     * Builds the three plan tiles from Remote Config, putting the plan with the strictly largest
     * validity in the middle tile (index 1).
     */
    public ArrayList<PremiumRemoteConfigData> getRemoteConfigData() {
        ArrayList<PremiumRemoteConfigData> subscriptionList = new ArrayList<>();

        // The fetch only creates the instance; values are read right away from whatever config is
        // already active, or from the defaults.
        if (firebaseRemoteConfig == null) {
            fetchLatestPriceFromRemoteConfig();
        }
        String validity_1_m = firebaseRemoteConfig.getString("validity_one_month");
        String validity_yearly = firebaseRemoteConfig.getString("validity_yearly");
        String validity = firebaseRemoteConfig.getString("validity");
        // Throws NumberFormatException if any validity value is not an integer.
        int validity_5 = Integer.parseInt(validity);
        int validity_1 = Integer.parseInt(validity_yearly);
        int validity_1_int = Integer.parseInt(validity_1_m);
        // The plan with the longest validity goes into the middle tile
        if (validity_5 > validity_1 && validity_5 > validity_1_int) {
            subscriptionList.add(new PremiumRemoteConfigData(firebaseRemoteConfig.getString("price_one_month"),
                    firebaseRemoteConfig.getString("discount_one_month"),
                    validity_1_m));
            subscriptionList.add(new PremiumRemoteConfigData(firebaseRemoteConfig.getString("price"),
                    firebaseRemoteConfig.getString("discount"),
                    validity));
            subscriptionList.add(new PremiumRemoteConfigData(firebaseRemoteConfig.getString("price_yearly"),
                    firebaseRemoteConfig.getString("discount_yearly"),
                    validity_yearly));
        }
        // Example: validity_yearly 12, validity 6, validity_one_month 1 gives the order one-month,
        // yearly, unsuffixed.
        if (validity_1 > validity_5 && validity_1 > validity_1_int) {
            subscriptionList.add(new PremiumRemoteConfigData(firebaseRemoteConfig.getString("price_one_month"),
                    firebaseRemoteConfig.getString("discount_one_month"),
                    validity_1_m));
            subscriptionList.add(new PremiumRemoteConfigData(firebaseRemoteConfig.getString("price_yearly"),
                    firebaseRemoteConfig.getString("discount_yearly"),
                    validity_yearly));
            subscriptionList.add(new PremiumRemoteConfigData(firebaseRemoteConfig.getString("price"),
                    firebaseRemoteConfig.getString("discount"),
                    validity));
        }
        // When no validity is strictly greater than both others (a tie), no branch matches and the
        // list comes back empty.
        if (validity_1_int > validity_1 && validity_5 < validity_1_int) {
            subscriptionList.add(new PremiumRemoteConfigData(firebaseRemoteConfig.getString("price_yearly"),
                    firebaseRemoteConfig.getString("discount_yearly"),
                    validity_yearly));
            subscriptionList.add(new PremiumRemoteConfigData(firebaseRemoteConfig.getString("price_one_month"),
                    firebaseRemoteConfig.getString("discount_one_month"),
                    validity_1_m));
            subscriptionList.add(new PremiumRemoteConfigData(firebaseRemoteConfig.getString("price"),
                    firebaseRemoteConfig.getString("discount"),
                    validity));
        }
        return subscriptionList;
    }

    /**
     * Fetches and activates the default Remote Config instance, the same one firebaseRemoteConfig
     * holds, so values fetched earlier also become active.
     */
    public void showMobileNumberPopUpFromRemoteConfig() {
        firebaseRCMobileNumber = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build();
        firebaseRCMobileNumber.setConfigSettingsAsync(configSettings);
        firebaseRCMobileNumber.setDefaultsAsync(R.xml.remote_config_discount);
        firebaseRCMobileNumber.fetchAndActivate().addOnCompleteListener(this, new ActivityCallbackAdapter(5));
    }

    public static void onPremiumTaskComplete(Task task) {
        task.isSuccessful();
    }

    /**
     * Handles an account sync result: stores any premium info locally and shows the active view,
     * or retries every 2000 ms up to three times after the first attempt before giving up with a
     * message.
     */
    public void updateUI(Data spd) {
        // No data at all counts as a failed attempt and uses the same retry budget.
        if(spd==null) {
            if (syncRetryCount < 3) {
                syncRetryCount++;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        syncPremiumFromServerWithRetry();
                    }
                }, 2000);
            } else {
                if (loading_pr != null && loading_pr.isShowing()) {
                    loading_pr.dismiss();
                }
                UICommon.showLongToast(this, "Please try again after some time.");
            }
            return;
        }
        Premium_info premiumInfo = spd.getPremium_info();
        if (premiumInfo != null) {
            // Premium info is saved to the local user database before the UI changes, so that
            // isUserPremium and the stored dates reflect it.
            DictCommon.GetLocalUserDatabase(this).updatePremiumInfo(premiumInfo.getPremium_user(), premiumInfo.getPu_startdate(), premiumInfo.getPu_enddate());
        }
        if (loading_pr != null && loading_pr.isShowing()) {
            loading_pr.dismiss();
        }
        if (premiumInfo != null) {
            syncRetryCount = 0;
            reLoadMainScreenOnBackPress = true;
            setPremiumStatusActive();
            Toast.makeText(PremiumActivity.this, "Premium Activated", Toast.LENGTH_SHORT).show();
        } else {
            // Without premium info, the server's message is shown only after a restore tap;
            // otherwise the sync is retried, since activation may still be pending after payment.
            if (spd.getPremium_message() != null && !spd.getPremium_message().isEmpty() && restore_btn_clicked) {
                restore_btn_clicked = false;
                DictCommon.showMessageDialog(this, spd.getPremium_message());
            } else {
                if (syncRetryCount < 3) {
                    syncRetryCount++;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            syncPremiumFromServerWithRetry();
                        }
                    }, 2000);
                } else {
                    UICommon.showLongToast(this, "Payment successful but premium activation is pending. Please wait a few minutes and check again.");
                }
            }
        }
    }

}
