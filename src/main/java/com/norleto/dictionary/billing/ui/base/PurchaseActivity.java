package com.norleto.dictionary.billing.ui.base;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.a.d;
import com.android.vending.billing.a.e;
import com.android.vending.billing.a.g;
import com.norleto.dictionary.billing.data.sku.SkuConstants;
import com.norleto.dictionary.common.AccountUtils;

/**
 * Activity for processing any purchase.
 * Override startPurchase method to launch the purchase flow.
 *
 */
public abstract class PurchaseActivity extends Activity implements d.a_2, d.b_2 {
	//Helper
    protected d billingHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase);
		
		//assume error
		setResult(Activity.RESULT_CANCELED);
    }
	
	@Override
	public final void a(e result) {
		// This is the setup callback; only a successful result starts the purchase flow.
		if (result.a()) {
			// Hooray, IAB is fully set up!
			new StringBuilder("In-app Billing set up").append(result);
			startPurchase();
		}
        else {
			new StringBuilder("Problem setting up In-app Billing: ").append(result);
			onBillingUnavailable();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the helper so that a pending purchase flow can
        // complete.
        billingHelper.a(requestCode, resultCode, data);
	}

    @Override
    public final void a( e result,
                         g purchase) {
        // Errors go to onPurchaseError. A purchase counts only if its SKU equals the premium SKU;
        // any other SKU gets no callback.
        if (result.b()) {
            onPurchaseError(result);
        }
        else if (SkuConstants.getPremiumSku().equals(purchase.d)) {
            onPurchaseSucceeded(result,purchase);
        }
        // Finishes in every case, after the subclass has handled the result.
        finish();
    }

    /**
     * Override if Error needs post processing.
     * Don't call this method, just override
     */
	protected void onPurchaseError(e result){
        new StringBuilder("Error while purchasing subscription: ").append(result);
    }

    /**
     * Override if needed
     * Don't call this method, just override
     */
	protected void onPurchaseSucceeded(e result,g purchase){
        AccountUtils.updateAccountStatus(this, false);
    }

    @Override
	protected void onDestroy() {
		// The null check covers a destroy that happens before a subclass has created the helper.
		if (billingHelper !=null) {

			billingHelper.a();
		}
        billingHelper = null;
		super.onDestroy();
	}
	
	/**
	 * Called once in-app billing is set up; should launch the purchase flow.
	 */
	protected abstract void startPurchase();

	/**
	 * Called when in-app billing could not be set up.
	 */
	protected abstract void onBillingUnavailable();

}
