/*
 * Shows the product from the "payment_model" extra (validity, discount, struck-through original
 * price and current price), offers a coupon dialog and lets the user pick one of four payment
 * rows. A pick is logged to analytics, stamped on the shared PaymentModel and then either run in
 * place by PaytmPaymentTask, with this activity as its PaymentCallback, or handed to
 * NorletoPayUActivity under request code 111. Both routes end by setting RESULT_OK for whoever
 * started this screen and finishing. The public fields and static accessors let coupon helpers
 * built with this activity read and update the price views.
 */
package com.norleto.dictionary.activity;

import NorleTo.Dictionary.R;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norleto.dictionary.datamodel.PaymentModel;
import com.norleto.dictionary.payU.NorletoPayUActivity;

import common.support.view.helper.ViewUtils;
import common.analytics.tracking.logger.AnalyticsLogger;
import common.app.main.listener.CouponApplyListener;
import common.app.main.listener.CouponCancelListener;
import common.app.main.listener.CouponOpenListener;
import common.app.main.listener.CouponValidateTask;
import common.app.main.util.AppUtils;
import common.app.main.util.ResultKeys;
import common.app.main.paytm.PaytmPaymentTask;
import common.payment.callback.PaymentCallback;

/**
 * Acts as click listener for the payment rows and as the callback for in-app payment tasks.
 */
public class PaymentOptionActivity extends CommonBaseActivity implements View.OnClickListener, PaymentCallback {

    public PaymentModel paymentModel;
    /**
     * Holds the display label of the last tapped row; it starts empty until a row is clicked.
     */
    public String paymentMode = "";
    public LinearLayout couponLayout;
    public TextView amountView;
    /**
     * Price string from the "actual_price" extra, kept apart from the model's product price.
     */
    public String actualPrice;
    public TextView couponAppliedView;

    /**
     * These static accessors give code holding an instance the model, prices, price views and
     * coupon validation entry point.
     */
    public static PaymentModel getPaymentModel(PaymentOptionActivity activity) {
        return activity.paymentModel;
    }

    public static void startCouponValidation(PaymentOptionActivity activity, Dialog dialog, TextView confirmTextView, String couponValue, String promo) {
        activity.validateCoupon(dialog, confirmTextView, couponValue, promo);
    }

    public static String getActualPrice(PaymentOptionActivity activity) {
        return activity.actualPrice;
    }

    public static TextView getCouponAppliedView(PaymentOptionActivity activity) {
        return activity.couponAppliedView;
    }

    public static TextView getAmountView(PaymentOptionActivity activity) {
        return activity.amountView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_option);
        setToolbarTitle("Select Payment Mode");
        // The launching intent must carry extras with a "payment_model" parcelable, because
        // getExtras() is dereferenced directly.
        this.paymentModel = getIntent().getExtras().getParcelable("payment_model");
        this.actualPrice = getIntent().getStringExtra("actual_price");
        RelativeLayout netBankingLayout = findViewById(R.id.net_banking);
        RelativeLayout cardLayout = findViewById(R.id.debit_credit_card);
        RelativeLayout walletLayout = findViewById(R.id.wallets);
        RelativeLayout upiLayout = findViewById(R.id.upi);
        Button continueButton = findViewById(R.id.btn_continue);
        amountView = findViewById(R.id.tv_amount_rs);
        couponAppliedView = findViewById(R.id.coupon_applied);
        TextView originalAmountView = findViewById(R.id.tv_original_amount_rs);
        TextView offerView = findViewById(R.id.offer);
        TextView productNameView = findViewById(R.id.product_name);
        TextView validityView = findViewById(R.id.validity_product);


        // Validity is a month count stored as text and must parse as an integer: 36 shows "Valid
        // for 3 years", while 12 stays "Valid for 12 months".
        if (Integer.valueOf(paymentModel.getValidity()) > 12) {
            validityView.setText("Valid for " + (Integer.valueOf(paymentModel.getValidity()) / 12) + " years");
        } else {
            validityView.setText("Valid for " + paymentModel.getValidity() + " months");
        }
        offerView.setText(paymentModel.getDiscount() + " % OFF");
        originalAmountView.setText("₹ " + paymentModel.getOriginal_price());
        // OR-ing keeps the view's existing paint flags and adds strike-through to mark the old
        // price.
        originalAmountView.setPaintFlags(originalAmountView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        amountView.setText("₹ " + paymentModel.getProduct_price());
        productNameView.setText(paymentModel.getProduct_name());

        couponLayout = findViewById(R.id.coupon_layout);
        // The coupon row opens the dialog through its own listener, while the four payment rows
        // share onClick.
        couponLayout.setOnClickListener(new CouponOpenListener(this));
        netBankingLayout.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        upiLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
    }

    /**
     * Wraps the arguments in a CouponValidateTask and runs it on a new thread, so this method
     * returns at once and any result arrives later.
     */
    public final void validateCoupon(final Dialog dialog, final TextView confirmTextView,final String couponValue,final String promo) {

        CouponValidateTask couponValidateTask = new CouponValidateTask(this,couponValue,promo,dialog,confirmTextView);
        new Thread(couponValidateTask).start();
    }
    /**
     * Builds a titleless dialog from the coupon layout with the dialog animation style, then wires
     * Apply to read the code box and Cancel to close.
     */
    public void showCouponDialog(Context activity){
        final Dialog dialog = new Dialog(activity);
        Window window = dialog.getWindow();
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
        WindowManager.LayoutParams params = ViewUtils.setupDialog(dialog, Window.FEATURE_NO_TITLE, R.layout.coupon_dialog_box);
        ViewUtils.applyLayoutParams(dialog, params);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        TextView confirmTextView = (TextView) ViewUtils.findDialogView(dialog,params, R.id.coupon_confirm);

        Button btn = (Button) dialog.findViewById(R.id.coupon_apply);
        Button cancel = (Button) dialog.findViewById(R.id.cancel_button);
        EditText couponCode = dialog.findViewById(R.id.coupon_box);

        btn.setOnClickListener(new CouponApplyListener(this,couponCode,confirmTextView,dialog));
        cancel.setOnClickListener(new CouponCancelListener(this,dialog));
        dialog.show();

    }

    @Override
    public void onPaymentResponse(Bundle resultData) {
        Intent intent = new Intent();
        intent.putExtra("path", "success");
        setResult(RESULT_OK, intent);
        String result = resultData.getString("result");
        String responseMsg = resultData.getString("IS_CHECKSUM_VALID");
        String orderId = resultData.getString("ORDERID");

        // Success is logged only when "result" equals "success" and "IS_CHECKSUM_VALID" equals
        // "Y", both ignoring case, and a missing key counts as failure.
        if (result != null && result.equalsIgnoreCase("success")
                && responseMsg != null && responseMsg.equalsIgnoreCase("Y")) {
            //payment is done successfully
            AnalyticsLogger.logPaymentSuccess(this, orderId);

        }

        // Always shows the whole response bundle and closes the screen.
        Toast.makeText(this, "Payment Transaction response " + resultData.toString(), Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * The processing, error, failure and retry callbacks do nothing, so the screen stays open and
     * no result is set for them.
     */
    @Override
    public void onPaymentProcessing(String message) {

    }

    @Override
    public void onPaymentError(int errorCode, String errorMessage, String paymentMode) {
    }

    @Override
    public void onPaymentFailed(String message) {

    }

    @Override
    public void onPaymentDone() {
        // Reports completion to the caller through the shared payment result key.
        Intent intent = new Intent();
        intent.putExtra(ResultKeys.EXTRA_PAYMENT_RESULT, ResultKeys.PAYMENT_DONE_VALUE);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPaymentRetry() {

    }

    /**
     * Request 111 comes from the PayU launch in onClick; its payment result string is copied onto
     * this activity's result so it reaches the original caller.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 111:
                // A cancelled PayU screen or one that returned no data leaves this screen open for
                // another choice.
                if(resultCode == RESULT_OK && data != null) {
                    Intent intent = new Intent();
                    String success = data.getStringExtra(ResultKeys.EXTRA_PAYMENT_RESULT);
                    intent.putExtra(ResultKeys.EXTRA_PAYMENT_RESULT, success);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            default:
        }
    }

    @Override
    public void onClick(View v) {

        // Mapping runs in two steps: the row id gives a display label stored in paymentMode, and
        // that label gives the analytics code.
        switch (v.getId()) {

            case R.id.net_banking:
                paymentMode = "Net Banking";
                break;
            case R.id.debit_credit_card:
                paymentMode = "Credit/Debit Cards";
                break;
            case R.id.wallets:
                paymentMode = "PAYTM";
                break;
            case R.id.upi:
                paymentMode = "UPI";
                break;
        }
        String mode = "";
        // For example, tapping net_banking yields "Net Banking" and then "NET_BANKING", while
        // wallets yields "PAYTM" both times.
        switch (paymentMode) {

            case "Net Banking":
                mode = "NET_BANKING";
                break;
            case "Credit/Debit Cards":
                mode = "DEBIT_CREDIT_CARD";
                break;
            case "PAYTM":
                mode = "PAYTM";
                break;
            case "UPI":
                mode = "UPI";
                break;
        }
        AnalyticsLogger.logPaymentMode(this, mode);

        // Only the wallet row runs in this activity; the other three go to PayU with the display
        // label as "payment_mode".
        if(paymentMode.equals("PAYTM")) {
            paymentModel.setMode("paytm");
            // The phone number is stored on the model before either handoff, and the PayU route
            // also sends it as a separate extra.
            paymentModel.setTelephone(AppUtils.getPhoneNumber(PaymentOptionActivity.this));
            new PaytmPaymentTask(this, paymentModel).execute();
        } else {
            Intent intent = new Intent(PaymentOptionActivity.this, NorletoPayUActivity.class);
            paymentModel.setMode("payu");
            paymentModel.setTelephone(AppUtils.getPhoneNumber(PaymentOptionActivity.this));
            intent.putExtra("payment_model", paymentModel);
            intent.putExtra("payment_mode", paymentMode);
            intent.putExtra("phone", AppUtils.getPhoneNumber(PaymentOptionActivity.this));
            // Request code 111 must match the case handled in onActivityResult.
            startActivityForResult(intent, 111);
        }

    }
}
