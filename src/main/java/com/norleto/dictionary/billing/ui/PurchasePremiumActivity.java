/*
 * Shows a payment status screen, sets up the billing helper and, once setup reports success
 * through PurchaseActivity's a(e), launches the buy flow for the premium SKU. Any failure found
 * while launching is passed straight to a(e, g) with a null purchase. PurchaseActivity.a(e, g)
 * routes on result.b() to onPurchaseError, or to onPurchaseSucceeded when the purchase SKU matches
 * the premium one. Success marks the account, shows the order id and opens the main activity.
 * Failure or unavailable billing shows a message and finishes after one second.
 */
package com.norleto.dictionary.billing.ui;

import NorleTo.Dictionary.R;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.a.d;
import com.android.vending.billing.a.e;
import com.android.vending.billing.a.g;
import com.norleto.dictionary.activity.DictionaryMainActivity;
import com.norleto.dictionary.billing.PremiumSkuProvider;
import com.norleto.dictionary.billing.data.sku.SkuConstants;
import com.norleto.dictionary.billing.ui.base.PurchaseActivity;
import com.norleto.dictionary.common.AccountUtils;
import com.norleto.dictionary.common.AppUtils;
import com.norleto.dictionary.common.ThemeImageLoader;

/**
 * Launches the premium purchase flow and shows its result;
 * on success the main activity is opened.
 */
public class PurchasePremiumActivity extends PurchaseActivity {
	public static int purchaseRequestCode = 2345;

	/**
	 * Found in onCreate before any billing callback, so showErrorMessage and onPurchaseSucceeded
	 * can write HTML-rendered text into them.
	 */
	TextView correctMsgView = null;
	TextView wrongMsgView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Result starts as cancelled, so closing early reports cancellation; only
		// onPurchaseSucceeded switches it to RESULT_OK.
		setResult(RESULT_CANCELED);
        setContentView(R.layout.payment_status);
		this.getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), ThemeImageLoader.getBackgroundBitmap(this)));
		correctMsgView = (TextView)findViewById(R.id.correct_msg_tv);
		wrongMsgView = (TextView)findViewById(R.id.wrong_msg_tv);
        // The helper is built with the key from PremiumSkuProvider and must exist before
        // onActivityResult and onDestroy in PurchaseActivity use it.
        billingHelper = new d(this, PremiumSkuProvider.getBillingKey());
        // The setup outcome reaches PurchaseActivity.a(e), which calls startPurchase when
        // result.a() is true and onBillingUnavailable otherwise.
        billingHelper.a(this);

    }



    @Override
    public final void onBillingUnavailable() {
        showErrorMessage("Sorry buying a premium is not available at this current time");
        finishAfterDelay();
    }

    /**
     * Waits one second on the calling thread so the message stays visible, then finishes; an
     * interrupt only prints its trace and still finishes.
     */
    private void finishAfterDelay(){
		//before finish - give user some time to read the message
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		finish();
	}



    /**
	 * Show error
	 */
	private void showErrorMessage(String errorMessage) {
		((TextView)findViewById(R.id.payment_progress_tv)).setVisibility(View.GONE);
		((LinearLayout)findViewById(R.id.wrong_msg_ll)).setVisibility(View.VISIBLE);
		// Html.fromHtml renders the <br/> and <b> tags that callers build into their messages.
		this.wrongMsgView.setText(Html.fromHtml(errorMessage));
	}

    @Override
    public final void startPurchase() {
        String sku = SkuConstants.getPremiumSku();
        billingHelper.b();
        billingHelper.a("launchPurchaseFlow");

        billingHelper.b("launchPurchaseFlow");
        if ("inapp".equals("subs") && !billingHelper.e) {
            e result = new e(-1009,
                    "Subscriptions are not available.");
            billingHelper.d();
            a(result,null);
            return;
        }

        try {
            new StringBuilder("Constructing buy intent for ").append(sku).append(", alphabet_list type: ").append("inapp");
            // Asks the helper's service object for a buy intent bundle for this SKU as type
            // "inapp", using this app's package name.
            Bundle buyIntentBundle = billingHelper.i.a(3, billingHelper.h_3.getPackageName(), sku, "inapp", "");
            int response = billingHelper.a(buyIntentBundle);
            // Any nonzero response logs its text from d.a, calls d() on the helper and reports an
            // error result carrying that code, returning without launching anything.
            if (response != 0) {
                billingHelper.c("Unable to buy alphabet_list, Error response: " + d.a(response));
                billingHelper.d();
                a(new e(response, "Unable to buy alphabet_list"),null);
                return;
            }

            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            int requestCode = 123;
            new StringBuilder("Launching buy intent for ").append(sku).append(". Request code: ").append(requestCode);
            // Request code, listener and item type are recorded on the helper before launching;
            // PurchaseActivity.onActivityResult forwards every result to billingHelper.a.
            billingHelper.k = requestCode;
            billingHelper.n = this;
            billingHelper.l = "inapp";
            // Launches the pending intent with request code 123, an empty fill-in intent and no
            // flags.
            startIntentSenderForResult(pendingIntent.getIntentSender(),
                    requestCode, new Intent(),
                    0, 0, 0);
        }
        catch (IntentSender.SendIntentException e) {
            // Each launch failure logs, calls d() on the helper and reports a fixed code: -1004
            // when the intent cannot be sent, -1001 for a remote exception.
            billingHelper.c("SendIntentException while launching purchase flow for sku " + sku);
            e.printStackTrace();
            billingHelper.d();
            a(new e(-1004,
                    "Failed to send intent."),null);
        }
        catch (RemoteException e) {
            billingHelper.c("RemoteException while launching purchase flow for sku " + sku);
            e.printStackTrace();
            billingHelper.d();
            a(new e(-1001,
                    "Remote exception while starting purchase flow"),null);
        }
    }

    @Override
    public final void onPurchaseSucceeded(e result,g purchase) {
		String message = "Upgrade to premium account is successfull. <br/>";
		try {
			// The superclass call already updates the account status via
			// AccountUtils.updateAccountStatus(this, false).
			super.onPurchaseSucceeded(result,purchase);
			setResult(RESULT_OK);

            // The order id in purchase.b is appended in bold only when a purchase object exists;
            // otherwise the message is just the success line.
            if(purchase!=null) {

                if ((result != null && result.a())) {
                    AccountUtils.updateAccountStatus(this, false);
                }

				message += "Please record below data for future communication: " ;
                message+="<br/><br/>Order Id: <b>"+purchase.b;
            }
			((TextView)findViewById(R.id.payment_progress_tv)).setVisibility(View.GONE);
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			((LinearLayout)findViewById(R.id.correct_msg_ll)).setVisibility(View.VISIBLE);
			// correctMsgView gets the rendered HTML.
			this.correctMsgView.setText(Html.fromHtml(message));
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}catch(Exception e){
			// Any exception while updating status or showing the message goes to
			// AppUtils.handleError, and the main activity is still opened below.
			AppUtils.handleError();
		}
		Intent intent = new Intent(this, DictionaryMainActivity.class);
		// FLAG_ACTIVITY_NEW_TASK starts the main activity in a new task before this one finishes.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		startActivity(intent);
		finish();
    }

    /**
     * Display the error message and finish after a short delay.
     */
    @Override
    public final void onPurchaseError(e result) {
        // The superclass version only builds a log string; PurchaseActivity.a(e, g) also calls
        // finish after this method returns.
        super.onPurchaseError(result);
		setResult(RESULT_CANCELED);
		
        String errorMessage = "Upgrade to premium account FAILED. <br/>";
        if (result != null) {
			errorMessage  += "Please record below data for future communication: ";
			// When a result exists, its b field is shown in bold as the failure reason.
			errorMessage += "<br/><br/>Failure reason: <b>"+result.b;
        }
		showErrorMessage(errorMessage);
		finishAfterDelay();
	}

}
