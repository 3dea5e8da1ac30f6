/*
 * Launches the PayU custom browser for one transaction described by the "payuConfig" extra. The
 * config's post data, an '&'-separated list of key=value pairs, is scanned for the merchant key,
 * the transaction id and whether "pg" is "NB". Those values seed a CustomBrowserConfig with fixed
 * behaviour flags, and PayuBrowserCallback receives the browser's events. Launch happens only on
 * first creation, so recreating the activity from saved state does not start the browser again.
 */
package com.norleto.dictionary.payU;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.payu.custombrowser.CustomBrowser;
import com.payu.custombrowser.bean.CustomBrowserConfig;

import common.app.main.payu.PayuBrowserCallback;
import common.gateway.payu.model.PayuConfig;

/**
 * Opens the PayU custom browser with the payment data passed in the intent.
 */
public class PaymentsActivity extends FragmentActivity {

    public Bundle extras;
    public PayuConfig payuConfig;

    public String merchantKey;
    public String postUrl;
    public String hashValue;

    /**
     * Set only when the post data has pg=NB; it then turns on the browser's wide viewport.
     */
    public boolean netBankingModeFlag = false;
    public String txnIdValue = null;

    public static String getHashValue(PaymentsActivity paymentsActivity) {
        return paymentsActivity.hashValue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null saved state means the browser was already launched before recreation.
        if (savedInstanceState == null) {

            extras = getIntent().getExtras();
            if(extras != null) {
                payuConfig = (PayuConfig) extras.getParcelable("payuConfig");
            }

            // With no extras or no config, nothing is launched and the activity stays empty.
            if(payuConfig != null) {
                // Environment 0 selects the first endpoint; any other value selects the second.
                postUrl = payuConfig.environment == 0 ? "https://secure.payu.in/_payment"
                        : "https://test.payu.in/_payment";

                String[] split = null;
                if(payuConfig.data != null) {
                    // For example, "key=abc&txnid=T1&pg=NB" gives merchantKey "abc", txnIdValue
                    // "T1" and netBankingModeFlag true.
                    split = payuConfig.data.split("&");
                }

                if (split != null) {

                    for (String param : split) {

                        String[] pair = param.split("=");

                        // Entries without a value, such as "key=" or "key", are skipped; in
                        // "a=b=c" only "b" is kept as the value.
                        if (pair.length >= 2) {
                            switch (pair[0]) {
                                case "key":
                                    merchantKey = pair[1];
                                    break;
                                case "txnid":
                                    txnIdValue = pair[1];
                                    break;
                                case "pg":
                                    if (pair[1].contentEquals("NB")){
                                        netBankingModeFlag = true; // Flag to check whether the payment is through NB or not
                                    }
                                    break;
                            }
                        }
                    }
                }

                final PayuBrowserCallback paymentCallback = new PayuBrowserCallback(PaymentsActivity.this);
                // Either argument can still be null when the post data lacks "key" or "txnid".
                final CustomBrowserConfig customBrowserConfig = new CustomBrowserConfig(merchantKey, txnIdValue);

                customBrowserConfig.setViewPortWideEnable(netBankingModeFlag);
                customBrowserConfig.setAutoApprove(false);
                customBrowserConfig.setAutoSelectOTP(false);
                customBrowserConfig.setDisableBackButtonDialog(false);
                customBrowserConfig.setStoreOneClickHash(1);
                customBrowserConfig.setMerchantSMSPermission(false);
                customBrowserConfig.setmagicRetry(false);
                customBrowserConfig.setGmsProviderUpdatedStatus(0);
                customBrowserConfig.setEnableSurePay(3);

                customBrowserConfig.setMerchantCheckoutActivityPath("com.payu.testapp.MerchantCheckoutActivity");
                customBrowserConfig.setPostURL(postUrl);
                if (payuConfig != null)
                    customBrowserConfig.setPayuPostData(payuConfig.data);
                final CustomBrowser customBrowser = new CustomBrowser();
                // The browser opens over this activity and reports back through paymentCallback.
                customBrowser.addCustomBrowser(PaymentsActivity.this, customBrowserConfig, paymentCallback);
            }
        }
    }
}
