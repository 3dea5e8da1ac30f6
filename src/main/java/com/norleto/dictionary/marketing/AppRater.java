/*
 * Static helpers that show the app's dialogs and keep their answers in shared preferences: launch
 * counts and the rated flag in the "apprater" file, the interest flag in
 * "interestFormDialogPrefs", and chosen languages through LocaleHelper. The rating path runs
 * app_launched, then onReviewFlowRequested when Play answers, then setRated when the review flow
 * completes, which stops the counting for good. Button and list clicks go to public static
 * handlers that are handed the dialog they close. getUserLocation answers its listener once per
 * call, with a city name or an empty string.
 */
package com.norleto.dictionary.marketing;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.norleto.dictionary.AdapterInterface.OnLocaleSelectionListener;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.NetworkCommon;
import com.norleto.dictionary.helpers.LocaleHelper;

import java.util.List;
import java.util.Locale;

/**
 * The app's prompts: the Play rating after enough use, sign-in, app update, premium, language
 * choice, the interest form and the English course overview, and the user's city for the
 * regional trending words.
 */
public class AppRater {

    /**
     * Both thresholds must be met: a user who opens the app 7 times on the first day is not asked
     * until a launch at least 72 hours after the first one.
     */
    private static final int DAYS_UNTIL_PROMPT = 3;
    private static final int LAUNCHES_UNTIL_PROMPT = 7;

    /**
     * Parallel arrays: the name at index i labels the code at index i, and both language dialogs
     * rely on this, so change them together.
     */
    private static final String[] LANGUAGE_NAMES = {"Hindi", "Marathi", "Bengali", "Gujarati"};
    private static final String[] LANGUAGE_CODES = {"hi", "mr", "bn", "gu"};

    public interface OnLocationSuccessListener {
        void onSuccess(String city);
    }

    // Counts launches; from the 7th launch and 3 days after the first, asks Play for the
    // in-app review once.
    public static void app_launched(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        // The count includes this launch, so the 7th launch stores 7 and meets the threshold.
        long launches = prefs.getLong("launch_count", 0) + 1;
        long firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no first launch was recorded yet; the current time starts the waiting
        // period and is saved with the count below.
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
        }
        prefs.edit().putLong("launch_count", launches).putLong("date_firstlaunch", firstLaunch).apply();
        // The 24L makes the product a long: 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms. The flow is
        // requested on every qualifying launch until the rated flag is stored.
        if (launches >= LAUNCHES_UNTIL_PROMPT && System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
            ReviewManager manager = ReviewManagerFactory.create(activity);
            manager.requestReviewFlow().addOnCompleteListener(task -> onReviewFlowRequested(manager, activity, task));
        }
    }

    // The review flow was requested: show it when Play answered. Play Core 1.9 answers with its
    // own Task type.
    public static void onReviewFlowRequested(ReviewManager manager, Activity activity, com.google.android.play.core.tasks.Task<ReviewInfo> task) {
        // A failed request stores nothing, so the next qualifying launch asks again.
        if (task.isSuccessful()) {
            // The completion listener ignores its result, so the flag is set whether or not a
            // review was left.
            manager.launchReviewFlow(activity, task.getResult()).addOnCompleteListener(done -> setRated(activity));
        }
    }

    // The review flow ended: the user is not asked again.
    public static void onRateButtonClicked(Activity activity, Task task) {
        setRated(activity);
    }

    private static void setRated(Activity activity) {
        activity.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().putBoolean("dontshowagain", true).apply();
    }

    public static void showLoginDialog(Context context) {
        DictCommon.showLoginDialogBox("AppRater", context);
    }

    public static void showAppUpdateDialog(String newFeatures, Activity activity) {
        // Update opens the store page of the running package through a market: URI; Later only
        // closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("New version available")
                .setMessage(newFeatures)
                .setPositiveButton("Update", (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()))))
                .setNegativeButton("Later", null)
                .show();
    }

    public static void showPremiumDialogBox(Activity activity) {
        // The premium screen is started by its class name as a string, so renaming that activity
        // is not caught at compile time.
        new AlertDialog.Builder(activity)
                .setTitle("Go premium")
                .setMessage("Learn without ads, with the full offline dictionary and every lesson and game.")
                .setPositiveButton("Know more", (dialog, which) -> activity.startActivity(new Intent().setClassName(activity, "com.norleto.dictionary.activity.PremiumActivity")))
                .setNegativeButton("Later", null)
                .show();
    }

    // Picks the app's language; the screen is rebuilt in it.
    public static void showLanguageDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Choose your language")
                .setItems(LANGUAGE_NAMES, (dialog, which) -> {
                    LocaleHelper.setLocale(activity, LANGUAGE_CODES[which]);
                    // The code is stored before recreate so the rebuilt activity can read it
                    // through LocaleHelper.getLanguage.
                    activity.recreate();
                })
                .show();
    }

    // Picks the language words are looked up in; the listener hears the chosen code.
    public static void showSearchLanguagePopUp(Activity activity, OnLocaleSelectionListener listener) {
        // Each button carries its language code in its tag, which onLanguageSelected reads back.
        final Dialog dialog = new Dialog(activity);
        dialog.setTitle("Search meanings in");
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < LANGUAGE_CODES.length; i++) {
            Button button = new Button(activity);
            button.setText(LANGUAGE_NAMES[i]);
            button.setTag(LANGUAGE_CODES[i]);
            button.setOnClickListener(view -> onLanguageSelected(activity, dialog, listener, view));
            layout.addView(button);
        }
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * The view must be one of the buttons from showSearchLanguagePopUp, since its tag is cast to
     * String. The search language is saved before the listener is called, so the listener can
     * already read it through LocaleHelper.getSearchLanguage.
     */
    public static void onLanguageSelected(Context context, Dialog dialog, OnLocaleSelectionListener listener, View view) {
        String locale = (String) view.getTag();
        LocaleHelper.setSearchLanguage(context, locale);
        dialog.dismiss();
        listener.onLocaleSelection(locale);
    }

    // Asks what the user wants to learn; once sent, the form is not shown again.
    public static void showInterestFormDialog(Activity activity) {
        final EditText input = new EditText(activity);
        input.setHint("What would you like to learn?");
        new AlertDialog.Builder(activity)
                .setTitle("Tell us your interest")
                .setView(input)
                .setPositiveButton("Submit", (dialog, which) -> {
                    // Blank input sends nothing and stores no flag, although the dialog still
                    // closes.
                    String interest = input.getText().toString().trim();
                    if (!interest.isEmpty()) {
                        NetworkCommon.postUserFeedBack(activity, interest, "interest_form");
                        activity.getSharedPreferences("interestFormDialogPrefs", Context.MODE_PRIVATE).edit().putBoolean("interestFormFilled", true).apply();
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }

    public static void showCourseOverviewDialog(String title, String description, Activity activity) {
        // OK and Cancel both only dismiss, so a caller cannot tell them apart.
        final Dialog dialog = new Dialog(activity);
        dialog.setTitle(title);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        android.widget.TextView text = new android.widget.TextView(activity);
        text.setText(description);
        layout.addView(text);
        Button close = new Button(activity);
        close.setText("OK");
        close.setOnClickListener(view -> onCourseCloseClicked(dialog, view));
        layout.addView(close);
        Button cancel = new Button(activity);
        cancel.setText("Cancel");
        cancel.setOnClickListener(view -> onCourseCancelClicked(dialog, view));
        layout.addView(cancel);
        dialog.setContentView(layout);
        dialog.show();
    }

    public static void onCourseCloseClicked(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onCourseCancelClicked(Dialog dialog, View view) {
        dialog.dismiss();
    }

    // The city of the last known location, or "" without permission or location.
    public static void getUserLocation(Context context, OnLocationSuccessListener listener) {
        // Only coarse location is checked; without it the listener gets "" at once and no location
        // request is made.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.onSuccess("");
            return;
        }
        // getLastLocation can complete with a null result when no location is cached; that and a
        // failed task both leave the city empty.
        LocationServices.getFusedLocationProviderClient(context).getLastLocation().addOnCompleteListener(task -> {
            String city = "";
            if (task.isSuccessful() && task.getResult() != null) {
                try {
                    List<Address> addresses = new Geocoder(context, Locale.ENGLISH).getFromLocation(task.getResult().getLatitude(), task.getResult().getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                        city = addresses.get(0).getLocality();
                    }
                } catch (Exception e) {
                    // Geocoder errors, such as no network, are logged and fall through to an empty
                    // city.
                    DictCommon.LogException(e);
                }
            }
            // Reached on every path through the callback, so the listener hears exactly once.
            listener.onSuccess(city);
        });
    }
}
