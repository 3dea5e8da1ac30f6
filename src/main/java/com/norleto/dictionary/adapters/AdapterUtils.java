/*
 * Static one-call wrappers around platform and JDK APIs: string joining, waiting on and failing
 * futures, date formatters, TLS parameter setup, HTML parsing and list filtering. Each method
 * forwards its arguments to a single library call and holds no state.
 */
package com.norleto.dictionary.adapters;

import android.app.NotificationManager;
import android.icu.text.SimpleDateFormat;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;

import java.util.function.Predicate;

import java.util.ArrayList;
import java.util.Locale;
import java.util.StringJoiner;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLParameters;

public abstract class AdapterUtils {
    public static void addToJoiner(StringJoiner stringJoiner, String str) {
        stringJoiner.add(str);
    }

    /**
     * Blocks the calling thread until the future finishes. A failed future surfaces as
     * ExecutionException and an interrupt as InterruptedException. The completed value itself is
     * not returned.
     */
    public static void awaitFuture(CompletableFuture completableFuture) throws InterruptedException, ExecutionException {
        completableFuture.get();
    }

    public static void checkNotificationsEnabled(NotificationManager notificationManager) {
        notificationManager.areNotificationsEnabled();
    }

    public static SimpleDateFormat createDateTimeFormat(Locale locale) {
        // Uses HH, so hours run on a 24-hour clock from 0 to 23. The locale governs how the digits
        // are rendered.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
    }

    public static StringJoiner createListJoiner() {
        // Joins items as a bracketed, comma-separated list. With no items added, the result is
        // just the prefix and suffix, "[]".
        return new StringJoiner(", ", "[", "]");
    }

    public static void createForSubscription(TelephonyManager telephonyManager, int subscriptionId) {
        telephonyManager.createForSubscriptionId(subscriptionId);
    }

    public static SNIHostName createSniHostName(String hostName) {
        return new SNIHostName(hostName);
    }

    public static SimpleDateFormat createShortDateFormat(Locale locale) {
        return new SimpleDateFormat("dd MMM, yyyy", locale);
    }

    public static void doNothing() {
    }

    public static void enableHttpsHostnameCheck(SSLParameters sslParameters) {
        // Setting the algorithm to HTTPS makes the TLS handshake check the server certificate
        // against the host name.
        sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
    }

    public static Spanned fromHtml(String html) {
        // This overload needs API 24 or later.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static void failFuture(CompletableFuture completableFuture, Throwable error) {
        completableFuture.completeExceptionally(error);
    }

    public static void removeIfMatch(ArrayList arrayList, Predicate predicate) {
        arrayList.removeIf(predicate);
    }
}
