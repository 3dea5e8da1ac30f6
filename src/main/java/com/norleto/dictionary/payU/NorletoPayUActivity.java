/*
 * Runs a checkout screen for one product held in a PaymentModel. The model comes either from a
 * parcelable extra or from deep-link query parameters priced from remote config. initPaymentParams
 * posts the order to the backend through ApiService.savePaymentDetails. processHashResponse turns
 * a JSON reply into paymentParams and a hash set and hands them to onHashesReceived, which starts
 * the payment-details lookup; the callbacks a(x) and b(x) store its two responses. Once hashes
 * exist, onPaymentModeSelected builds a request for the chosen mode and opens PaymentsActivity
 * under code 100, and onActivityResult turns that result into this activity's result. Google Play
 * subscriptions go through initBillingClient, checkGooglePlaySubscription and launchBillingFlow.
 */
package com.norleto.dictionary.payU;

import NorleTo.Dictionary.R;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.ProxyBillingActivity;
import com.facebook.accountkit.b.Aa;
import com.facebook.accountkit.b.I;
import com.facebook.accountkit.b.K;
import com.facebook.accountkit.b.M;
import com.facebook.accountkit.b.rb;
import com.facebook.accountkit.b.sb;
import com.facebook.accountkit.b.za;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.norleto.dictionary.accountKit.ErrorActivity;
import com.norleto.dictionary.activity.AccountActivity;
import com.norleto.dictionary.activity.DictionaryMainActivity;
import com.norleto.dictionary.datamodel.GoogleSubInfo;
import com.norleto.dictionary.datamodel.PaymentModel;

import d.m.a.h_2;

import f.a.a.a.e_2;
import f.a.a.a.g_2;
import f.a.a.a.m_2;
import f.a.a.a.o_2;
import f.a.a.a.p;
import f.a.a.a.q;
import f.a.a.a.s;
import f.h.a.F.ErrorReporter;
import f.h.a.g.AnalyticsTracker;
import f.h.a.h.ApiClient;
import f.h.a.h.ApiService;
import f.h.a.k.a.a.ProductTypes;
import f.h.a.l.AppUtils;
import f.h.a.l.MaterialRepository;
import f.h.a.l.PaymentInfoCallback;
import f.h.a.l.ResultKeys;
import f.h.a.s.PaytmPaymentTask;
import f.h.a.w.AccountInfoCallback;
import f.h.a.w.BillingConnectionListener;
import f.h.a.w.CardPaymentFragment;
import f.h.a.w.MerchantHashTask;
import f.h.a.w.PaymentModeFragment;
import f.h.a.w.PromoCodeCallback;
import f.h.a.w.UpiFragment;
import f.j.a.i_2;
import f.k.b.a.c_2;
import f.k.b.a.d_2;
import f.k.b.b.B;
import f.k.b.b.l_2;
import f.k.b.b.n_2;
import f.k.b.b.r;
import f.k.b.b.x;
import f.k.b.e.f_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener and the listener for several interfaces whose callbacks
 * are the one-letter overrides below. Some of those overrides are empty. a(x) and b(x) receive the
 * two lookup responses, and a(int, List) receives the Play purchase response code and purchases.
 */
public class NorletoPayUActivity extends AppCompatActivity implements f.k.b.a.b_2, c_2, d_2,
        View.OnClickListener, i_2, q {

    public static final String TAG = "NorletoPayUActivity";
    /**
     * Created fresh in initPaymentParams. processHashResponse writes the JSON reply into it, and
     * onPaymentModeSelected adds the mode-specific fields before each request is built.
     */
    public l_2 paymentParams;
    /**
     * Null until onHashesReceived runs. onPaymentModeSelected refuses with a toast while it is
     * null. fetchPaymentRelatedDetails reads its y value and a(x) reads its x value, so both need
     * it set first.
     */
    public r payuHashes;
    /**
     * Its a field is overwritten with the b value of each B whose c is 0, just before the config
     * is handed to a task or to PaymentsActivity.
     */
    public n_2 payuConfig;
    public String merchantKey, userCredentials, cardBin;
    /**
     * Set by onClick to Credit/Debit Cards, UPI or TEZ. showPaymentFragment switches on it, and
     * the pay-now button passes it to onPaymentModeSelected.
     */
    public String paymentMode = "";
    /**
     * Filled by setNetBankingMode and copied into paymentParams.V when Net Banking is chosen in
     * onPaymentModeSelected.
     */
    public String netBankingMode = "";
    /**
     * Holds the B built for the latest mode-specific or vas request. onPaymentModeSelected clears
     * it at the start of every attempt.
     */
    public B paymentResponse;
    /**
     * Filled by the callbacks a(x) and b(x). The net banking fragment is refreshed only when both
     * are non-null, and card mode passes both to CardPaymentFragment.
     */
    public x paymentRelatedResponse, vasResponse;
    public TextView amountText, originalAmountText, offerText, validityText, discountText, couponAppliedText, couponApplyText, gotCouponText;
    public RelativeLayout couponLayout;
    public String salt;
    /**
     * initPaymentParams sets this to 1. With that value, onActivityResult looks for card_token and
     * merchant_hash in the payment response before it decides whether to finish.
     */
    public int storeOneClickHash;
    /**
     * Reset to false on every result for request 100. It turns true only when the returned JSON
     * status equals success.
     */
    public boolean paymentSuccess;
    /**
     * Must hold a numeric price before processPaymentParams runs, since that method parses it with
     * Double.parseDouble.
     */
    public String productPrice;
    /**
     * Built in initPaymentParams for PayUBaseActivity. onHashesReceived later adds the config,
     * params, hashes, salt and one-click flag to it.
     */
    public Intent intent;
    public PaymentModel paymentModel;

    //inapp
    public f.a.a.a.c_2 billingClient;

    //AccountKit
    private static final int APP_REQUEST_CODE = 1;
    /**
     * Starts true, but initPaymentParams sets it to false before it goes into the PayUBaseActivity
     * and PaymentsActivity intents.
     */
    public Boolean smsPermission = true;


    /**
     * Looks up the fragment held in R.id.net_banking_fragment and asks it to refresh. A missing
     * fragment is skipped. Any exception, including a failed cast, is passed to ErrorReporter
     * rather than crashing the screen.
     */
    public void refreshNetBankingFragment() {
        try {
            NetBankingFragment netBankingFragment = (NetBankingFragment) getSupportFragmentManager().a(R.id.net_banking_fragment);
            if (netBankingFragment != null) {
                netBankingFragment.refresh();
            }
        } catch (Exception e) {
            ErrorReporter.report(this, e);
        }
    }

    @Override
    public HashMap<String, String> a(String cardBin) {
        // No data is supplied for a card BIN, so every caller gets null.
        return null;
    }

    @Override
    public void a(int i, List<p> list) {
        // Code 0 with a list saves each purchase and finishes with PAYMENT_SUCCESS. Code 1 sets no
        // result and leaves the screen open. Any other code, and also code 0 with a null list,
        // falls to the failure branch and finishes with PAYMENT_FAILURE.
        if (i == 0 && list != null) {

            for (p purchase : list) {

                // Each purchase's d() is stored as the Google token and its c() as the signature,
                // both in the private preferences file named by AppUtils.PREF_NAME.
                String googleToken = purchase.d();
                SharedPreferences pref = getSharedPreferences(AppUtils.PREF_NAME, 0); // 0 - for private mode
                SharedPreferences.Editor editor = pref.edit();
                editor.putString(AppUtils.KEY_GOOGLE_TOKEN, googleToken);
                editor.apply();

                String signature = purchase.c();
                pref = getSharedPreferences(AppUtils.PREF_NAME, 0); // 0 - for private mode
                editor = pref.edit();
                editor.putString(AppUtils.KEY_GOOGLE_SIGNATURE, signature);
                editor.apply();

                GoogleSubInfo googleSubInfo = new GoogleSubInfo();
                googleSubInfo.setOrderId(purchase.a());
                googleSubInfo.setProductId(purchase.d());
                googleSubInfo.setPurchaseTime(Long.toString(purchase.b()));
                googleSubInfo.setPurchaseToken(purchase.c());
                // paymentModel must be non-null here. The price and validity come from the product
                // being bought, not from the purchase object.
                googleSubInfo.setProductPrice(paymentModel.getProduct_price());
                googleSubInfo.setValidity(paymentModel.getValidity());

                // The info object is turned into a string by f.g.f.p and kept through
                // AppUtils.saveGoogleSubInfo.
                String gmodel = new f.g.f.p().a(googleSubInfo);
                AppUtils.saveGoogleSubInfo(this, gmodel);

                Intent i_paymet = new Intent();
                i_paymet.putExtra(ResultKeys.PAYMENT_STATUS, ResultKeys.PAYMENT_SUCCESS);
                setResult(RESULT_OK, i_paymet);
                // finish() does not end the loop. Every purchase in the list is still saved, and
                // the last one's values are the ones left in preferences.
                finish();

            }

        } else if (i != 1) {
            Intent i_paymet = new Intent();
            i_paymet.putExtra(ResultKeys.PAYMENT_STATUS, ResultKeys.PAYMENT_FAILURE);
            setResult(RESULT_OK, i_paymet);
            finish();
        }
    }

    @Override
    public void a(int i, String s, String s1) {

    }


    class EmptyPayload {
        public EmptyPayload() {
        }
    }


    @Override
    public void a(Bundle resultData) {
        // The success status goes on the result before the bundle is read. f.g.g.a.a_2.d gets
        // ORDERID only when result equals success ignoring case and IS_CHECKSUM_VALID is Y. The
        // activity finishes in every case.
        Intent i_paymet = new Intent();
        i_paymet.putExtra(ResultKeys.PAYMENT_STATUS, ResultKeys.PAYMENT_SUCCESS);
        setResult(RESULT_OK, i_paymet);

        String result = resultData.getString("result");
        String isChecksumValid = resultData.getString("IS_CHECKSUM_VALID");
        String orderId = resultData.getString("ORDERID");

        if (result != null && result.equalsIgnoreCase("success")) {

            if (isChecksumValid != null && isChecksumValid.equalsIgnoreCase("Y")) {
                f.g.g.a.a_2.d(this, orderId);
            }
        }

        finish();

    }

    /**
     * Formats one pair followed by an ampersand; for example, key and abc give key=abc&. Appended
     * pairs chain into a query-style string that ends with a trailing ampersand.
     */
    public String buildParam(String param, String value) {
        return param + "=" + value + "&";
    }

    /**
     * Creates new params and config, fixes storeOneClickHash at 1 and smsPermission at false, and
     * records the current paymentMode on the PayUBaseActivity intent. It then calls
     * processPaymentParams. reinitPaymentParams runs it again, and each run replaces any earlier
     * paymentParams and payuConfig.
     */
    public final void initPaymentParams() {
        intent = new Intent(this, PayUBaseActivity.class);
        paymentParams = new l_2();
        payuConfig = new n_2();
        try {
            payuConfig.b = 0;
        } catch (Exception e) {
            payuConfig.b = 1;
        }
        try {
            storeOneClickHash = Integer.parseInt("1");
        } catch (Exception e) {
            storeOneClickHash = 0;
        }
        smsPermission = Boolean.parseBoolean("false");
        intent.putExtra("sms_permission", smsPermission);
        intent.putExtra("payment_mode_tab", paymentMode);
        processPaymentParams(paymentParams);

    }


    public final void startPaytmPayment() {
        // The mode and the stored telephone are set on the shared model before PaytmPaymentTask
        // starts, so the task sees both values.
        paymentModel.setMode("paytm");
        paymentModel.setTelephone(AppUtils.getTelephone(this));
        new PaytmPaymentTask(this, paymentModel).start();
    }

    public final void finishWithSuccess() {
        finishWithResult(ResultKeys.PAYMENT_SUCCESS);
    }

    /**
     * Callers read success or failure from the PAYMENT_STATUS extra, because the result code is
     * always RESULT_OK. A null status skips the analytics event and the f.g.e.o.a_2 call, but the
     * activity still finishes.
     */
    public final void finishWithResult(String result) {
        Intent i_paymet = new Intent();
        i_paymet.putExtra(ResultKeys.PAYMENT_STATUS, result);
        setResult(RESULT_OK, i_paymet);
        if (result != null) {
            AnalyticsTracker.trackEvent(this, "Payment", result, "");
            f.g.e.o.a_2.a().a(result);
        }
        finish();
    }

    public void setNetBankingMode(String code) {
        netBankingMode = code;
    }


    /**
     * Sends the current product to the backend through savePaymentDetails. The reply goes to
     * PaymentInfoCallback.
     */
    public void processPaymentParams(l_2 p) {
        StringBuffer postParamsBuffer = new StringBuffer();
        postParamsBuffer.append(buildParam("key", p.a));
        postParamsBuffer.append(buildParam("amount", p.c));
        postParamsBuffer.append(buildParam("txnid", p.b));
        postParamsBuffer.append(buildParam("email", p.m != null ? p.m : ""));
        postParamsBuffer.append(buildParam("productinfo", p.d));
        postParamsBuffer.append(buildParam("firstname", p.n != null ? p.n : ""));
        postParamsBuffer.append(buildParam("udf1", p.h != null ? p.h : ""));
        postParamsBuffer.append(buildParam("udf2", p.i != null ? p.i : ""));
        postParamsBuffer.append(buildParam("udf3", p.j != null ? p.j : ""));
        postParamsBuffer.append(buildParam("udf4", p.k != null ? p.k : ""));
        postParamsBuffer.append(buildParam("udf5", p.l != null ? p.l : ""));
        postParamsBuffer.append(buildParam("user_credentials", p.o != null ? p.o : "default"));

        EmptyPayload emptyPayload = new EmptyPayload();
        // productPrice must already be set. A null or non-numeric value makes Double.parseDouble
        // throw, which stops the method before any request is made.
        double productAmount = Double.parseDouble(productPrice);

        String currency = AppUtils.getCurrency(this);
        String telephone = AppUtils.getTelephone(this);

        try {
            f.g.f.p gson = new f.g.f.p();
            String json = gson.a(emptyPayload);
        } catch (Exception e) {

            e.printStackTrace();
        }

        if (p.p != null) postParamsBuffer.append(buildParam("offer_key", p.p));
        if (cardBin != null) postParamsBuffer.append(buildParam("card_bin", cardBin));

        final PaymentModel model = paymentModel;

        // Without a network, nothing is sent and no hashes arrive. Later payment clicks then stop
        // at the try-again toast in onPaymentModeSelected.
        if (MaterialRepository.isNetworkAvailable(NorletoPayUActivity.this)) {

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("product_name", model.getProduct_name());
            params.put("product_hash", model.getProduct_hash());
            params.put("product_id", model.getProduct_id());
            params.put("product_price", model.getProduct_price());
            params.put("product_validity", model.getValidity());
            params.put("telephone", model.getTelephone());


            int customerId = AppUtils.getCustomerId(NorletoPayUActivity.this);
            String tokenId = AppUtils.getTokenId(NorletoPayUActivity.this);

            // Identity goes in the headers and product data goes in the body. The mode header is
            // whatever paymentModel holds at this point, taken from the parcel or from the deep
            // link.
            HashMap<String, String> headerParams = new HashMap<String, String>();
            headerParams.put("customer_id", customerId + "");
            headerParams.put("token_id", tokenId);
            headerParams.put("mode", model.getMode());

            ApiService apiService = ApiClient.getClient().a(ApiService.class);
            apiService.savePaymentDetails(headerParams, params).a(new PaymentInfoCallback(this));

        }
    }

    /**
     * Keeps the hashes and copies config, params, hashes, salt and the one-click flag onto the
     * PayUBaseActivity intent, then starts the payment-details lookup.
     */
    public void onHashesReceived(r payuHashes) {
        if (payuConfig != null) {
            l_2 params = paymentParams;
        }

        this.payuHashes = payuHashes;
        intent.putExtra("payuConfig", payuConfig);
        intent.putExtra("payment_params", paymentParams);
        intent.putExtra("payu_hashes", payuHashes);
        intent.putExtra("salt", salt);
        intent.putExtra("store_one_click_hash", storeOneClickHash);
        // Any exception from the lookup is caught and dropped. With null hashes, for example,
        // reading y throws, and the null check in onPaymentModeSelected then keeps the user from
        // paying.
        try {
            fetchPaymentRelatedDetails();
        } catch (Exception e) {
            String exceptionString = "exception:" + e.getMessage();
        }
    }

    /**
     * Copies each recognised key of the JSON reply into paymentParams or into a new hash set, and
     * ignores any other key. A null response leaves the params untouched and passes an empty hash
     * set. A parse error passes null instead. Fields written before the error stay written,
     * because keys are applied in iteration order.
     */
    public void processHashResponse(String response) {
        r hashes = new r();
        if (response != null) {
            try {
                JSONObject hashJson = new JSONObject(response);
                Iterator<String> keys = hashJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    switch (key) {
                        case "key":
                            paymentParams.a = hashJson.getString(key);
                            break;
                        case "userCredential":
                            paymentParams.o = hashJson.getString(key);
                            break;
                        case "furl":
                            paymentParams.f = hashJson.getString(key);
                            break;
                        case "surl":
                            paymentParams.e = hashJson.getString(key);
                            break;
                        case "txnid":
                            paymentParams.b = hashJson.getString(key);
                            break;
                        case "amount":
                            paymentParams.c = hashJson.getString(key);
                            break;
                        case "productinfo":
                            paymentParams.d = hashJson.getString(key);
                            break;
                        case "name":
                            paymentParams.n = hashJson.getString(key);
                            break;
                        case "email":
                            paymentParams.m = hashJson.getString(key);
                            break;
                        case "phone":
                            paymentParams.q = hashJson.getString(key);
                            break;
                        case "udf1":
                            paymentParams.h = hashJson.getString(key);
                            break;
                        case "udf2":
                            paymentParams.i = hashJson.getString(key);
                            break;
                        case "udf3":
                            paymentParams.j = hashJson.getString(key);
                            break;
                        case "payment_related_details_for_mobile_sdk_hash":
                            hashes.y = hashJson.getString(key);
                            break;
                        case "payment_hash":
                            hashes.a = hashJson.getString(key);
                            break;
                        case "get_merchant_ibibo_codes_hash":
                            hashes.w = hashJson.getString(key);
                            break;
                        case "vas_for_mobile_sdk_hash":
                            hashes.x = hashJson.getString(key);
                            break;
                        case "delete_user_card_hash":
                            hashes.v = hashJson.getString(key);
                            break;
                        case "get_user_cards_hash":
                            hashes.s = hashJson.getString(key);
                            break;
                        case "edit_user_card_hash":
                            hashes.u = hashJson.getString(key);
                            break;
                        case "save_user_card_hash":
                            hashes.t = hashJson.getString(key);
                            break;
                        case "check_offer_status_hash":
                            hashes.m = hashJson.getString(key);
                            break;
                        case "check_isDomestic_hash":
                            hashes.r = hashJson.getString(key);
                            break;
                        default:
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                hashes = null;
            }
        }
        // udf4 and udf5 are emptied whatever the reply held, because the switch has no case that
        // writes k or l.
        paymentParams.k = "";
        paymentParams.l = "";
        onHashesReceived(hashes);
    }

    @Override
    public void a(x response) {
        // Together with b(x), this refreshes net banking once both responses exist, whichever of
        // them arrives last.
        paymentRelatedResponse = response;
        if (vasResponse != null) refreshNetBankingFragment();

        // The vas_for_mobile_sdk post uses the merchant key from paymentParams.a, payuHashes.x,
        // and the literal default in d, e and f. payuHashes must be set or reading x throws. Only
        // a B whose c is 0 stores its b in payuConfig.a and starts f_2 with this activity.
        f.k.b.b.h_2 postData = new f.k.b.b.h_2();
        postData.b = paymentParams.a;
        postData.a = "vas_for_mobile_sdk";
        postData.c = payuHashes.x;
        postData.d = "default";
        postData.e = "default";
        postData.f = "default";
        paymentResponse = new f.k.b.d.a_2(postData).c();
        B vasPostData = paymentResponse;
        if (vasPostData.c == 0) {
            payuConfig.a = vasPostData.b;
            new f_2(this).execute(new n_2[]{payuConfig});
        }
    }

    @Override
    public void b(x response) {
        // Stores the second response and hides the progress overlay, the same views that
        // applyPromoCode shows.
        vasResponse = response;
        if (paymentRelatedResponse != null) refreshNetBankingFragment();

        findViewById(R.id.progress_bar).setVisibility(View.GONE);
        findViewById(R.id.progress_bar_container).setVisibility(View.GONE);
    }

    @Override
    public void b(String s) {

    }

    @Override
    public void d(String s) {

    }


    @Override
    public void e() {

    }

    @Override
    public void i() {

    }

    /**
     * With discount 20, original 499 and price 400, the views read 20% OFF, a struck-through ₹ 499
     * and ₹ 400; the doubled percent sign in the format prints one percent sign. Only the exact
     * text 0 hides the offer and original price, so discount must be non-null.
     */
    public final void setPriceViews(String productPrice, String original_price, String discount) {

        offerText.setText(String.format("%s%% OFF", discount));
        originalAmountText.setText(String.format("₹ %s", original_price));
        originalAmountText.setPaintFlags(originalAmountText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        amountText.setText(String.format("₹ %s", productPrice));
        if (discount.equals("0")) {
            offerText.setVisibility(View.GONE);
            originalAmountText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the progress overlay and sends the code with the given price to validatePromoCode.
     * PromoCodeCallback gets the reply together with the code, the old price and fromNotification,
     * which is true on the deep-link coupon path and false from the dialog.
     */
    public final void applyPromoCode(final boolean fromNotification, final String promo_code, String oldPrice) {
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.progress_bar_container).setVisibility(View.VISIBLE);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("promocode", promo_code);
        params.put("price", oldPrice);

        ApiService apiService = ApiClient.getClient().a(ApiService.class);
        apiService.validatePromoCode(params).a(new PromoCodeCallback(this, promo_code, oldPrice, fromNotification));
    }

    /**
     * Asks for subscription details of the single SKU named by the model's product type and
     * forwards them to launchBillingFlow. A client whose b() is false yields code -1 with a null
     * list. A request that throws or runs past 30000 ms yields -1 with an empty list.
     * launchBillingFlow acts only on code 0, so both cases end with no purchase screen.
     */
    public void checkGooglePlaySubscription() {
        final List<String> skuList = new ArrayList<>();
        skuList.add(paymentModel.getProductType());

        ArrayList<String> skusList = new ArrayList<>(skuList);
        f.a.a.a.c_2 billingClient1 = billingClient;
        s listener = (responseCode, skuDetailsList) -> launchBillingFlow(responseCode, skuDetailsList);
        m_2 client = (m_2) billingClient1;
        if (!client.b()) {
            listener.a(-1, null);
        } else if (TextUtils.isEmpty("subs")) {
            f.a.a.b.a_2.c("BillingClient", "Please fix the input params. SKU type can't be empty.");
            listener.a(5, null);
        } else {
            f.a.a.a.j_2 skuDetailsRequest = new f.a.a.a.j_2(client, "subs", skusList, listener);
            // The executor is created on first use, kept on the client for reuse, and sized by
            // f.a.a.b.a_2.a.
            if (client.l == null) {
                client.l = Executors.newFixedThreadPool(f.a.a.b.a_2.a);
            }
            Future<?> future = client.l.submit(skuDetailsRequest);
            try {
                // The calling thread waits on the future until the request completes or the
                // timeout passes.
                future.get(30000L, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                listener.a(-1, new ArrayList<>());
            }
        }
    }


    // Builds a buy intent for each SKU and hands it to the billing proxy activity
    public void launchBillingFlow(int responseCode, List skuDetailsList) {
        // Runs only for code 0 with a list. Each SKU gets a new o_2 holding only the details, so
        // the type and id come from the details' JSON under type and productId. Every failed check
        // reports a code through client.a(int) and moves on to the next SKU rather than stopping
        // the loop.
        if (responseCode == 0 && skuDetailsList != null) {

            for (f.a.a.a.r skuDetails : (List<f.a.a.a.r>) skuDetailsList) {
                o_2 purchaseParams = new o_2();
                purchaseParams.a = null;
                purchaseParams.b = null;
                purchaseParams.c = skuDetails;
                purchaseParams.d = null;
                purchaseParams.e = null;
                purchaseParams.f = false;
                purchaseParams.g = 0;
                m_2 client = (m_2) billingClient;
                if (!client.b()) {
                    client.a(-1);
                    continue;
                }
                f.a.a.a.r details = purchaseParams.c;
                String skuType = details != null ? details.b.optString("type") : purchaseParams.b;
                String sku = details != null ? details.b.optString("productId") : purchaseParams.a;
                boolean hasRewardToken = details != null && details.b.has("rewardToken");
                if (sku == null) {
                    f.a.a.b.a_2.c("BillingClient", "Please fix the input params. SKU can't be null.");
                    client.a(5);
                    continue;
                }
                if (skuType == null) {
                    f.a.a.b.a_2.c("BillingClient", "Please fix the input params. SkuType can't be null.");
                    client.a(5);
                    continue;
                }
                // Each refused capability reports -2. A subscription SKU needs client.i, a
                // subscription update needs j, and extra buy-intent params or a reward token need
                // k.
                if (skuType.equals("subs") && !client.i) {
                    f.a.a.b.a_2.c("BillingClient", "Current client doesn't support subscriptions.");
                    client.a(-2);
                    continue;
                }
                boolean isSubscriptionUpdate = purchaseParams.d != null;
                if (isSubscriptionUpdate && !client.j) {
                    f.a.a.b.a_2.c("BillingClient", "Current client doesn't support subscriptions update.");
                    client.a(-2);
                    continue;
                }
                if ((purchaseParams.f || purchaseParams.e != null || purchaseParams.g != 0) && !client.k) {
                    f.a.a.b.a_2.c("BillingClient", "Current client doesn't support extra params for buy intent.");
                    client.a(-2);
                    continue;
                }
                if (hasRewardToken && !client.k) {
                    f.a.a.b.a_2.c("BillingClient", "Current client doesn't support extra params for buy intent.");
                    client.a(-2);
                    continue;
                }
                f.a.a.b.a_2.b("BillingClient", "Constructing buy intent for " + sku + ", item type: " + skuType);
                Future future;
                // When k is set, one e_2 request carries a Bundle of extras, with API version 7 if
                // c() is true and 6 otherwise. Without k, the code picks f_2 for a subscription
                // update and g_2 for a plain purchase.
                if (client.k) {
                    Bundle extraParams = new Bundle();
                    if (purchaseParams.b() != 0) {
                        extraParams.putInt("prorationMode", purchaseParams.b());
                    }
                    if (purchaseParams.a() != null) {
                        extraParams.putString("accountId", purchaseParams.a());
                    }
                    if (purchaseParams.c()) {
                        extraParams.putBoolean("vr", true);
                    }
                    String oldSku = purchaseParams.d;
                    if (oldSku != null) {
                        extraParams.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{oldSku})));
                    }
                    extraParams.putString("libraryVersion", "1.2.1");
                    // The reward token is copied from the SKU details. childDirected and
                    // underAgeOfConsent are added only when the client's values are nonzero.
                    if (hasRewardToken) {
                        extraParams.putString("rewardToken", details.b.optString("rewardToken"));
                        int childDirected = client.e;
                        if (childDirected != 0) {
                            extraParams.putInt("childDirected", childDirected);
                        }
                        int underAgeOfConsent = client.f_4;
                        if (underAgeOfConsent != 0) {
                            extraParams.putInt("underAgeOfConsent", underAgeOfConsent);
                        }
                    }
                    int apiVersion = purchaseParams.c() ? 7 : 6;
                    future = client.a(new e_2(client, apiVersion, sku, skuType, extraParams));
                } else {
                    future = isSubscriptionUpdate
                            ? client.a(new f.a.a.a.f_2(client, purchaseParams, sku))
                            : client.a(new g_2(client, sku, skuType));
                }
                try {
                    // Waits at most 4500 ms for the buy-intent bundle. A nonzero code from
                    // f.a.a.b.a_2.a is reported and the SKU is skipped. A timeout or any other
                    // exception reports -1.
                    Bundle buyIntentBundle = (Bundle) future.get(4500L, TimeUnit.MILLISECONDS);
                    int buyResponseCode = f.a.a.b.a_2.a(buyIntentBundle, "BillingClient");
                    if (buyResponseCode != 0) {
                        f.a.a.b.a_2.c("BillingClient", "Unable to buy item, Error response code: " + buyResponseCode);
                        client.a(buyResponseCode);
                        continue;
                    }
                    // ProxyBillingActivity receives the client's result receiver m and the
                    // BUY_INTENT pending intent taken from the bundle.
                    Intent billingIntent = new Intent(this, ProxyBillingActivity.class);
                    billingIntent.putExtra("result_receiver", client.m);
                    billingIntent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                    startActivity(billingIntent);
                } catch (Exception e) {
                    f.a.a.b.a_2.c("BillingClient",
                            "Exception while launching billing flow: ; for sku: " + sku + "; try to reconnect");
                    client.a(-1);
                }
            }
        }
    }


    /**
     * Card mode builds a CardPaymentFragment from both lookup responses and the one-click flag, so
     * it relies on a(x) and b(x) having stored them. UPI hides the coupon and the other option
     * views before showing UpiFragment, and onBackPressed or showAllPaymentOptions makes them
     * visible again. The fragment's class name becomes its tag.
     */
    public final void showPaymentFragment() {
        h_2 fragment = null;

        switch (paymentMode) {
            case "Credit/Debit Cards":
                fragment = CardPaymentFragment.newInstance(paymentRelatedResponse, vasResponse, storeOneClickHash);
                break;

            case "UPI":
                couponLayout.setVisibility(View.GONE);
                findViewById(R.id.net_banking_fragment).setVisibility(View.GONE);
                findViewById(R.id.tez).setVisibility(View.GONE);
                findViewById(R.id.debit_credit_card).setVisibility(View.GONE);
                findViewById(R.id.wallets).setVisibility(View.GONE);
                fragment = new UpiFragment();
                break;
        }

        replaceFragment(fragment, fragment.getClass().getName(), R.id.payment_mode_fragment);
    }

    /**
     * Commits a transaction on the support fragment manager for the container id. The same tag
     * names the fragment and is passed to a(tag). Exceptions go to ErrorReporter instead of ending
     * the activity.
     */
    public void replaceFragment(h_2 fragment, String tag, int id) {

        try {
            d.m.a.a_2 transaction = (d.m.a.a_2) getSupportFragmentManager()
                    .a();

            transaction.a(id, fragment, tag, 1);
            transaction.a(tag);

            transaction.a();
        } catch (Exception e) {
            ErrorReporter.report(this, e);
        }

    }

    public void showPaymentModeFragment() {
        // Returns early only when a response exists but its e is null. With no response at all,
        // PaymentModeFragment is still shown and param1 is null.
        if (paymentRelatedResponse != null && paymentRelatedResponse.e == null) return;
        h_2 fragment = null;
        x response = paymentRelatedResponse;
        fragment = new PaymentModeFragment();
        Bundle args = new Bundle();
        args.putParcelable("param1", response);
        fragment.setArguments(args);

        replaceFragment(fragment, PaymentModeFragment.class.getName(), R.id.payment_mode_fragment);
    }

    /**
     * Shows the pay toolbar with the given title. When the launching intent has from_notification
     * set to 1, the event is logged, DictionaryMainActivity is started with CLEAR_TOP and
     * NEW_TASK, and this activity finishes. Otherwise the navigation button calls
     * showAllPaymentOptions.
     */
    public void setupToolbar(String type) {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_pay);
        toolbar.setVisibility(View.VISIBLE);
        a(toolbar);
        if (o() != null) {
            o().c(true);
        }
        SpannableString s = new SpannableString(type);
        o().a(s);
        if (this.getIntent().getIntExtra("from_notification", 0) == 1) {
            AnalyticsTracker.trackEvent(this, "Offline Analytic", type, "Click Notification");
            Intent mainActivity = new Intent(this, DictionaryMainActivity.class);
            mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mainActivity);
            finish();
        } else {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAllPaymentOptions(v);
                }
            });
        }
    }


    /**
     * Builds the payment_related_details_for_mobile_sdk post from the merchant key, the user
     * credential or the literal default, and payuHashes.y. A B whose c is 0 puts its b into
     * payuConfig.a and starts f.k.b.e.b_2 with this activity. Any other c ends the chain without a
     * message.
     */
    public void fetchPaymentRelatedDetails() {
        f.k.b.b.h_2 postData = new f.k.b.b.h_2();

        postData.b = paymentParams.a;
        postData.a = "payment_related_details_for_mobile_sdk";
        String userCred = paymentParams.o != null ? paymentParams.o : "default";
        postData.d = userCred;
        postData.c = payuHashes.y;

        B relatedDetailsPostData = new f.k.b.d.a_2(postData).c();
        if (relatedDetailsPostData.c == 0) {
            payuConfig.a = relatedDetailsPostData.b;
            new f.k.b.e.b_2(this).execute(new n_2[]{payuConfig});
        }
    }

    /**
     * These static helpers let other classes read this activity's views and state, or trigger its
     * flows, through an activity reference. setProductPriceFrom returns the same price it stores.
     */
    public static String setProductPriceFrom(NorletoPayUActivity activity, String productPrice) {
        activity.productPrice = productPrice;
        return productPrice;
    }

    public static TextView getDiscountText(NorletoPayUActivity activity) {
        return activity.discountText;
    }

    public static void updatePriceViews(NorletoPayUActivity activity, String newPrice, String oldPrice, String newDiscount) {
        activity.setPriceViews(newPrice, oldPrice, newDiscount);
    }

    public static TextView getCouponAppliedText(NorletoPayUActivity activity) {
        return activity.couponAppliedText;
    }

    public static void finishSuccessfully(NorletoPayUActivity activity) {
        activity.finishWithSuccess();
    }

    public static TextView getCouponApplyText(NorletoPayUActivity activity) {
        return activity.couponApplyText;
    }

    public static TextView getGotCouponText(NorletoPayUActivity activity) {
        return activity.gotCouponText;
    }

    public static PaymentModel getPaymentModel(NorletoPayUActivity activity) {
        return activity.paymentModel;
    }

    public static void reinitPaymentParams(NorletoPayUActivity activity) {
        activity.initPaymentParams();
    }

    public static void launchPaytmPayment(NorletoPayUActivity activity) {
        activity.startPaytmPayment();
    }

    public static boolean isPaymentSuccess(NorletoPayUActivity activity) {
        return activity.paymentSuccess;
    }

    /**
     * Sets up the Account Kit screen for phone login that returns a token, with FACEBOOK and
     * VOICE_CALLBACK added to the Aa set. It starts under APP_REQUEST_CODE so onActivityResult can
     * pick out its result. The rb(-1) manager is wrapped in K when it is an I, and the
     * verification dialog closes after the launch.
     */
    public void openAccountKit(Dialog dialog, View v) {
        Intent intent = new Intent(NorletoPayUActivity.this, AccountKitActivity.class);
        za loginType = za.PHONE;
        AccountKitActivity.a_2 responseType = AccountKitActivity.a_2.TOKEN;
        LinkedHashSet notificationChannels = new LinkedHashSet<>(Aa.values().length);
        notificationChannels.add(Aa.FACEBOOK);
        notificationChannels.add(Aa.VOICE_CALLBACK);
        M uiManager = new rb(-1);
        M manager = uiManager instanceof I ? new K((I) uiManager, -1) : uiManager;
        com.facebook.accountkit.b.f_2 configuration = new com.facebook.accountkit.b.f_2((sb) manager, null,
                notificationChannels, null, null, null, loginType, true, responseType, null, null, true, null);

        intent.putExtra(com.facebook.accountkit.b.d_2.a, configuration);
        startActivityForResult(intent, APP_REQUEST_CODE);
        dialog.dismiss();

    }

    /**
     * Click-handler form that hands this activity to the Context overload.
     */
    public void showCouponDialog(View v) {

        showCouponDialog(this);
    }

    public void showCouponDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp;
        Window window2 = dialog.getWindow();
        // The animation style is set on the window attributes before the dialog is shown, so it
        // applies to the show and dismiss transitions.
        window2.getAttributes().windowAnimations = R.style.DialogAnimation;
        // The window feature has to be requested before setContentView, because Android throws if
        // a feature is requested after content is added.
        window.requestFeature(1);
        dialog.setContentView(R.layout.coupon_dialog_box);
        window = dialog.getWindow();
        lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the screen width and
        // fits its height to the content.
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.coupon_confirm);
        TextView applyButton = (TextView) dialog.findViewById(R.id.coupon_apply);
        TextView cancelPromoButton = (TextView) dialog.findViewById(R.id.cancel_button);

        final EditText couponEditText = (EditText) dialog.findViewById(R.id.coupon_box);


        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry writes a prompt into the coupon_confirm view and keeps the dialog
                // open. Otherwise the code is checked against the model's current product price
                // and the dialog closes.
                if (couponEditText.getText().toString().isEmpty()) {
                    cancelButton.setText("Enter a promo code");
                } else {
                    applyPromoCode(false, couponEditText.getText().toString(), paymentModel.getProduct_price());
                    dialog.dismiss();
                }
            }
        });

        cancelPromoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 is the PaymentsActivity opened by onPaymentModeSelected. The response text
        // is the merchant_hash extra when present, and payu_response otherwise.
        if (requestCode == 100) {
            paymentSuccess = false;
            if (data != null) {
                String response;
                if (data.getStringExtra("merchant_hash") != null)
                    response = data.getStringExtra("merchant_hash");
                else response = data.getStringExtra("payu_response");

                JSONObject responseJSON;
                try {
                    // A success status also sends txnid to f.g.g.a.a_2.d. If the text is not JSON,
                    // or status or txnid is missing, the JSONException leaves paymentSuccess
                    // false.
                    responseJSON = new JSONObject(response);
                    String logTxt = "Status +" + responseJSON.get("status");
                    if (responseJSON.get("status").equals("success")) {
                        f.g.g.a.a_2.d(this, (String) responseJSON.get("txnid"));
                    }
                    paymentSuccess = responseJSON.get("status").equals("success");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // With one-click storing on, a response holding both card_token and merchant_hash
                // goes to requestCardToken and the activity stays open. Otherwise only a success
                // finishes, so a failed payment keeps the user on this screen to retry.
                if (storeOneClickHash == 1) {
                    try {
                        responseJSON = new JSONObject(response);
                        if (responseJSON.has("card_token") && responseJSON.has("merchant_hash")) {
                            String cardToken = responseJSON.getString("card_token");
                            String merchantHash = responseJSON.getString("merchant_hash");
                            requestCardToken(cardToken, merchantHash);
                        } else if (paymentSuccess) {
                            finishWithResult(ResultKeys.PAYMENT_SUCCESS);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (paymentSuccess) {
                        finishWithResult(ResultKeys.PAYMENT_SUCCESS);
                    }
                }
            }
        }

        //AccountKit
        if (requestCode == APP_REQUEST_CODE) { // confirm that this response matches your request
            // A non-null d opens ErrorActivity with it. Otherwise a non-null a starts an account
            // lookup answered by AccountInfoCallback. When a() is true, nothing happens.
            com.facebook.accountkit.j_2 loginResult = com.facebook.accountkit.e_2.a(data);
            if (loginResult != null) {
                com.facebook.accountkit.b.h_2 result = (com.facebook.accountkit.b.h_2) loginResult;
                if (!result.a()) {
                    if (result.d != null) {
                        Intent i = new Intent(NorletoPayUActivity.this, ErrorActivity.class);
                        i.putExtra("HELLO_TOKEN_ACTIVITY_ERROR_EXTRA", result.d);
                        startActivity(i);
                    } else if (result.a != null) {
                        com.facebook.accountkit.e_2.a(new AccountInfoCallback(this));
                    }
                }
            }

        }
    }

    /**
     * Joins merchantKey, userCredentials, the card token and the hash into one form-style string,
     * then runs MerchantHashTask with it.
     */
    public final void requestCardToken(String cardToken, String hash) {
        String postParams = "merchant_key=" + merchantKey +
                "&user_credentials=" + userCredentials +
                "&card_token=" + cardToken +
                "&merchant_hash=" + hash;
        MerchantHashTask task = new MerchantHashTask(this, postParams);
        task.execute(new Void[0]);
    }


    @Override
    public void onBackPressed() {
        // Makes visible again the option views that UPI mode hides.
        couponLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.net_banking_fragment).setVisibility(View.VISIBLE);
        findViewById(R.id.tez).setVisibility(View.VISIBLE);
        findViewById(R.id.debit_credit_card).setVisibility(View.VISIBLE);
        findViewById(R.id.wallets).setVisibility(View.VISIBLE);
        // When the manager's b() is 0, the activity finishes with PAYMENT_FAILURE. Otherwise the
        // default back handling runs.
        if (getSupportFragmentManager().b() == 0) finishWithResult(ResultKeys.PAYMENT_FAILURE);
        else super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Every option needs a logged-in user. Otherwise the login dialog opens and no option
        // runs.
        if (AppUtils.getLoginStatus(NorletoPayUActivity.this) != ResultKeys.LOGGED_IN) {
            MaterialRepository.showLoginDialog(TAG, NorletoPayUActivity.this);
            return;
        }
        paymentModel.setProduct_price(paymentModel.getProduct_price());

        // Cards and UPI only show their fragment, and payment starts later from button_pay_now
        // with the stored mode. TEZ starts at once.
        if (v.getId() == R.id.debit_credit_card) {
            paymentMode = "Credit/Debit Cards";
            showPaymentFragment();
        }

        if (v.getId() == R.id.upi) {
            paymentMode = "UPI";
            showPaymentFragment();
        }

        if (v.getId() == R.id.tez) {
            paymentMode = "TEZ";
            onPaymentModeSelected("TEZ");
        }

        // The wallets button starts the wallet task straight away with whatever telephone is
        // stored. It skips the empty-number check done in the PAYTM case of onPaymentModeSelected.
        if (v.getId() == R.id.wallets) {
            paymentModel.setMode("paytm");
            paymentModel.setTelephone(AppUtils.getTelephone(this));
            new PaytmPaymentTask(this, paymentModel).start();
        }

        if (v.getId() == R.id.button_pay_now) {
            onPaymentModeSelected(paymentMode);
        }

        if (v.getId() == R.id.google_play_store) {
            AnalyticsTracker.trackEvent(this, "PaymentMode", "Click", "Google_play");
            checkGooglePlaySubscription();
        }

    }

    /**
     * Wires the option buttons to onClick, caches the price and coupon views, and then takes the
     * product from the deep link or from the payment_model extra. A deep link hands everything to
     * fetchRemoteConfig. The extra path sets the prices at once, connects billing for types other
     * than the PayU-only one, and then calls initPaymentParams.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_norleto_pay_u);

        f.k.b.c.a_2.a(this);

        findViewById(R.id.debit_credit_card).setOnClickListener(this);
        findViewById(R.id.upi).setOnClickListener(this);
        findViewById(R.id.tez).setOnClickListener(this);
        findViewById(R.id.wallets).setOnClickListener(this);
        findViewById(R.id.google_play_store).setOnClickListener(this);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        amountText = (TextView) findViewById(R.id.tv_amount_rs);
        originalAmountText = (TextView) findViewById(R.id.tv_original_amount_rs);
        offerText = (TextView) findViewById(R.id.offer);
        validityText = (TextView) findViewById(R.id.validity_product);
        discountText = (TextView) findViewById(R.id.discount_text);
        couponAppliedText = (TextView) findViewById(R.id.coupon_applied);
        couponApplyText = (TextView) findViewById(R.id.coupon_apply_text);
        gotCouponText = (TextView) findViewById(R.id.got_coupon_text);
        couponLayout = (RelativeLayout) findViewById(R.id.coupon_layout);
        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCouponDialog(NorletoPayUActivity.this);
            }
        });

        // The empty listener makes the progress overlay take the taps, so the buttons under it
        // cannot be pressed while a request runs.
        findViewById(R.id.progress_bar_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        setupToolbar("Pay");

        f.g.g.a.a_2.b(this, "payment_options_view");

        Intent i = getIntent();
        if (i != null) {
            //check if it's deep link
            Uri data = i.getData();
            if (data != null) {
                fetchRemoteConfig();
            } else {

                // Without a deep link, the intent must carry a payment_model parcelable. Missing
                // extras make this line throw.
                paymentModel = (PaymentModel) getIntent().getExtras().getParcelable("payment_model");

                productPrice = paymentModel.getProduct_price();
                // Validity is shown as a month count; for example, 12 gives (for 12 months).
                validityText.setText("(for " + paymentModel.getValidity() + " months)");
                setPriceViews(paymentModel.getProduct_price(), paymentModel.getOriginal_price(), paymentModel.getDiscount());

                if (paymentModel.getProductType().equals(ProductTypes.getPayUOnlyType())) {
                    findViewById(R.id.google_play_store).setVisibility(View.GONE);

                } else {
                    findViewById(R.id.google_play_store).setVisibility(View.VISIBLE);
                    initBillingClient();
                }
                initPaymentParams();
            }
        }
    }

    /**
     * Loads the defaults from remote_config_discount and fetches with a cache expiration of 3600.
     * On success it calls a() on the config and rebuilds the model from the deep link's query
     * parameters. A failed fetch does nothing, which leaves paymentModel unset.
     */
    public void fetchRemoteConfig() {
        final f.g.e.q.a_2 mFirebaseRemoteConfig = f.g.e.q.a_2.b();
        f.g.e.q.g_2.a_2 configSettings = new f.g.e.q.g_2.a_2();
        configSettings.a = false;


        mFirebaseRemoteConfig.a(configSettings.a());
        mFirebaseRemoteConfig.a(R.xml.remote_config_discount);

        long cacheExpiration = 3600;
        mFirebaseRemoteConfig.a(cacheExpiration).addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    mFirebaseRemoteConfig.a();
                    Intent i = getIntent();
                    Uri data = i.getData();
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
                    String validityYearly = mFirebaseRemoteConfig.i.getString("validity_yearly");
                    String validityRegular = mFirebaseRemoteConfig.i.getString("validity");
                    String validityOneMonth = mFirebaseRemoteConfig.i.getString("validity_one_month");
                    paymentModel = new PaymentModel();
                    paymentModel.setProductType(productType);
                    paymentModel.setDiscount(discount);
                    paymentModel.setMode(mode);
                    paymentModel.setOriginal_price(original_price);
                    paymentModel.setValidity(validity);
                    paymentModel.setProduct_hash(product_hash);
                    paymentModel.setProduct_price(product_price);
                    paymentModel.setProduct_id(product_id);
                    paymentModel.setProduct_name(product_name);
                    paymentModel.setTelephone(AppUtils.getTelephone(NorletoPayUActivity.this));

                    // The link's validity picks one price and discount pair by matching the remote
                    // validity_yearly, validity or validity_one_month value. The price uses
                    // integer arithmetic: price 499 and discount 20 give 499 - 9980/100 = 499 - 99
                    // = 400. The remote values must parse as integers. A validity that matches
                    // none of them opens AccountActivity and finishes.
                    if (validity != null && validity.equals(validityYearly)) {
                        int originalPrice = Integer.parseInt(mFirebaseRemoteConfig.i.getString("price_yearly"));
                        int discountint = Integer.parseInt(mFirebaseRemoteConfig.i.getString("discount_yearly"));
                        int productPrice = originalPrice - (originalPrice * discountint) / 100;
                        paymentModel.setDiscount(discountint + "");
                        paymentModel.setOriginal_price(originalPrice + "");
                        paymentModel.setProduct_price(productPrice + "");
                    } else if (validity != null && validity.equals(validityRegular)) {
                        int originalPrice = Integer.parseInt(mFirebaseRemoteConfig.i.getString("price"));
                        int discountint = Integer.parseInt(mFirebaseRemoteConfig.i.getString("discount"));
                        int productPrice = originalPrice - (originalPrice * discountint) / 100;
                        paymentModel.setDiscount(discountint + "");
                        paymentModel.setOriginal_price(originalPrice + "");
                        paymentModel.setProduct_price(productPrice + "");

                    } else if (validity != null && validity.equals(validityOneMonth)) {
                        int originalPrice = Integer.parseInt(mFirebaseRemoteConfig.i.getString("price_one_month"));
                        int discountint = Integer.parseInt(mFirebaseRemoteConfig.i.getString("discount_one_month"));
                        int productPrice = originalPrice - (originalPrice * discountint) / 100;
                        paymentModel.setDiscount(discountint + "");
                        paymentModel.setOriginal_price(originalPrice + "");
                        paymentModel.setProduct_price(productPrice + "");

                    } else {
                        AccountActivity.start(NorletoPayUActivity.this, "paymentpage");
                        finish();
                    }

                    // The billing client is connected only for product types other than the
                    // PayU-only one.
                    if (paymentModel.getProductType().equals(ProductTypes.getPayUOnlyType())) {
                        findViewById(R.id.google_play_store).setVisibility(View.GONE);

                    } else {
                        initBillingClient();
                    }

                    productPrice = paymentModel.getProduct_price();
                    validityText.setText("(for " + paymentModel.getValidity() + " months)");
                    setPriceViews(paymentModel.getProduct_price(), paymentModel.getOriginal_price(), paymentModel.getDiscount());
                    // A non-empty coupon in the link is validated first through applyPromoCode
                    // with fromNotification set to true. Only links without a coupon call
                    // initPaymentParams here.
                    if (coupon != null && !coupon.isEmpty()) {
                        applyPromoCode(true, coupon, paymentModel.getProduct_price());
                    } else {
                        initPaymentParams();
                    }
                }
            }
        });

    }


    /**
     * Creates the m_2 client with this activity, which implements q, as the final argument, then
     * starts the connection that BillingConnectionListener reports on. A failure shows a toast and
     * is logged through MaterialRepository.
     */
    public void initBillingClient() {
        try {
            billingClient = new m_2(this, 0, 0, this);
            billingClient.a(new BillingConnectionListener(this));
        } catch (Exception e) {
            Toast.makeText(this, "Error while loading some components", Toast.LENGTH_LONG).show();
            MaterialRepository.logException(e);
        }
    }


    /**
     * Starts a payment for the given mode once hashes exist and the user is logged in. The card,
     * PayU Money, UPI, Net Banking and TEZ cases each build a B through f.k.b.d.b_2 with a mode
     * string, after payment_hash has been put into paymentParams.g.
     */
    public void onPaymentModeSelected(String option) {
        // Cleared first, so a B from an earlier attempt is not resubmitted when this attempt
        // builds none.
        paymentResponse = null;
        if (payuHashes == null) {
            Toast.makeText(this, "Please try again after sometime", Toast.LENGTH_SHORT).show();
            return;
        }
        if (AppUtils.getLoginStatus(NorletoPayUActivity.this) != ResultKeys.LOGGED_IN) {
            MaterialRepository.showLoginDialog(TAG, NorletoPayUActivity.this);
            return;
        }

        f.g.g.a.a_2.b(this, "selected_payment_mode_" + option);

        paymentParams.g = payuHashes.a;
        switch (option) {
            case "Credit/Debit Cards":
                paymentParams.M = 0;
                paymentParams.X = 0;
                // Spaces are removed from the card number; for example, 1234 5678 becomes
                // 12345678.
                paymentParams.N = ((EditText) findViewById(R.id.edit_text_card_number)).getText().toString().replace(" ", "");

                paymentParams.R = ((EditText) findViewById(R.id.edit_text_name_on_card)).getText().toString();

                paymentParams.P = ((EditText) findViewById(R.id.edit_text_expiry_month)).getText().toString();

                paymentParams.Q = ((EditText) findViewById(R.id.edit_text_expiry_year)).getText().toString();

                paymentParams.O = ((EditText) findViewById(R.id.edit_text_card_cvv)).getText().toString();

                if (paymentParams.M == 1 &&
                        !((EditText) findViewById(R.id.edit_text_card_label)).getText().toString().equals("")) {
                    paymentParams.S = ((EditText) findViewById(R.id.edit_text_card_label)).getText().toString();
                } else if (paymentParams.M == 1 &&
                        ((EditText) findViewById(R.id.edit_text_card_label)).getText().toString().equals("")) {
                    paymentParams.S = ((EditText) findViewById(R.id.edit_text_name_on_card)).getText().toString();
                }
                try {
                    paymentResponse = new f.k.b.d.b_2(paymentParams, "CC").d();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            case "PayU Money":
                try {
                    paymentResponse = new f.k.b.d.b_2(paymentParams, "PAYU_MONEY").d();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "UPI":
                EditText taskEditText = (EditText) findViewById(R.id.customer_upi);
                if (taskEditText.getText() != null && taskEditText.getText().toString().trim().length() == 0) {
                    // EditText content is empty.
                    taskEditText.requestFocus();
                    taskEditText.setError("Enter VPA");
                } else if (taskEditText.getText().toString().trim().length() > 50) {
                    // VPA (Virtual Payment Address) is invalid.
                    taskEditText.setError("Invalid VPA");
                } else if (!taskEditText.getText().toString().trim().contains("@")) {
                    taskEditText.setError("Invalid VPA");
                } else {
                    // Proceed with the payment
                    String vpa = taskEditText.getText().toString().trim();
                    Pattern pattern = Pattern.compile("^([A-Za-z0-9\\.])+\\@[A-Za-z0-9]+$");
                    Matcher mMatcher = pattern.matcher(vpa);

                    if (mMatcher.matches()) {
                        paymentParams.ba = vpa;
                        try {
                            paymentResponse = new f.k.b.d.b_2(paymentParams, "upi").d();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        taskEditText.setError("Invalid VPA"); // Invalid VPA
                    }

                }

                break;

            case "Net Banking":
                try {
                    // netBankingMode must already hold the code passed to setNetBankingMode, or
                    // the request goes out with an empty value.
                    paymentParams.V = netBankingMode;
                    paymentResponse = new f.k.b.d.b_2(paymentParams, "NB").d();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "TEZ":
                try {
                    paymentResponse = new f.k.b.d.b_2(paymentParams, "TEZ").d();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case "PAYTM":

                AnalyticsTracker.trackEvent(this, "PaymentMode", "Click", "Paytm");
                // A stored telephone goes straight to the wallet payment. An empty one opens a
                // prompt whose Verify button starts Account Kit phone login and whose Cancel
                // button closes the prompt.
                if (!AppUtils.getTelephone(NorletoPayUActivity.this).isEmpty()) {
                    startPaytmPayment();
                } else {
                    final Dialog dialog = new Dialog(NorletoPayUActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    dialog.setContentView(R.layout.exit_dialogbox);

                    final TextView yes_btn = (TextView) dialog.findViewById(R.id.yes);
                    final TextView no_btn = (TextView) dialog.findViewById(R.id.no);

                    TextView no_msg = (TextView) dialog.findViewById(R.id.messagesTx);
                    no_msg.setText("You need to verify phone number first");
                    yes_btn.setText("Verify");
                    no_btn.setText("Cancel");

                    yes_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openAccountKit(dialog, v);
                        }
                    });

                    no_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
                break;
        }

        // Cases that build no B stop here, such as PAYTM, a failed UPI check or a build that
        // threw. A B whose c is 0 puts its b into payuConfig.a and opens PaymentsActivity for
        // request 100. Any other c shows b in a toast.
        if (paymentResponse == null) return;
        if (paymentResponse.c == 0) {
            payuConfig.a = paymentResponse.b;
            Intent intent = new Intent(this, PaymentsActivity.class);
            intent.putExtra("payuConfig", payuConfig);
            intent.putExtra("store_one_click_hash", storeOneClickHash);
            intent.putExtra("sms_permission", smsPermission);
            startActivityForResult(intent, 100);
        } else Toast.makeText(this, paymentResponse.b, Toast.LENGTH_LONG).show();

    }

    /**
     * Makes the option views visible and then runs the same back handling as the device back key.
     * That handling can finish the activity with PAYMENT_FAILURE when the manager's b() is 0.
     */
    public void showAllPaymentOptions(View v) {
        couponLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.net_banking_fragment).setVisibility(View.VISIBLE);
        findViewById(R.id.tez).setVisibility(View.VISIBLE);
        findViewById(R.id.debit_credit_card).setVisibility(View.VISIBLE);
        findViewById(R.id.wallets).setVisibility(View.VISIBLE);
        onBackPressed();
    }
}
