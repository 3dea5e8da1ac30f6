/*
 * Runs the premium checkout screen. It loads a plan from a parcelable extra, or from deep-link
 * query parameters repriced through Firebase Remote Config, then shows prices and coupon offers
 * and lets the user pay through Razorpay Checkout or a Google Play subscription. Coupon responses
 * rewrite the price held in the shared PaymentModel, and generateHashFromServer is asked again
 * after such a change. setPaymentParameters turns order JSON into Checkout options, and
 * processComplete lifts the loading overlay that the on-screen payment and coupon buttons check
 * before acting. A Razorpay success is checked with the backend, with up to three retries, before
 * the screen finishes with a status result; isPaymentFlowStarted blocks Back while Checkout is
 * open.
 */
package com.norleto.dictionary.razorPay;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;
import com.norleto.dictionary.activity.ActionClickListener;
import com.norleto.dictionary.activity.DictionaryMainActivity;
import com.norleto.dictionary.activity.PremiumActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.analytics.EcommerceAnalytics;
import com.norleto.dictionary.api.APIClient;
import com.norleto.dictionary.api.APIInterface;
import com.norleto.dictionary.billing.domain.items.PremiumAccount;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.common.NetworkCommon;
import com.norleto.dictionary.datamodel.CouponCode_info;
import com.norleto.dictionary.datamodel.GoogleSubInfo;
import com.norleto.dictionary.datamodel.PaymentModel;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks on the payment-method rows, receives Play Billing purchase updates, and receives
 * Razorpay results with PaymentData; the Razorpay listener is chosen because it delivers order id,
 * payment id and signature for verification.
 */
public class RazorPayPayment extends AppCompatActivity implements View.OnClickListener, PurchasesUpdatedListener, PaymentResultWithDataListener {

    private static final String TAG = RazorPayPayment.class.getSimpleName();
    /**
     * These start empty, and processComplete treats an empty key, name, currency, description or
     * order id as "order not received yet". razorPayEmail and razorPayPhone are first filled from
     * the server prefill and later overwritten by contactDialog with what the user typed.
     */
    private String razorPayKey = "", razorPayPhone = "", razorPayEmail = "", currency = "", name = "", nameUser = "", description = "", order_id = "";
    CardView available_card_coupon;
    RelativeLayout coupon_layout, available_coupon_layout;
    /**
     * Rebuilt by setPaymentParameters and handed to Checkout.open; startPayment adds a prefill
     * object to it. It is null until setPaymentParameters runs, in which case startPayment's catch
     * block shows the error toast.
     */
    private JSONObject razorPayOptions;
    /**
     * amount uses -1 as the "not received" marker checked by processComplete. retryCount counts
     * backend verification retries; onPaymentSuccess resets it and checkServerResponse resets it
     * after the last retry.
     */
    private int amount = -1,retryCount = 0;
    private TextView available_coupon_apply_text, coupon_applied, coupon_apply_text, got_coupon_text, available_coupon_applied, offer, validity_product, available_got_coupon_text, tv_original_amount_rs, tv_amount_rs, discount_text, valid_till, available_coupon_description;
    private TextView code_coupon_validity;
    /**
     * Set in onCreate from the extras or in applyRemoteConfig from the deep link. applyCoupon
     * lowers its product price in place, so later order generation, analytics bundles and the
     * stored Play record all see the discounted value.
     */
    private PaymentModel mPaymentModel;
    private CountryCodePicker ccp;
    private EditText numberED, emailValidate;
    private String payment_mode = "";
    /**
     * Created only by initializeIabHelper, which is skipped for the five-year plan; that plan also
     * hides the Google Play row, so querySubscription is reached only when this client exists.
     */
    private BillingClient billingClient;
    private Context mContext;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Kept in a field so a retry can dismiss the spinner from the previous attempt and both
     * network callbacks can dismiss the current one.
     */
    private ProgressDialog verificationProgressDialog;

    /**
     * Reads the verification JSON key by key, stores any premium_info locally, and then either
     * reports success or schedules another verification call. The ids and contact are passed in
     * only so a retry can resend the same payment.
     */
    private void checkServerResponse(String responseString, String orderId, String paymentId, String signature, String contact) {
        if (responseString!=null) {
            try {
                JSONObject checkJsonObj = new JSONObject(responseString);
                Iterator<String> iter = checkJsonObj.keys();
                // Starts at 0, so a response without a "result" key is handled like a failed check
                // and retried.
                int res = 0;
                while (iter.hasNext()) {
                    String key = iter.next();
                    switch (key) {
                        case "result":
                            res = checkJsonObj.getInt(key);
                            break;
                        case "message":
                            String msg = checkJsonObj.getString(key);
                            break;
                        // Premium dates are written to the local user database as soon as they are
                        // seen, before the result is judged, so they are saved even when result is
                        // not 1. A failure while saving is logged and reported but does not stop
                        // the loop.
                        case "premium_info":
                            JSONObject jsonObj = checkJsonObj.getJSONObject(key);
                            if (jsonObj != null) {
                                try {
                                    int premium_user = jsonObj.getInt("premium_user");
                                    String pu_startdate = jsonObj.getString("pu_startdate");
                                    String pu_enddate = jsonObj.getString("pu_enddate");
                                    DictCommon.GetLocalUserDatabase(RazorPayPayment.this).updatePremiumInfo(premium_user, pu_startdate, pu_enddate);
                                } catch (Exception e) {
                                    Log.e(TAG, "Error saving premium info locally", e);
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                }
                            }
                            break;
                    }
                }

                // A confirmed payment finishes the screen after a one-second delay through
                // paymentSuccess.
                if (res == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            paymentSuccess();
                        }
                    }, 1000);
                } else {
                    // Retries run while the count is 0, 1 or 2, so one payment gets at most four
                    // verification calls, each retry starting two seconds after the previous
                    // answer. After that the counter is reset and the screen still finishes as a
                    // success with a toast.
                    if (retryCount < 3) {
                        retryCount++;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                transactionVerification(orderId, paymentId, signature, contact);
                            }
                        }, 2000);
                    } else {
                        Log.e(TAG, "Transaction verification failed after 3 attempts");
                        retryCount = 0;
                        Toast.makeText(mContext, "Payment successful. Please wait while we activate your premium...", Toast.LENGTH_LONG).show();
                        paymentSuccess();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static target for the cancel-button lambda in availableCouponDialogBox.
     */
    public static void dismissAvailableCouponDialog(Dialog dialog, View v){
        dialog.dismiss();
    }

    /**
     * Records a completed Play purchase through AppAccountManager and returns PAYMENT_SUCCESS to
     * the caller. Unlike redirectToMainActivity, it sends no analytics event and subscribes to no
     * topic.
     */
    private void handlePurchase(Purchase purchase) {

        // getSkus can be empty; only the first SKU is kept as the product id, both here and in the
        // GoogleSubInfo below.
        if (!purchase.getSkus().isEmpty()) {
            AppAccountManager.setGooglePurchaseProdId(this, purchase.getSkus().get(0));
        }
        AppAccountManager.setGooglePurchaseTokenId(this, purchase.getPurchaseToken());

        GoogleSubInfo g = new GoogleSubInfo();
        g.setOrderId(purchase.getOrderId());
        if (!purchase.getSkus().isEmpty()) {
            g.setProductId(purchase.getSkus().get(0));
        }
        g.setPurchaseTime(Long.toString(purchase.getPurchaseTime()));
        g.setPurchaseToken(purchase.getPurchaseToken());
        // Price and validity come from the current PaymentModel, not from the Purchase, so a
        // coupon-reduced price is what gets stored.
        g.setProductPrice(mPaymentModel.getProduct_price());
        g.setValidity(mPaymentModel.getValidity());

        // The whole GoogleSubInfo is stored as one Gson JSON string.
        Gson gson = new Gson();
        String json = gson.toJson(g);
        AppAccountManager.setGoogleInfo(mContext, json);

        // Redirect back to the main activity
        Intent intent = new Intent();
        // The caller reads the PAYMENT_STATUS extra; RESULT_OK is used for both success and
        // cancel, so the extra carries the outcome.
        intent.putExtra(GoogleApiConstants.PAYMENT_STATUS, GoogleApiConstants.PAYMENT_SUCCESS);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Sends toolbar navigation through onBackPressed, so the isPaymentFlowStarted lock also
     * applies to the up arrow.
     */
    public static void handleBackClick(RazorPayPayment razorPayPayment, View v) {
        razorPayPayment.onBackPressed();
    }

    /**
     * Applies the typed code against the model's current price as a manual entry (fromDeeplink
     * false), so a valid code regenerates the order, then closes the dialog at once without
     * waiting for the server.
     */
    public static void applyAvailableCoupon(RazorPayPayment razorPayPayment,EditText editText, Dialog dialog,View v) {
        razorPayPayment.applyCoupon(false, editText.getText().toString(), razorPayPayment.mPaymentModel.getProduct_price(), razorPayPayment.mPaymentModel);
        dialog.dismiss();
    }

    /**
     * Static target for the cancel-button lambda in showCouponDialogBox.
     */
    public static void dismissCouponDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Static bridge used by the fetchAndActivate completion lambda.
     */
    public static void onRemoteConfigFetched(RazorPayPayment razorPayPayment, FirebaseRemoteConfig mFirebaseRemoteConfig, Task<Boolean> task) {
        razorPayPayment.applyRemoteConfig(mFirebaseRemoteConfig,task);
    }

    /**
     * Builds the PaymentModel from deep-link query parameters, reprices it from Remote Config, and
     * then either applies the link's coupon or asks for an order. If the fetch task failed,
     * nothing here runs and mPaymentModel stays as it was.
     */
    private void applyRemoteConfig(FirebaseRemoteConfig mFirebaseRemoteConfig, Task<Boolean> task) {
        if (task.isSuccessful()) {
            // Only reached when onCreate found intent data, so getData is expected to be non-null
            // here.
            Uri data = getIntent().getData();
            String product_name = data.getQueryParameter("product_name");
            String product_id = data.getQueryParameter("product_id");
            String product_price = data.getQueryParameter("product_price");
            String product_hash = data.getQueryParameter("product_hash");
            String mode = data.getQueryParameter("mode");
            String validity = data.getQueryParameter("validity");
            String original_price = data.getQueryParameter("original_price");
            String discount = data.getQueryParameter("discount");
            String productType = data.getQueryParameter("productType");
            String coupon = data.getQueryParameter("coupon");
            // These three Remote Config values are validity labels matched against the link's
            // validity; they select which price and discount keys to read.
            String fiveYear = mFirebaseRemoteConfig.getString("validity_yearly");
            String price = mFirebaseRemoteConfig.getString("validity");
            String one_month = mFirebaseRemoteConfig.getString("validity_one_month");

            mPaymentModel = new PaymentModel();
            mPaymentModel.setProductType(productType);
            mPaymentModel.setDiscount(discount);
            mPaymentModel.setMode(mode);
            mPaymentModel.setOriginal_price(original_price);
            mPaymentModel.setValidity(validity);
            mPaymentModel.setProduct_hash(product_hash);
            mPaymentModel.setProduct_price(product_price);
            mPaymentModel.setProduct_id(product_id);
            mPaymentModel.setProduct_name(product_name);
            mPaymentModel.setTelephone(AppAccountManager.getPhoneNumber(this));
            // The yearly label is checked first, so if two config labels were equal the yearly
            // prices would win. The link's own price, original price and discount are replaced by
            // the config values.
            if(validity!=null && validity.equals(fiveYear)) {
                int calculated_price = Integer.parseInt(mFirebaseRemoteConfig.getString("price_yearly"));
                int calculated_discount = Integer.parseInt(mFirebaseRemoteConfig.getString("discount_yearly"));
                // Integer arithmetic truncates: a price of 1000 with 20 gives 1000 - 200 = 800,
                // while 999 with 15 gives 999 - (14985 / 100 = 149) = 850.
                calculated_price -= ((calculated_price * calculated_discount) / 100);

                mPaymentModel.setDiscount("" + calculated_discount);
                mPaymentModel.setOriginal_price("" + Integer.parseInt(mFirebaseRemoteConfig.getString("price_yearly")));
                mPaymentModel.setProduct_price("" + calculated_price);
            }else if(validity!=null && validity.equals(price)) {
                int calculated_price = Integer.parseInt(mFirebaseRemoteConfig.getString("price"));
                int calculated_discount = Integer.parseInt(mFirebaseRemoteConfig.getString("discount"));
                calculated_price -= ((calculated_price * calculated_discount) / 100);

                mPaymentModel.setDiscount("" + calculated_discount);
                mPaymentModel.setOriginal_price("" + Integer.parseInt(mFirebaseRemoteConfig.getString("price")));
                mPaymentModel.setProduct_price("" + calculated_price);
            }else if(validity!=null && validity.equals(one_month)) {
                int calculated_price = Integer.parseInt(mFirebaseRemoteConfig.getString("price_one_month"));
                int calculated_discount = Integer.parseInt(mFirebaseRemoteConfig.getString("discount_one_month"));
                calculated_price -= ((calculated_price * calculated_discount) / 100);
                mPaymentModel.setDiscount("" + calculated_discount);
                mPaymentModel.setOriginal_price("" + Integer.parseInt(mFirebaseRemoteConfig.getString("price_one_month")));
                mPaymentModel.setProduct_price("" + calculated_price);
            }else{
                // A validity that matches none of the three labels sends the user to the plan list
                // with "paymentpage" and closes this screen.
                PremiumActivity.startActivity(this, "paymentpage");
                finish();
            }

            // The five-year product cannot be bought through Play here, so its row is hidden and
            // no billing client is created.
            if (mPaymentModel.getProductType().equals(PremiumAccount.getPremiumForFiveYearPlan())){
                findViewById(R.id.google_play_store).setVisibility(View.GONE);
            }
            else
            {
                initializeIabHelper();
            }
            validity_product.setText("(for " + mPaymentModel.getValidity() + " months)");

            updatePremiumPrice(mPaymentModel.getProduct_price(), mPaymentModel.getOriginal_price(), mPaymentModel.getDiscount());

            // With a coupon in the link, applyCoupon(true, ...) generates the order itself once
            // the coupon answer arrives; otherwise the order is requested right away.
            if (coupon != null && !coupon.isEmpty()) {
                applyCoupon(true, coupon, mPaymentModel.getProduct_price(), mPaymentModel);
            } else {
                generateHashFromServer();
            }
        }
    }

    /**
     * Gate for the loading overlay. The overlay is hidden only when every order field arrived from
     * setPaymentParameters; a partial order leaves it up, which keeps the payment buttons refusing
     * clicks.
     */
    public void processComplete() {

        if (razorPayKey.equals("") || name.equals("") || currency.equals("") || description.equals("") || order_id.equals("") || amount == -1) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        } else {
            findViewById(R.id.progress_bar).setVisibility(View.GONE);
            findViewById(R.id.progress_bar_container).setVisibility(View.GONE);
        }

    }

    /**
     * Shared by verification success, retry exhaustion and every fallback path, so all of them
     * return PAYMENT_SUCCESS the same way.
     */
    private void paymentSuccess() {
        redirectToMainActivity(GoogleApiConstants.PAYMENT_SUCCESS);
    }

    /**
     * Sets the status extra as the activity result, then logs the status and subscribes the device
     * to an FCM topic named after it before finishing. The null check skips analytics and
     * subscription but still returns the result.
     */
    private void redirectToMainActivity(String paymentStatus) {
        Intent intent = new Intent();
        intent.putExtra(GoogleApiConstants.PAYMENT_STATUS, paymentStatus);
        setResult(RESULT_OK, intent);
        if (paymentStatus != null) {
            AnalyticsManager.sendAnalyticsEvent(this, "Payment", paymentStatus, "");
            FirebaseMessaging.getInstance().subscribeToTopic(paymentStatus);
        }

        finish();
    }

    /**
     * Binds views and click listeners and sets up the Remote Config coupon card. It must run
     * before any pricing code, because updatePremiumPrice and applyCoupon use the TextViews bound
     * here.
     */
    private void setUpView() {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        contactDetailsInitializer();
        findViewById(R.id.debit_credit_card_rp).setOnClickListener(this);
        findViewById(R.id.upi_rp).setOnClickListener(this);
        findViewById(R.id.net_banking_rp).setOnClickListener(this);
        findViewById(R.id.wallets_rp).setOnClickListener(this);
        findViewById(R.id.google_play_store).setOnClickListener(this);

        // Pan mode keeps the focused phone or email field visible above the keyboard without
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        tv_amount_rs = findViewById(R.id.tv_amount_rs);
        tv_original_amount_rs = findViewById(R.id.tv_original_amount_rs);
        offer = findViewById(R.id.offer);
        validity_product = findViewById(R.id.validity_product);
        discount_text = findViewById(R.id.discount_text);
        coupon_applied = findViewById(R.id.coupon_applied);
        coupon_apply_text = findViewById(R.id.coupon_apply_text);
        got_coupon_text = findViewById(R.id.got_coupon_text);
        coupon_layout = findViewById(R.id.coupon_layout);
        available_card_coupon = findViewById(R.id.available_card_coupon);
        available_coupon_layout = findViewById(R.id.available_coupon_layout);
        available_coupon_applied = findViewById(R.id.available_coupon_applied);
        available_coupon_apply_text = findViewById(R.id.available_coupon_apply_text);
        available_got_coupon_text = findViewById(R.id.available_got_coupon_text);
        valid_till = findViewById(R.id.valid_till);
        code_coupon_validity = findViewById(R.id.code_coupon_validity);
        available_coupon_description = findViewById(R.id.available_coupon_description);


        // Coupon entry is refused while the loading overlay is visible, so a coupon cannot be
        // applied to a price whose order is still being fetched.
        coupon_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (findViewById(R.id.progress_bar_container).getVisibility() == View.VISIBLE) {
                    Toast.makeText(mContext, "Please wait while loading...", Toast.LENGTH_SHORT).show();
                } else {
                    showCouponDialogBox(mContext, mPaymentModel);
                }
            }
        });
        // The advertised coupon's description, code and last-valid date come from Remote Config;
        // the same code is prefilled by availableCouponDialogBox.
        String descriptions = mFirebaseRemoteConfig.getString("coupon_code_description");
        String coupon = mFirebaseRemoteConfig.getString("coupon_code");
        String validity = mFirebaseRemoteConfig.getString("coupon_code_validity");
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

        try {
            // The parsed date is the start of that day, so the card disappears as soon as that day
            // begins. A value that does not parse as day-month-year leaves the card as the layout
            // defines it.
            Date validMonth = dateFormat.parse(validity);
            Date currentDate = new Date();
            if (currentDate.after(validMonth)) { // the coupon is hidden once its validity date has passed
                available_card_coupon.setVisibility(View.GONE);
            } else {
                available_card_coupon.setVisibility(View.VISIBLE);
                available_coupon_description.setText(descriptions);
                available_got_coupon_text.setText(coupon);
                code_coupon_validity.setText(validity);
                available_coupon_apply_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (findViewById(R.id.progress_bar_container).getVisibility() == View.VISIBLE) {
                            Toast.makeText(mContext, "Please wait while loading...", Toast.LENGTH_SHORT).show();
                        } else {
                            availableCouponDialogBox(mContext);
                        }
                    }
                });

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A click listener makes the overlay consume taps, so buttons underneath it cannot be
        // pressed while it shows.
        findViewById(R.id.progress_bar_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "Please wait while loading...", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Sends the three Razorpay values to the payment backend. Every outcome except a parsed
     * failure or a retry ends in paymentSuccess, so a completed charge is never left without a
     * result.
     */
    private void transactionVerification(String razorpay_order_id, String razorpay_payment_id, String razorpay_signature, String contact) {
        // A retry re-enters here, so any spinner from the previous attempt is closed before a new
        // non-cancelable one is shown.
        if (verificationProgressDialog != null && verificationProgressDialog.isShowing()) {
            verificationProgressDialog.dismiss();
        }
        verificationProgressDialog = new ProgressDialog(this);
        verificationProgressDialog.setCancelable(false);
        verificationProgressDialog.setMessage("Verifying payment...");
        verificationProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        verificationProgressDialog.show();

        int cust_id = AppAccountManager.GetCustomerId(RazorPayPayment.this);
        String token_id = AppAccountManager.GetTokenId(RazorPayPayment.this);
        
        // Identifies the account with the stored customer and token ids; "source" marks the call
        // as coming from the app.
        HashMap<String, String> queryParams = new HashMap<String, String>();
        queryParams.put("customer_id", "" + cust_id);
        queryParams.put("token_id", token_id);
        queryParams.put("source", "app");

        // Only the order id, payment id and signature are sent; contact is carried along only for
        // retries.
        HashMap<String, String> paymentResponseMap = new HashMap<String, String>();
        paymentResponseMap.put("razorpay_order_id", razorpay_order_id);
        paymentResponseMap.put("razorpay_payment_id", razorpay_payment_id);
        paymentResponseMap.put("razorpay_signature", razorpay_signature);

        APIInterface mApiService = APIClient.getClientPayment().create(APIInterface.class);
        Call<String> call = mApiService.verifyPayment(queryParams, paymentResponseMap);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (verificationProgressDialog != null && verificationProgressDialog.isShowing()) {
                    verificationProgressDialog.dismiss();
                }

                String responseString = response.body();
                // An HTTP error or empty body is logged as an analytics event and treated as paid,
                // because the charge already succeeded in Checkout.
                if (!response.isSuccessful() || responseString == null) {
                    Bundle bundle = new Bundle();
                    mFirebaseAnalytics.logEvent("payment_verify_null_response", bundle);
                    
                    Toast.makeText(mContext, "Payment successful. Please wait while we activate your premium...", Toast.LENGTH_LONG).show();
                    paymentSuccess();
                } else {
                    checkServerResponse(responseString, razorpay_order_id, razorpay_payment_id, razorpay_signature, contact);
                }
                // Cleared after the response is handled, so Back works again even while
                // checkServerResponse has a retry or success queued on the handler.
                isPaymentFlowStarted = false;
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (verificationProgressDialog != null && verificationProgressDialog.isShowing()) {
                    verificationProgressDialog.dismiss();
                }
                FirebaseCrashlytics.getInstance().setCustomKey("onPayment_verification", razorPayEmail);
                FirebaseCrashlytics.getInstance().recordException(new IllegalStateException(t.getMessage()));
                
                isPaymentFlowStarted = false;
                
                Toast.makeText(mContext, "Payment successful. Please wait while we activate your premium...", Toast.LENGTH_LONG).show();
                paymentSuccess();
            }
        });
    }

    /**
     * Shows the current price in rupees with the original price struck through beside it. The
     * strike flag is OR-ed into the existing paint flags so other flags stay set.
     */
    private void updatePremiumPrice(String price, String originalPrice1, String Discount1) {

        offer.setText(Discount1 + "% OFF");
        tv_original_amount_rs.setText("₹ " + originalPrice1);
        tv_original_amount_rs.setPaintFlags(tv_original_amount_rs.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_amount_rs.setText("₹ " + price);
        // Only the exact string "0" hides the badge and the old price; once hidden, later calls
        // here do not show them again.
        if (Discount1.equals("0")) {
            offer.setVisibility(View.GONE);
            tv_original_amount_rs.setVisibility(View.GONE);
        }
    }

    /**
     * Checks a promo code with the server for the given price and, when it is valid, lowers the
     * model's product price and refreshes the display. fromDeeplink changes when a new order is
     * requested: manual entries regenerate only after a valid code, deep-link entries regenerate
     * after any answer when the user is logged in.
     */
    public void applyCoupon(boolean fromDeeplink, String coupon, String price, PaymentModel paymentModel) {
        // The overlay blocks payment clicks until the coupon answer arrives, so no order is
        // started at the old price.
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.progress_bar_container).setVisibility(View.VISIBLE);
        HashMap<String, String> queryParams = new HashMap<>();
        queryParams.put("promocode", coupon);
        queryParams.put("price", price);
        APIInterface mApiService = APIClient.getClient().create(APIInterface.class);
        Call<CouponCode_info> call = mApiService.applyCouponCode(queryParams);
        call.enqueue(new Callback<CouponCode_info>() {
            @Override
            public void onResponse(Call<CouponCode_info> call, retrofit2.Response<CouponCode_info> response) {
                findViewById(R.id.progress_bar).setVisibility(View.GONE);
                findViewById(R.id.progress_bar_container).setVisibility(View.GONE);
                CouponCode_info testResponse1 = response.body();
                try{
                    if (testResponse1 != null) {
                        discount_text.setVisibility(View.VISIBLE);
                        // "1" means accepted; the applied label replaces the entry prompts and the
                        // advertised coupon card is hidden.
                        if (testResponse1.getRes().equals("1")) {
                            coupon_applied.setText(coupon + " Coupon Applied");
                            coupon_applied.setVisibility(View.VISIBLE);
                            coupon_apply_text.setVisibility(View.GONE);
                            got_coupon_text.setVisibility(View.GONE);
                            available_card_coupon.setVisibility(View.GONE);

                            int discount_rate = 0;
                            if (testResponse1.getType().equals("Percentage")) {
                                //then divide by 100 and multiply with remaining
                                discount_rate = ((Integer.valueOf(price) * Integer.valueOf(testResponse1.getDiscount())) / 100);
                                int remaining_amount = Integer.valueOf(price) - discount_rate;
                                paymentModel.setProduct_price(String.valueOf(remaining_amount));
                            } else {
                                // Flat coupons are subtracted from the model's current price: 720
                                // with a 50 flat code leaves 670.
                                int remaining_amount = Integer.valueOf(paymentModel.getProduct_price()) - Integer.valueOf(testResponse1.getDiscount());
                                paymentModel.setProduct_price(String.valueOf(remaining_amount));
                            }

                            discount_text.setVisibility(View.VISIBLE);
                            try {
                                discount_text.setText("You saved extra Rs." + String.valueOf(discount_rate));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Only the current price changes; the original price and plan discount
                            // badge are kept.
                            updatePremiumPrice(paymentModel.getProduct_price(), paymentModel.getOriginal_price(), paymentModel.getDiscount());

                            if (!fromDeeplink) {
                                // A manual coupon needs a fresh order at the new amount; the
                                // deep-link path requests its order further down instead.
                                generateHashFromServer();
                            }

                        } else {

                            coupon_applied.setVisibility(View.GONE);
                            coupon_apply_text.setVisibility(View.VISIBLE);
                            got_coupon_text.setVisibility(View.VISIBLE);
                            // A rejected manual code shows an error in red and stops here. A
                            // rejected deep-link code falls through, so the order is still
                            // generated at the unchanged price.
                            if (!fromDeeplink) {
                                discount_text.setText("INVALID CODE");
                                discount_text.setTextColor(getResources().getColor(R.color.cb_errorRed));
                                return;
                            }

                        }
                    }

                    // Runs after both valid and rejected deep-link codes, and when the body is
                    // null; without a successful login no order is requested here.
                    if (AppAccountManager.getLoginStatus(mContext) == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
                        if (fromDeeplink) {
                            generateHashFromServer();
                        }
                    }

                } catch(Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<CouponCode_info> call, Throwable t) {

                findViewById(R.id.progress_bar).setVisibility(View.GONE);
                findViewById(R.id.progress_bar_container).setVisibility(View.GONE);
                call.cancel();

            }
        });
    }

    /**
     * Opens the coupon dialog already filled with the advertised Remote Config code. The apply
     * button goes through ActionClickListener with this activity, the box and the dialog, and the
     * window is stretched to full width.
     */
    public void availableCouponDialogBox(Context context) {
        FirebaseRemoteConfig mFireBaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        Dialog dialog = new Dialog(context);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.coupon_dialog_box);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();

        TextView couponConfirmSign = dialog.findViewById(R.id.coupon_confirm);
        TextView couponApply = dialog.findViewById(R.id.coupon_apply);
        TextView cancel = dialog.findViewById(R.id.cancel_button);
        EditText couponBox = dialog.findViewById(R.id.coupon_box);

        // The code comes from the same "coupon_code" key that the card in setUpView displays.
        couponBox.setText(mFireBaseRemoteConfig.getString("coupon_code"));
        couponApply.setOnClickListener(new ActionClickListener(this, couponBox, 9, dialog));
        cancel.setOnClickListener(v -> dismissAvailableCouponDialog(dialog, v));
        dialog.show();

    }

    /**
     * Links the country picker to the phone field and adds live validity icons to the phone and
     * email fields; contactDialog later reads both fields.
     */
    public void contactDetailsInitializer() {
        ccp = findViewById(R.id.ccp);
        numberED = findViewById(R.id.phone_number_ed);
        // Registering the EditText lets the picker validate the typed number against the selected
        // country and fire the validity listener below.
        ccp.registerCarrierNumberEditText(numberED);

        ccp.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(boolean isValidNumber) {
                if (isValidNumber) {
                    numberED.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.right_num_layout, 0);

                } else {
                    numberED.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.wrong_num_layout, 0);
                }
            }
        });

        emailValidate = findViewById(R.id.email_ed);
        emailValidate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty field or one that fails the platform email pattern gets the "wrong"
                // icon on every keystroke.
                if (!TextUtils.isEmpty(s) && android.util.Patterns.EMAIL_ADDRESS.matcher(s).matches()) {
                    emailValidate.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.right_num_layout, 0);
                } else {
                    emailValidate.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.wrong_num_layout, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Checks phone and email before Checkout opens: an invalid field scrolls to the contact card,
     * focuses the field and raises the keyboard, then returns without paying.
     */
    public void contactDialog(String mode) {
        try {
            // isValidFullNumber checks the number with the selected country code, not just the
            // field's length.
            if (!ccp.isValidFullNumber()) {
                Toast.makeText(mContext, "Invalid Mobile Number", Toast.LENGTH_SHORT).show();

                View linear = findViewById(R.id.contact_info_card);
                ViewParent parent = linear.getParent();
                // Asking the parent to bring the card into view scrolls it on screen before the
                // field takes focus.
                parent.requestChildFocus(linear, linear);
                numberED.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(numberED, InputMethodManager.SHOW_IMPLICIT);
                return;
            }
            if (TextUtils.isEmpty(emailValidate.getText().toString()) || !Patterns.EMAIL_ADDRESS.matcher(emailValidate.getText().toString()).matches()) {
                Toast.makeText(mContext, "Invalid Email Address", Toast.LENGTH_SHORT).show();
                View linear = findViewById(R.id.contact_info_card);
                ViewParent parent = linear.getParent();
                parent.requestChildFocus(linear, linear);
                emailValidate.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(emailValidate, InputMethodManager.SHOW_IMPLICIT);
                return;
            }

            // The values the user confirmed replace the server prefill and are what startPayment
            // sends to Checkout.
            razorPayEmail = emailValidate.getText().toString();
            razorPayPhone = ccp.getFullNumberWithPlus();
            startPayment(mode);

        }catch(Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Fetches pricing for the deep-link entry; applyRemoteConfig runs when the fetch completes.
     * The listener is tied to this activity, so it is dropped once the activity stops.
     */
    public void fetchLatestPriceFromRemoteConfig() {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600).build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // Defaults from the XML resource supply values when nothing has been fetched yet.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_discount);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, task -> onRemoteConfigFetched(this, mFirebaseRemoteConfig, task));
    }

    /**
     * Asks DictCommon to prepare a Razorpay order for the current model; it is called again after
     * each manual coupon so the order matches the new price.
     */
    public void generateHashFromServer() {
        DictCommon.generateHashFromNorletoServerRazorPay(this, mPaymentModel);
    }

    /**
     * Creates the Play Billing client with this activity as purchase listener and starts
     * connecting. A failure while building shows a toast and is logged through DictCommon.
     */
    public void initializeIabHelper() {
        try {
            // Build the billing client
            billingClient = BillingClient.newBuilder(this)
                    .setListener(this) // Use this class and implement PurchasesUpdatedListener
                    .enablePendingPurchases()
                    .build();

            // Establish connection to Google Play Store
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // The setup result is not checked, so a failed connection shows up only when
                    // querySubscription gets a non-OK answer.
                    billingResult.getResponseCode();
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        } catch (Exception e) {
            Toast.makeText(this, "Error while loading some components", Toast.LENGTH_LONG).show();
            DictCommon.LogException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a phone-number screen returns, the number is saved and marked verified, then the
        // account is synced with "updateContactDetails".
        if (requestCode == 1) { // phone number fetch result

            try {
                // A missing result Intent throws here and the outer catch only prints it.
                String phoneNumber = data.getStringExtra("PHONENUMBERSAVE");
                if (phoneNumber != null) {
                    try {
                        AppAccountManager.setPhoneNumber(this, phoneNumber);
                        AppAccountManager.setPhoneNumberVerifiedStatus(true, this);
                        NetworkCommon.syncUserAccount(this, "updateContactDetails");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True from just before Checkout opens until Razorpay reports an error or verification
     * answers; while true, Back and the toolbar arrow only show a toast.
     */
    boolean isPaymentFlowStarted = false;

    /**
     * Leaving normally returns PAYMENT_CANCEL through redirectToMainActivity, which also logs it
     * and subscribes to the cancel topic.
     */
    @Override
    public void onBackPressed() {

        if (isPaymentFlowStarted) {
            Toast.makeText(this, "Please wait while we are processing your payment", Toast.LENGTH_LONG).show();
        }else{
            redirectToMainActivity(GoogleApiConstants.PAYMENT_CANCEL);
        }

    }

    /**
     * Entry point for the four Razorpay method rows and the Google Play row. Each row logs a
     * "payment_mode" analytics event with validity, price and product before continuing.
     */
    @Override
    public void onClick(View v) {
        // The overlay is up until the order is complete or a coupon call returns, so payment
        // cannot start on a stale or missing order.
        if (findViewById(R.id.progress_bar_container).getVisibility() == View.VISIBLE) {
            Toast.makeText(mContext, "Please wait while loading...", Toast.LENGTH_SHORT).show();
            return;
        }
        // A logged-out user gets the login dialog; startPayment repeats this check.
        if (AppAccountManager.getLoginStatus(mContext) != GoogleApiConstants.LOGIN_STATUS_SUCCESS) {

            DictCommon.showLoginDialogBox(TAG,this);
            return;
        }

        mPaymentModel.setProduct_price(mPaymentModel.getProduct_price());
        Bundle bundle = null;

        // Each method sets payment_mode and passes the method name to contactDialog, which
        // validates the contact fields before startPayment. View ids are distinct, so only one
        // branch runs.
        if (v.getId() == R.id.debit_credit_card_rp) {
            payment_mode = "card";

            bundle = new Bundle();
            bundle.putString("mode", payment_mode);
            bundle.putString("validity", mPaymentModel.getValidity());
            bundle.putString("value", mPaymentModel.getProduct_price());
            bundle.putString("product", mPaymentModel.getProduct_name());
            mFirebaseAnalytics.logEvent("payment_mode", bundle);

            contactDialog("card");

        }
        if (v.getId() == R.id.upi_rp) {
            payment_mode = "upi";

            bundle = new Bundle();
            bundle.putString("mode", payment_mode);
            bundle.putString("validity", mPaymentModel.getValidity());
            bundle.putString("value", mPaymentModel.getProduct_price());
            bundle.putString("product", mPaymentModel.getProduct_name());
            mFirebaseAnalytics.logEvent("payment_mode", bundle);

            contactDialog("upi");
        }

        if (v.getId() == R.id.wallets_rp) {
            payment_mode = "wallet";

            bundle = new Bundle();
            bundle.putString("mode", payment_mode);
            bundle.putString("validity", mPaymentModel.getValidity());
            bundle.putString("value", mPaymentModel.getProduct_price());
            bundle.putString("product", mPaymentModel.getProduct_name());
            mFirebaseAnalytics.logEvent("payment_mode", bundle);

            contactDialog("wallet");

        }

        if (v.getId() == R.id.net_banking_rp) {
            payment_mode = "netbanking";

            bundle = new Bundle();
            bundle.putString("mode", payment_mode);
            bundle.putString("validity", mPaymentModel.getValidity());
            bundle.putString("value", mPaymentModel.getProduct_price());
            bundle.putString("product", mPaymentModel.getProduct_name());
            mFirebaseAnalytics.logEvent("payment_mode", bundle);

            contactDialog("netbanking");
        }

        // The Play row skips the contact checks and goes straight to the subscription query.
        if (v.getId() == R.id.google_play_store) {

            AnalyticsManager.sendAnalyticsEvent(this, "PaymentMode", "Click", "Google_play");
            bundle = new Bundle();
            bundle.putString("mode", "google_play_store");
            bundle.putString("validity", mPaymentModel.getValidity());
            bundle.putString("value", mPaymentModel.getProduct_price());
            bundle.putString("product", mPaymentModel.getProduct_name());
            mFirebaseAnalytics.logEvent("payment_mode", bundle);
            querySubscription();
        }
    }

    /**
     * Sets up the screen and chooses the entry path: a deep link is priced through Remote Config,
     * otherwise the plan comes from the "payment_model" extra. Any exception during setup closes
     * the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            setContentView(R.layout.razorpay_payment_options);
            mContext = this;
            // Preloading lets Checkout open faster when the user picks a method.
            Checkout.preload(getApplicationContext());

            setUpView();
            // When opened from a notification, setToolBarTitle starts the main activity and
            // finishes this one.
            setToolBarTitle("Pay");


            String token = AppAccountManager.GetTokenId(this);
            EcommerceAnalytics.measureProductCheckoutProgress(this, "payment_options_view");
            Intent intent = getIntent();
            if (intent != null) {

                if (intent.getData() != null) {
                    fetchLatestPriceFromRemoteConfig();
                } else {
                    // This path has no Remote Config repricing or coupon; the prices in the parcel
                    // are shown as they are.
                    mPaymentModel = getIntent().getExtras().getParcelable("payment_model");
                    validity_product.setText("(for " + mPaymentModel.getValidity() + " months)");
                    updatePremiumPrice(mPaymentModel.getProduct_price(), mPaymentModel.getOriginal_price(), mPaymentModel.getDiscount());

                    if (mPaymentModel.getProductType().equals(PremiumAccount.getPremiumForFiveYearPlan())) {
                        findViewById(R.id.google_play_store).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.google_play_store).setVisibility(View.VISIBLE);
                        initializeIabHelper();
                    }

                    generateHashFromServer();
                }
            }
        }catch (Exception e){
            // A missing extra or any other setup error ends the screen instead of leaving a
            // half-built page.
            finish();
        }
    }

    @Override
    public void onPaymentError(int code, String response, PaymentData paymentData) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("result", "fail");
            mFirebaseAnalytics.logEvent("payment_status", bundle);
            
            FirebaseCrashlytics.getInstance().setCustomKey("onPayment_error", razorPayEmail);
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("onPaymentError"));
            Toast.makeText(RazorPayPayment.this, "Payment failed ", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }
        
        isPaymentFlowStarted = false;
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData) {
        try{
        EcommerceAnalytics.measureProductPurchase(this, razorpayPaymentId);
        Bundle bundle = new Bundle();
        bundle.putString("result", "success");
        mFirebaseAnalytics.logEvent("payment_status", bundle);
        
        // Each new payment gets the full set of verification retries.
        retryCount = 0;
        
        // Without PaymentData there is nothing to verify, so the payment is reported to
        // Crashlytics and treated as successful.
        if (paymentData == null) {
            Log.e(TAG, "PaymentData is null in onPaymentSuccess");
            FirebaseCrashlytics.getInstance().setCustomKey("payment_data_null", razorPayEmail);
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("PaymentData is null"));
            
            // Still show success as payment was completed on Razorpay side
            Toast.makeText(RazorPayPayment.this, "Payment successful. Please wait while we activate your premium...", Toast.LENGTH_LONG).show();
            paymentSuccess();
            return;
        }

        String razorpay_order_id = paymentData.getOrderId();
        String razorpay_payment_id = paymentData.getPaymentId();
        String razorpay_signature = paymentData.getSignature();
        String contact = paymentData.getUserContact();

        // All three ids are needed by the backend check; if any is missing, verification is
        // skipped and the payment is treated as successful.
        if (razorpay_order_id == null || razorpay_payment_id == null || razorpay_signature == null) {
            Log.e(TAG, "Missing payment data: orderId=" + razorpay_order_id + ", paymentId=" + razorpay_payment_id + ", signature=" + razorpay_signature);
            FirebaseCrashlytics.getInstance().setCustomKey("payment_data_incomplete", razorPayEmail);
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Payment data incomplete"));
            
            // Still show success as payment was completed on Razorpay side
            Toast.makeText(RazorPayPayment.this, "Payment successful. Please wait while we activate your premium...", Toast.LENGTH_LONG).show();
            paymentSuccess();
            return;
        }

        transactionVerification(razorpay_order_id, razorpay_payment_id, razorpay_signature, contact);
        
        } catch (Exception e) {
            isPaymentFlowStarted = false;
            Log.e(TAG, "Exception in onPaymentSuccess", e);
            
            FirebaseCrashlytics.getInstance().setCustomKey("payment_fail", razorPayEmail);
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException(e));
            
            // Show success message as payment was completed
            Toast.makeText(RazorPayPayment.this, "Payment successful. Please wait while we activate your premium...", Toast.LENGTH_LONG).show();
            paymentSuccess();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // User canceled the purchase flow
            Intent intent = new Intent();
            intent.putExtra(GoogleApiConstants.PAYMENT_STATUS, GoogleApiConstants.PAYMENT_CANCEL);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Looks up the plan in Play as a subscription and launches the purchase flow. The PaymentModel
     * product type doubles as the Play SKU id.
     */
    public void querySubscription() {
        // Create a List of SKUs
        List<String> skuList = new ArrayList<>();
        skuList.add(mPaymentModel.getProductType());

        // Query the details of the SKUs
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // With a failed query or no matching SKU, nothing is launched and no message is
                // shown.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    // Iterate through the list of SKUs
                    for (SkuDetails skuDetails : skuDetailsList) {
                        // Start the purchase flow for each SKU
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetails)
                                .build();
                        billingClient.launchBillingFlow(RazorPayPayment.this, flowParams);
                    }
                }
            }
        });
    }

    /**
     * Turns the server's order JSON into Checkout options and fills the contact fields, then calls
     * processComplete to decide whether the overlay can be lifted.
     */
    public void setPaymentParameters(String jSONCallbackData) {
        // Options are rebuilt on each call but the order fields are not reset, so a key missing
        // from a later JSON keeps its earlier value for processComplete.
        razorPayOptions = new JSONObject();
        try {
            razorPayOptions.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
            if (jSONCallbackData != null) {

                JSONObject jSONObject = new JSONObject(jSONCallbackData);
                Iterator<String> iter = jSONObject.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    switch (key) {
                        case "name":
                            name = jSONObject.getString(key);
                            razorPayOptions.put("name", name);
                            break;
                        case "description":
                            description = jSONObject.getString(key);
                            razorPayOptions.put("description", description);
                            break;
                        case "order_id":
                            order_id = jSONObject.getString(key);
                            razorPayOptions.put("order_id", order_id);
                            break;
                        // The key is kept out of the options because startPayment passes it to
                        // Checkout.setKeyID.
                        case "key":
                            razorPayKey = jSONObject.getString(key);
                            break;
                        case "prefill":
                            JSONObject jSONObjectPrefill = jSONObject.getJSONObject(key);
                            nameUser = jSONObjectPrefill.getString("name");
                            razorPayEmail = jSONObjectPrefill.getString("email");
                            // The email row is revealed only when the server's email is empty or
                            // invalid, so the user can supply one.
                            if (TextUtils.isEmpty(razorPayEmail) || !Patterns.EMAIL_ADDRESS.matcher(razorPayEmail).matches()) {
                                findViewById(R.id.contact_detail_email).setVisibility(View.VISIBLE);
                            }
                            razorPayPhone = jSONObjectPrefill.getString("contact");
                            numberED.setText(razorPayPhone);
                            emailValidate.setText(razorPayEmail);
                            break;

                        case "currency":
                            currency = jSONObject.getString(key);
                            razorPayOptions.put("currency", currency);
                            break;
                        // Read as an int for the -1 check, but stored in the options as a string;
                        // for example 49900 becomes "49900".
                        case "amount":
                            amount = jSONObject.getInt(key);
                            razorPayOptions.put("amount", Integer.toString(amount));
                            break;
                    }


                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even after a JSON error, so a partial order simply keeps the overlay up.
        processComplete();

    }

    /**
     * Sets up the toolbar title and up arrow. When the screen was opened from a notification, it
     * logs that and jumps to the main activity, clearing the activities above it.
     */
    public void setToolBarTitle(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar_pay);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        SpannableString word = new SpannableString(title);
        getSupportActionBar().setTitle(word);
        // The extra is compared with 1; if it is absent, the default 0 takes the normal path.
        if (getIntent().getIntExtra("from_notification", 0) == 1) {
            AnalyticsManager.sendAnalyticsEvent(this, "Offline Analytic", title, "Click Notification");

            Bundle bundle = new Bundle();
            bundle.putString("action", "notification_open");
            mFirebaseAnalytics.logEvent("notification", bundle);

            Intent intent = new Intent(this, DictionaryMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            // Only the normal path wires the arrow, routing it through onBackPressed.
            toolbar.setNavigationOnClickListener(v -> handleBackClick(this, v));
        }

    }

    /**
     * Opens a dialog for typing a promo code, sized to 90% of the screen width: on a
     * 1080-pixel-wide display the dialog is 972 pixels.
     */
    public void showCouponDialogBox(Context context, PaymentModel paymentModel) {
        Dialog dialog = new Dialog(context, R.style.RoundCornerAlertDialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.coupon_dialog_box);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();

        TextView couponConfirmSign = dialog.findViewById(R.id.coupon_confirm);
        TextView couponApply = dialog.findViewById(R.id.coupon_apply);
        TextView cancel = dialog.findViewById(R.id.cancel_button);
        EditText couponBox = dialog.findViewById(R.id.coupon_box);
        couponApply.setOnClickListener((View v) -> {
            // An empty box shows a prompt and keeps the dialog open; any other text is sent to
            // applyCoupon as a manual entry against the passed model's price.
            if (couponBox.getText().toString().isEmpty())
                couponConfirmSign.setText("Enter a promo code");
            else {
                String coupon = couponBox.getText().toString();

                applyCoupon(false, coupon, paymentModel.getProduct_price(), paymentModel);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(v -> dismissCouponDialog(dialog, v));
        dialog.show();
    }

    /**
     * Opens Razorpay Checkout with the prepared options and the chosen method. The key, options
     * and contact values must already be set by setPaymentParameters and contactDialog.
     */
    public void startPayment(String mode) {

        // Repeated here because contactDialog reaches this method without the onClick check.
        if (AppAccountManager.getLoginStatus(mContext) != GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
            DictCommon.showLoginDialogBox(TAG,this);
            return;
        }

        EcommerceAnalytics.measureProductCheckoutProgress(mContext, "selected_payment_mode_" + mode);

        Activity activity = this;

        Checkout checkout = new Checkout();
        checkout.setKeyID(razorPayKey);
        checkout.setImage(R.drawable.icon);

        try {
            JSONObject preJsonObject = new JSONObject();
            preJsonObject.put("email", razorPayEmail);
            preJsonObject.put("contact", razorPayPhone);
            preJsonObject.put("method", mode);

            // Putting "prefill" replaces any earlier prefill, so a second attempt uses the latest
            // contact details and method.
            razorPayOptions.put("prefill", preJsonObject);

            // Set flag to track payment flow
            isPaymentFlowStarted = true;
            
            // Open payment dialog
            checkout.open(activity, razorPayOptions);
            
        } catch (Exception e) {
            // If Checkout fails to open, the Back lock is released and the error message is shown.
            isPaymentFlowStarted = false;
            Toast.makeText(mContext, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

}
