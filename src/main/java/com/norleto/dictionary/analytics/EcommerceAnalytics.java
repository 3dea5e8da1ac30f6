/*
 * Reports Firebase Analytics events about one fixed premium product. Every measure method starts
 * from a fresh item bundle built by getItemInfoBundle. It then wraps that bundle under the ITEMS
 * parameter, either as a parcelable list or as a nested bundle. Where an event is logged, the
 * event name is either a fixed string or the caller's source.
 */
package com.norleto.dictionary.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public abstract class EcommerceAnalytics {


    /**
     * Builds a new Bundle on each call, so callers can add keys such as QUANTITY without affecting
     * other events. The price is 0.25 in INR and the index is 1.
     */
    public static Bundle getItemInfoBundle() {
        Bundle item = new Bundle();
        item.putString(FirebaseAnalytics.Param.ITEM_ID, "norleto_premium");
        item.putString(FirebaseAnalytics.Param.ITEM_NAME, "Lexa Premium");
        item.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Premium");
        item.putString(FirebaseAnalytics.Param.ITEM_BRAND, "Lexa");
        item.putDouble(FirebaseAnalytics.Param.PRICE, 0.25);
        item.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
        item.putLong(FirebaseAnalytics.Param.INDEX, 1L);
        return item;
    }

    public static void measureProductCheckoutProgress(Context context, String source) {
        Bundle itemBundle = getItemInfoBundle();

        // QUANTITY is added only to this copy of the item, which is then wrapped in a one-element
        // list.
        itemBundle.putLong(FirebaseAnalytics.Param.QUANTITY, 1L);
        ArrayList<Bundle> transactionItem = new ArrayList<Bundle>();

        transactionItem.add(itemBundle);

        Bundle params = new Bundle();
        params.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, transactionItem);
    }



    /**
     * Here the item bundle is nested directly under ITEMS with putBundle rather than in a list,
     * and it is logged as "select_content".
     */
    public static void measureProductClicks(Context context, String source) {
        Bundle itemBundle = getItemInfoBundle();

        Bundle params = new Bundle();
        params.putBundle(FirebaseAnalytics.Param.ITEMS, itemBundle);
        FirebaseAnalytics.getInstance(context).logEvent("select_content", params);
    }


    /**
     * Logs the custom event "premium_page" with the item nested as a single bundle.
     */
    public static void measureProductDetailsView(Context context) {
        Bundle itemBundle = getItemInfoBundle();

        Bundle params = new Bundle();
        params.putBundle(FirebaseAnalytics.Param.ITEMS, itemBundle);
        FirebaseAnalytics.getInstance(context).logEvent("premium_page", params);
    }

    /**
     * Used to Measure how many times a product is viewed .
     */
    public static void measureProductImpressions(Context context, String source) {
        Bundle itemBundle = getItemInfoBundle();

        ArrayList<Bundle> impressionsItem = new ArrayList<Bundle>();
        impressionsItem.add(itemBundle);

        Bundle params = new Bundle();
        params.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, impressionsItem);
        // The caller's source string is used as the event name itself, so it must be an event name
        // that Firebase Analytics accepts.
        FirebaseAnalytics.getInstance(context).logEvent(source, params);
    }

    /**
     * Used to Measure transaction of purchase for usage.
     */
    public static void measureProductPurchase(Context context, String transactionId) {
        Bundle itemBundle = getItemInfoBundle();
        // As in checkout progress, the item gets a quantity of 1 and is wrapped in a one-element
        // list, here together with the given transaction id.
        itemBundle.putLong(FirebaseAnalytics.Param.QUANTITY, 1L);
        ArrayList<Bundle> transactionItem = new ArrayList<Bundle>();

        transactionItem.add(itemBundle);

        Bundle params = new Bundle();
        params.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, transactionItem);
        params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId);
    }
}
