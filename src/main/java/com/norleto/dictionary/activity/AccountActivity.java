/*
 * Shows the premium subscription screen. It switches between an active-plan view and a sales view,
 * based on the login status and premium flag kept on the device. For users who are not premium, it
 * reads prices, discounts and validities from Firebase Remote Config, puts them in order as plan
 * tiles, and rotates a banner pager. Choosing a plan needs a login: without one, a login dialog is
 * shown, and the saved tile arguments are replayed when a UserLoginEvent arrives, which then
 * starts the payment activity for request code 111. After a payment or a restore request,
 * syncPremiumFromServer shows a progress dialog and asks the server for account info; the reply
 * comes over EventBus or through updateUI, which closes the dialog and refreshes the screen.
 */
package com.norleto.dictionary.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.norleto.dictionary.adapters.PremiumSlideAdapter;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.analytics.EcommerceAnalytics;
import com.norleto.dictionary.billing.domain.items.PremiumAccount;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.common.NetworkCommon;
import com.norleto.dictionary.common.UICommon;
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
import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class AccountActivity extends CommonLoginActivity implements View.OnClickListener {

    public TextView link;
    /**
     * This field and the four plan fields below hold the arguments of the last choosePaymentOption
     * call, so the same plan can be started again once a login finishes.
     */
    private String original_price;
    private int tilePosition;
    private String validity;
    private String price;
    private String discount;
    /**
     * A new dialog is made on each sync; it is closed by whichever result handler runs first,
     * onEventMainThread or updateUI.
     */
    public ProgressDialog loading_pr;


    /**
     * Keyed by permission request code; each listener is removed when its result arrives, so it
     * runs at most once, and only if the first permission was granted.
     */
    private final Map<Integer,OnCompleteListener> permissionsListeners=new HashMap<>();
    /**
     * Set once a server reply activates premium, so that back navigation rebuilds the main screen
     * and it picks up the new status.
     */
    private boolean reLoadMainScreenOnBackPress = false;
    /**
     * Static, so the plan type worked out by the last setPremiumStatusActive call is still there
     * when the renew button is handled, even on a different instance.
     */
    private static String PLAN_TYPE = "";
    private static String PLAN_TYPE_YEAR = "yearly";
    private static String PLAN_TYPE_MONTHS = "monthly";
    private static String PLAN_TYPE_FIVE_YEARS = "five_yearly";

    private static String TAG = "AccountActivity";
    /**
     * Holds 1 when the screen was opened from a notification, and 0 when the extra is missing.
     */
    private int notification;
    public FirebaseRemoteConfig firebaseRemoteConfig;
    public FirebaseRemoteConfig firebaseRCMobileNumber;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Makes sure the server's premium message dialog is shown only for a restore the user asked
     * for; it is cleared once the dialog has been shown.
     */
    private boolean restore_btn_clicked;

    private DiscreteScrollView viewPager;
    public CardView active_lay;

    private ViewPager inactive_account_layout_viewPager;
    /**
     * Created on the thread that builds the activity, so banner page changes run on the UI thread;
     * its queue is emptied in onDestroy.
     */
    private final Handler bannerHandler = new Handler();
    private InactiveLayoutSlideAdapter inactiveLayoutSlideAdapter;
    /**
     * Layout ids for the banner pages; the adapter's count of 2 means only positions 0 and 1 of
     * this array are inflated.
     */
    private int[] inactive_layouts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        notification = getIntent().getIntExtra("from_notification", 0);

        // getPreferences reads this activity's own private preferences; an empty string means no
        // pay-now click has ever been recorded.
        boolean paynowButtonNeverClicked = getPreferences(MODE_PRIVATE).getString(getString(R.string.paynow_button_click_history),"").isEmpty();
        if(paynowButtonNeverClicked){
            FirebaseMessaging.getInstance().subscribeToTopic("payment_tried_never");
        }

        viewPager  = findViewById(R.id.viewPager);
        inactive_account_layout_viewPager= findViewById(R.id.inactive_account_layout_viewPager);

        // The plan tiles and banner pager are set up only for users who are not premium; premium
        // users never get adapters attached to those views.
        if (!DictCommon.isUserPremium(this)) {
            setUpNonPremiumUI();
        }

        EcommerceAnalytics.measureProductDetailsView(this);

        // Ends in onBackPressed, so the notification and activation rules there apply to the
        // on-screen back button as well.
        findViewById(R.id.account_activity_back_button).setOnClickListener(view -> onBackButtonClicked(view));
        Button restoreButton = findViewById(R.id.restore_btn);
        restoreButton.setOnClickListener(this);

        active_lay = findViewById(R.id.premium_active_ly);
        findViewById(R.id.premium_renew_button).setOnClickListener(this);
        setPaymentConditionsText();
        refreshView();
        AnalyticsManager.AddTrackEvent(this, "AccountActivity");

        if (getIntent().getIntExtra("from_notification",0) == 1) {
            AnalyticsManager.sendAnalyticsEvent(this, "Offline Analytic", "Account Premium", "Click Notification");
            Bundle mFirebaseAnalyticsBundle = new Bundle();
            mFirebaseAnalyticsBundle.putString("action", "notification_open");
            mFirebaseAnalytics.logEvent("notification", mFirebaseAnalyticsBundle);
        }
    }

    private void onBackButtonClicked(View view) {
        onBackPressed();
    }

    public interface OnCompleteListener {
        void onComplete();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The listener is removed before the grant check, so a denied request also drops it, and
        // it is not called again.
        OnCompleteListener listener = permissionsListeners.remove(requestCode);
        if (listener != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listener.onComplete();
        }
    }

    @Override
    public void onBackPressed() {
        // The normal back behaviour applies only when the screen was not opened from a
        // notification and premium was not just activated.
        if (notification != 1 && !reLoadMainScreenOnBackPress) {
            super.onBackPressed();
        } else {
            // Coming from a notification or after activation: restart the main screen
            Intent intent = new Intent(this, DictionaryMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so Remote Config is fetched again each time the user comes back to
        // this screen.
        showMobileNumberPopUpFromRemoteConfig();
    }

    @Override
    public void onStart() {
        super.onStart();
        // With greenrobot EventBus, the onEventMainThread methods receive events on the main
        // thread, but only between onStart and onStop; results posted while the screen is stopped
        // are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // Removes the self-reposting banner Runnable; without this it would keep running every 10
        // seconds after the activity is gone.
        bannerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Handles the account-sync result sent over EventBus. error 1 means a reply arrived, and 2
     * means the request failed; any other value only closes the progress dialog.
     */
    public void onEventMainThread(CommonPresenterForEventBus event) {
        if(loading_pr!=null && loading_pr.isShowing()){
            loading_pr.dismiss();
        }

        int error_type = event.error;

        if (error_type == 1) {
            if (event.spd != null && event.spd.getPremium_info() != null) {
                refreshView();
                Toast.makeText(this, "Premium Activated", Toast.LENGTH_SHORT).show();
            }
            if (event.spd != null && !event.spd.getPremium_message().isEmpty()) {
                // The message dialog is shown only for a restore started by the user, and only
                // once, because the flag is cleared right away.
                if (restore_btn_clicked) {
                    restore_btn_clicked = false;
                    DictCommon.showMessageDialog(this, event.spd.getPremium_message());
                }
            }
        }
        else if (error_type == 2) {
            UICommon.showLongToast(this, "Error : Please try again");
        }
    }

    private void setPaymentConditionsText() {
        try {


            link = findViewById(R.id.terms_text);

            String termsOfUseText = getResources().getString(R.string.terms_of_use_of_norleto_com);

            // If the phrase is missing, indexOf returns -1 and setSpan throws; the catch below
            // then leaves the view without the spanned text.
            int startIndexLink = termsOfUseText.indexOf("Terms of Use");
            // 12 is the length of "Terms of Use", so the span covers exactly that phrase.
            int endIndexLink = startIndexLink + 12;

            SpannableString spanStr = new SpannableString(termsOfUseText);
            spanStr.setSpan(new MyClickableSpan(), startIndexLink, endIndexLink, 0);

            // LinkMovementMethod is what sends taps on the ClickableSpan to its onClick; without
            // it the span would only be drawn.
            link.setMovementMethod(LinkMovementMethod.getInstance());
            link.setText(spanStr, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the "Terms of Use" phrase into a link that opens TermsConditionsActivity, drawn
     * underlined in the inactive-premium colour.
     */
    public class MyClickableSpan extends ClickableSpan {
        private MyClickableSpan() {}

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(AccountActivity.this, TermsConditionsActivity.class);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.premium_not_active_color));
            ds.setUnderlineText(true);
        }
    }

    /**
     * Fills in the active-plan card, showing today as the subscription date and one year ahead as
     * the expiry. It also sets the static PLAN_TYPE that the renew button uses, and swaps the
     * visible container to the premium one.
     */
    private void setPremiumStatusActive() {

        DictCommon.getPremiumAccountStartdate(this);
        long currentTimeMillis = System.currentTimeMillis();
        Date fromDate = new Date(currentTimeMillis);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);
        calendar.add(Calendar.YEAR, 1);

        Date enddate = calendar.getTime();
        TextView expiry_date_tv = findViewById(R.id.expiry_date);
        TextView subscription_date_tv = findViewById(R.id.subscription_date);

        if (!(fromDate == null || enddate == null)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
            long diffInDays = (fromDate.getTime() - System.currentTimeMillis()) / (1000 * 60 * 60 * 24);

            // The thresholds are in days: more than 366 selects the five-year plan, more than 100
            // selects yearly, and anything else falls to monthly.
            if (diffInDays>366)
            {
                PLAN_TYPE = PLAN_TYPE_FIVE_YEARS;
            }

            else if (diffInDays >100){
                PLAN_TYPE = PLAN_TYPE_YEAR;
            }
            else{
                PLAN_TYPE = PLAN_TYPE_MONTHS;
            }
            // DateFormat.getDateInstance uses the device's default locale and time zone for both
            // dates.
            expiry_date_tv.setText(DateFormat.getDateInstance().format(enddate));
            subscription_date_tv.setText(DateFormat.getDateInstance().format(fromDate));
        }
        findViewById(R.id.non_premium_container).setVisibility(View.GONE);
        findViewById(R.id.premium_container).setVisibility(View.VISIBLE);
    }

    /**
     * Records a product click tagged with the screen that opened it, for both analytics systems,
     * and then launches this activity.
     */
    public static void startActivity(Context context,String from) {
        EcommerceAnalytics.measureProductClicks(context,from);
        AnalyticsManager.sendAnalyticsEvent(context, "Premium", "click", from);
        Intent intent = new Intent(context,AccountActivity.class);
        context.startActivity(intent);
    }
    /**
     * Builds the PaymentModel for the payment screen. buttonIndex 0 and 2 map straight to the
     * first and third tile products. Any other index goes by month count: for example "12" gives
     * the second-tile product, and "60" gives the five-year product. price_months must be numeric
     * in that branch, or parseInt throws.
     */
    private void showPaymentOptions(int buttonIndex, String price_months, String price, String original_price, String discount) {

        final PaymentModel usermodel = new PaymentModel();
        usermodel.setProduct_hash("hash");
        usermodel.setProduct_id("norleto_premium");
        usermodel.setProduct_price(price);
        usermodel.setOriginal_price(original_price);
        usermodel.setProduct_name("NorleTo Dictionary Premium");

        if (buttonIndex == 0){ usermodel.setProductType(PremiumAccount.getPremiumForFirstTile());}
        else if (buttonIndex == 2) {usermodel.setProductType(PremiumAccount.getPremiumForThirdTile());}
        else {
            if(Integer.parseInt(price_months) <= 12) {
                usermodel.setProductType(PremiumAccount.getPremiumForSecondTile());
            }
            else {
                usermodel.setProductType(PremiumAccount.getPremiumForFiveYearPlan());
            }
        }
        usermodel.setValidity(price_months);
        usermodel.setDiscount(discount);

        final Intent intent = new Intent(this, RazorPayPayment.class);

        usermodel.setMode("razorpay");
        usermodel.setTelephone(AppAccountManager.getPhoneNumber(this));

        intent.putExtra("payment_model", usermodel);
        // Request code 111 is what onActivityResult checks to start the sync after payment.
        startActivityForResult(intent, 111);
    }

    /**
     * Saves the arguments first, so a UserLoginEvent can replay this call. Payment starts only
     * when the login status is LOGIN_STATUS_SUCCESS; otherwise the login dialog is shown instead.
     */
    public void choosePaymentOption(int tilePosition, String price_months, String price, String original_price, String discount) {

        this.tilePosition = tilePosition;
        this.validity = price_months;
        this.price = price;
        this.original_price = original_price;
        this.discount = discount;
        AnalyticsManager.sendAnalyticsEvent(this,"PayNow", "Premium", price);
        TopicsUtil.makePaymentTopic(this);
        int is_logged_in = AppAccountManager.getLoginStatus(this);
        if (is_logged_in == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
            showPaymentOptions(tilePosition, price_months, price, original_price, discount);
        } else {
            DictCommon.showLoginDialogBox(TAG, this);
        }
    }

    @Override
    public void onEventMainThread(UserLoginEvent event) {
        choosePaymentOption(tilePosition, validity, price, original_price, discount);
        syncPremiumFromServer();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            // A result without data, for example when the payment screen closes without setting
            // one, does not start a sync.
            if (data != null) {
                String stringExtra = data.getStringExtra(GoogleApiConstants.PAYMENT_STATUS);
                // The payment status is handed to the topic helper before the sync, so topic
                // subscriptions follow how the payment ended.
                TopicsUtil.paymentCancelTopic(this,stringExtra);
                syncPremiumFromServer();
            }
        }
    }

    /**
     * Picks the view from the stored state. Logged in and premium shows the active card. Logged in
     * but not premium leaves the containers as they are. Not logged in shows the sales container.
     */
    public void refreshView() {

        int is_account_linked = AppAccountManager.getLoginStatus(this);
        if (is_account_linked == 1) {
            boolean ispremium = DictCommon.isUserPremium(this);
            if (ispremium) {
                setPremiumStatusActive();

                try {
                    // The renew controls appear once 15 days or fewer remain until the stored end
                    // date; for example, 10 days shows them and 30 hides them. A date that fails
                    // to parse leaves their visibility unchanged.
                    int diff_days = (int) DictCommon.GetDiffrenceDateFromCurrent(DictCommon.getPremiumAccountEnddate(this));
                    if (diff_days <= 15) {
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
            setupPremiumSettings(true);
        }
    }

    /**
     * With true, the premium container is hidden and the sales container shown; with false, the
     * active card is filled in.
     */
    public void setupPremiumSettings(boolean showNonPremium) {

        if (showNonPremium) {
            findViewById(R.id.premium_container).setVisibility(View.GONE);
            findViewById(R.id.non_premium_container).setVisibility(View.VISIBLE);
            return;
        }
        setPremiumStatusActive();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.restore_btn) {
            Bundle mFirebaseAnalyticsBundle = new Bundle();
            mFirebaseAnalytics.logEvent("restore", mFirebaseAnalyticsBundle);
            int is_logged_in = AppAccountManager.getLoginStatus(this);

            // A restore needs both a network connection and a login. The flag set here lets the
            // server's premium message be shown once the reply arrives.
            boolean isConnected = DictCommon.isConnected(this);
            if (isConnected) {
                if (is_logged_in == 1) {
                    restore_btn_clicked = true;
                    syncPremiumFromServer();

                } else {
                    DictCommon.showLoginDialogBox(TAG, this);
                }
            } else {
                UICommon.showLongToast(this, "Please check your internet conection");
            }
        } else if (id == R.id.premium_renew_button) {

            // The fetch is asynchronous, so the getString calls below read the values active
            // before this fetch finishes: defaults or earlier activated values.
            fetchLatestPriceFromRemoteConfig();
            // Each branch applies integer-percent discounts. For example, price 999 with discount
            // 15 gives 999 - (14985 / 100) = 999 - 149 = 850. Non-numeric config values make
            // parseInt throw.
            if(PLAN_TYPE.equals(PLAN_TYPE_FIVE_YEARS)){

                Integer actualAmount = Integer.parseInt(firebaseRemoteConfig.getString("price_yearly"));
                Integer discount_five_yearly = Integer.parseInt(firebaseRemoteConfig.getString("discount_yearly"));
                Integer discountedPrice = actualAmount - ((actualAmount * discount_five_yearly) / 100);

                // Tile 1 with validity_yearly goes to the month-count branch of
                // showPaymentOptions, so a value above 12 selects the five-year product.
                choosePaymentOption(1, firebaseRemoteConfig.getString("validity_yearly"),
                        String.valueOf(discountedPrice), firebaseRemoteConfig.getString("price_yearly"),
                        firebaseRemoteConfig.getString("discount_yearly"));
            }
            else if(PLAN_TYPE.equals(PLAN_TYPE_YEAR)){

                Integer actualAmount = Integer.parseInt(firebaseRemoteConfig.getString("price"));
                Integer discount_price = Integer.parseInt(firebaseRemoteConfig.getString("discount"));
                Integer discountedPrice = actualAmount - ((actualAmount * discount_price) / 100);

                choosePaymentOption(2, firebaseRemoteConfig.getString("validity"),
                        String.valueOf(discountedPrice), firebaseRemoteConfig.getString("price"),
                        firebaseRemoteConfig.getString("discount"));
            }
            else {

                Integer actualAmount = Integer.parseInt(firebaseRemoteConfig.getString("price_one_month"));
                Integer discount_one_month = Integer.parseInt(firebaseRemoteConfig.getString("discount_one_month"));
                Integer discountedPrice = actualAmount - ((actualAmount * discount_one_month) / 100);
                choosePaymentOption(0, firebaseRemoteConfig.getString("validity_one_month"),
                        String.valueOf(discountedPrice), firebaseRemoteConfig.getString("price_one_month"),
                        firebaseRemoteConfig.getString("discount_one_month"));

            }
        }
    }

    /**
     * Starts the server account lookup under a progress dialog; the result is handled by
     * onEventMainThread or updateUI, which close the dialog.
     */
    public void syncPremiumFromServer() {
        loading_pr = new ProgressDialog(this);
        loading_pr.setMessage("Loading...");
        loading_pr.show();
        NetworkCommon.syncUserAccount(AccountActivity.this, "getAccountInfo");
    }

    /**
     * Handles the server account data. A null result only shows a retry toast and leaves the
     * progress dialog open.
     */
    public void updateUI(Data spd) {
        if (spd == null) {
            UICommon.showLongToast(this, "Please try again after some time.");
            return;
        }

        Premium_info premiuminfo = spd.getPremium_info();
        if (premiuminfo != null) {
            // Premium info is written to the local database before the UI changes, so later
            // isUserPremium and end-date checks see the new plan.
            DictCommon.GetLocalUserDatabase(AccountActivity.this)
                    .updatePremiumInfo(premiuminfo.getPremium_user(), premiuminfo.getPu_startdate(), premiuminfo.getPu_enddate());
        }

        if(loading_pr!=null && loading_pr.isShowing()){
            loading_pr.dismiss();
        }

        if (premiuminfo != null) {
            reLoadMainScreenOnBackPress = true;
            setPremiumStatusActive();
            Toast.makeText(this, "Premium Activated", Toast.LENGTH_SHORT).show();
        } else if (spd.getPremium_message() != null && !spd.getPremium_message().isEmpty() && restore_btn_clicked) {
            restore_btn_clicked = false;
            DictCommon.showMessageDialog(this, spd.getPremium_message());
        } else {
            UICommon.showLongToast(this, "You are not a premium user");
        }
    }
    public void showMobileNumberPopUpFromRemoteConfig() {
        // getInstance returns the shared default Remote Config object, the same one
        // firebaseRemoteConfig points to, so activating here also changes what price reads return.
        firebaseRCMobileNumber = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        firebaseRCMobileNumber.setConfigSettingsAsync(configSettings);
        firebaseRCMobileNumber.setDefaultsAsync(R.xml.remote_config_discount);
        long cacheExpiration =  3600; // 1 hour in seconds.
        // With a one-hour minimum fetch interval, values fetched within the last hour come from
        // cache and no network request is made.
        firebaseRCMobileNumber.fetch(cacheExpiration)
                .addOnCompleteListener(this, new com.google.android.gms.tasks.OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            // activate makes the fetched values visible to getString.
                            // Without it, only defaults or earlier activated values are read.
                            firebaseRCMobileNumber.activate();
                        }
                    }
                });
    }
    /**
     * Sets firebaseRemoteConfig at once, before the asynchronous fetch, so callers can read values
     * straight away: defaults, or earlier activated values, until onPriceFetchComplete activates
     * the new ones.
     */
    public void fetchLatestPriceFromRemoteConfig() {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_discount);
        long cacheExpiration = 3600; // 1 hour in seconds.

        firebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this, task -> {
                    onPriceFetchComplete(task);
                });
    }

    /**
     * On success it activates the fetched values and hides the trial tile. The price container is
     * shown whether or not the fetch succeeded, so on failure it shows the earlier or default
     * values.
     */
    private void onPriceFetchComplete(Task<Void> task) {

        if (task.isSuccessful()) {

            firebaseRemoteConfig.activate();
            setUpTrailTile();
        }
        findViewById(R.id.premium_price_container).setVisibility(View.VISIBLE);
    }

    private void setUpNonPremiumUI() {

        // Called before the adapters are built, so firebaseRemoteConfig is set when
        // getRemoteConfigData and the tag line read from it.
        fetchLatestPriceFromRemoteConfig();
        viewPager.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1.05f)
                .setMinScale(0.8f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.BOTTOM)
                .build());

        inactive_layouts = new int[]{
                R.layout.inactive_slide3,
                R.layout.inactive_slide1,
                R.layout.inactive_slide2,
                R.layout.inactive_slide4
        };

        final Handler handler = bannerHandler;

        // Advances the inactive banner pager every 10 seconds, wrapping to the first page
        final Runnable Update = new Runnable() {
            public void run() {
                // With a count of 2, the pager alternates between pages 0 and 1; each run posts
                // itself again for another 10 seconds, until onDestroy clears the handler.
                if (inactive_account_layout_viewPager.getCurrentItem() < inactiveLayoutSlideAdapter.getCount() - 1) {
                    inactive_account_layout_viewPager.setCurrentItem(inactive_account_layout_viewPager.getCurrentItem() + 1);
                    handler.postDelayed(this, 10000);
                } else {
                    inactive_account_layout_viewPager.setCurrentItem(0);
                    handler.postDelayed(this, 10000);
                }
            }
        };
        handler.postDelayed(Update, 10000);

        PremiumSlideAdapter slideAdapter = new PremiumSlideAdapter(this, getRemoteConfigData());
        viewPager.setAdapter(slideAdapter);
        // Position 1 is the middle tile, and getRemoteConfigData puts the longest validity there,
        // so the longest plan starts centred.
        viewPager.scrollToPosition(1);

        inactiveLayoutSlideAdapter = new InactiveLayoutSlideAdapter();
        inactive_account_layout_viewPager.setAdapter(inactiveLayoutSlideAdapter);

        String discount_tag_line = firebaseRemoteConfig.getString("discount_offer_tag_line");
        TextView discount_offer_tag_line = findViewById(R.id.discountOfferTag);
        discount_offer_tag_line.setText(discount_tag_line);
    }

    /**
     * Returns three tiles with the longest validity in the middle. For example, validity 12,
     * validity_yearly 60 and validity_one_month 1 make validity_yearly the largest, giving the
     * order one-month, yearly-key, plain. Each validity must be numeric, or Integer.valueOf
     * throws.
     */
    public ArrayList<PremiumRemoteConfigData> getRemoteConfigData() {

        ArrayList<PremiumRemoteConfigData> remoteConfigDataArrayList = new ArrayList<>();
        // A null field is set up by fetchLatestPriceFromRemoteConfig, which assigns it before its
        // asynchronous fetch, so the getString calls below do not need the fetch to finish.
        if (firebaseRemoteConfig == null) {
            fetchLatestPriceFromRemoteConfig();
        }
        String validity_one_month = firebaseRemoteConfig.getString("validity_one_month");
        String validity_yearly = firebaseRemoteConfig.getString("validity_yearly");
        String validity = firebaseRemoteConfig.getString("validity");

        Integer validYearly = Integer.valueOf(validity);
        Integer twoYearly = Integer.valueOf(validity_yearly);
        Integer oneMonth = Integer.valueOf(validity_one_month);

        if (validYearly>twoYearly && validYearly > oneMonth) {
            remoteConfigDataArrayList.add(new PremiumRemoteConfigData(firebaseRemoteConfig.getString("price_one_month"), firebaseRemoteConfig.getString("discount_one_month"), validity_one_month));
            remoteConfigDataArrayList.add(new PremiumRemoteConfigData(firebaseRemoteConfig.getString("price"), firebaseRemoteConfig.getString("discount"), validity));
            remoteConfigDataArrayList.add(new PremiumRemoteConfigData(firebaseRemoteConfig.getString("price_yearly"), firebaseRemoteConfig.getString("discount_yearly"), validity_yearly));
        }

        if (twoYearly > validYearly && twoYearly > oneMonth) {
            remoteConfigDataArrayList.add(new PremiumRemoteConfigData(firebaseRemoteConfig.getString("price_one_month"), firebaseRemoteConfig.getString("discount_one_month"), validity_one_month));
            remoteConfigDataArrayList.add(new PremiumRemoteConfigData(firebaseRemoteConfig.getString("price_yearly"), firebaseRemoteConfig.getString("discount_yearly"), validity_yearly));
            remoteConfigDataArrayList.add(new PremiumRemoteConfigData(firebaseRemoteConfig.getString("price"), firebaseRemoteConfig.getString("discount"), validity));
        }

        if(oneMonth > twoYearly && validYearly < oneMonth){
            remoteConfigDataArrayList.add(new PremiumRemoteConfigData(firebaseRemoteConfig.getString("price_yearly"), firebaseRemoteConfig.getString("discount_yearly"), validity_yearly));
            remoteConfigDataArrayList.add(new PremiumRemoteConfigData(firebaseRemoteConfig.getString("price_one_month"), firebaseRemoteConfig.getString("discount_one_month"), validity_one_month));
            remoteConfigDataArrayList.add(new PremiumRemoteConfigData(firebaseRemoteConfig.getString("price"), firebaseRemoteConfig.getString("discount"), validity));
        }

        return remoteConfigDataArrayList;
    }

    private void setUpTrailTile() {

        findViewById(R.id.trial_tile).setVisibility(View.GONE);
    }


    /**
     * Feeds the inactive banner pager. Each page is one inflated layout, and the view itself
     * serves as the page key, as isViewFromObject checks.
     */
    public class InactiveLayoutSlideAdapter extends PagerAdapter {

        private LayoutInflater layoutInflater;
        private ImageView banner;

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // The position indexes inactive_layouts directly, so getCount must not go past that
            // array's length.
            View view = layoutInflater.inflate(inactive_layouts[position], container ,false);
            banner = view.findViewById(R.id.banner_image);
            // Layouts without a banner_image view are added as they are, with no image load.
            if(banner == null){
                container.addView(view);
                return view;
            }
            try {
                // If loading the URL fails, the default coupon banner is shown; the URL from
                // config is trimmed first, since spaces would make it a different address.
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .error(R.drawable.default_coupon_banner)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                String url = firebaseRemoteConfig.getString("banner_url");
                Glide.with(AccountActivity.this)
                        .load(url.trim())
                        .apply(requestOptions)
                        .thumbnail(0.5f)
                        .into(banner);
            } catch (Exception e){
                e.printStackTrace();
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removes the same view that instantiateItem added, which works because the page key
            // is that view.
            container.removeView(view);
        }
    }
}
