/*
 * Reacts to a Firebase Remote Config fetch by deciding which in-app prompts to show and by copying
 * ad positions into local preferences. fetchLatestVersionFromRemoteConfig configures Remote Config
 * and starts fetchAndActivate. When that task completes, its result goes through
 * onRemoteConfigFetched to applyRemoteConfig. That method runs a fixed sequence of steps: update
 * dialog, phone-number timestamp, premium dialog, rate dialog, interest form, English course
 * popup, then ad positions. Each timed prompt keeps its own SharedPreferences file holding the
 * last time in epoch milliseconds, which is used to space the prompts apart.
 */
package com.norleto.dictionary.remoteconfig;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.marketing.AppRater;

public abstract class TopicsRemoteConfig {
    /**
     * Public entry for the completion callback; it passes its arguments unchanged to
     * applyRemoteConfig.
     */
    public static void onRemoteConfigFetched(Activity activity, FirebaseRemoteConfig remoteConfig, Task<Boolean> task) {
        applyRemoteConfig(activity, remoteConfig, task);
    }

    // Used to fetch the latest value of the app version code from remote config
    public static void fetchLatestVersionFromRemoteConfig(final Activity activity) {
        // Initializes the default Firebase app from the activity before getInstance is called, so
        // the Remote Config instance can be obtained on this path.
        FirebaseApp.initializeApp(activity);
        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Sets a 3600-second fetch timeout. The defaults from the XML resource supply values for
        // keys until fetched values are activated.
        mFirebaseRemoteConfig.setConfigSettingsAsync(
                new FirebaseRemoteConfigSettings.Builder()
                        .setFetchTimeoutInSeconds(3600)
                        .build());
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_version_code);

        // The listener is bound to the activity, so Play Services removes it when the activity
        // stops and a result arriving after that is not applied.
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(activity, task -> onRemoteConfigFetched(activity, mFirebaseRemoteConfig, task));
    }

    /*
     * This method compares the remote config version_code integer with the app's version code.
     * If the remote config version code is greater than the version code of the app, then there is an update available in playstore.
     * */
    private static void applyRemoteConfig(Activity activity, FirebaseRemoteConfig mFirebaseRemoteConfig, Task<Boolean> task) {
        // A failed fetch skips every prompt and the ad position writes.
        if (task.isSuccessful()) {
            SharedPreferences privacyNoticePrefs = activity.getSharedPreferences("privacyNoticePrefs", Context.MODE_PRIVATE);
            privacyNoticePrefs.getBoolean("locationPermissionGranted", true);
            String versionCode = mFirebaseRemoteConfig.getString("version_code");

            if (!versionCode.trim().isEmpty()) {
                // A value that is not a plain integer makes parseInt throw NumberFormatException,
                // which is not caught here.
                int version = Integer.parseInt(versionCode);

                if (version > 668) {
                    SharedPreferences updatePref = activity.getSharedPreferences("displayedTime", Context.MODE_PRIVATE);
                    // With no saved time the default is now, so elapsed time is about zero and the
                    // first qualifying fetch only records the time without showing the dialog.
                    long displayedTime = updatePref.getLong("displayedTime", System.currentTimeMillis());
                    long sixHoursInMillis = 6 * 60 * 60 * 1000;
                    // Six hours is 21,600,000 ms. The saved time is rewritten after every fetch
                    // that reports a version above 668, so the dialog appears only when two such
                    // fetches are more than six hours apart.
                    if (sixHoursInMillis < (System.currentTimeMillis() - displayedTime)) {
                        // Skipping the dialog while the activity is finishing avoids attaching it
                        // to a window that is going away.
                        if(!activity.isFinishing()) {
                            AppRater.showAppUpdateDialog(mFirebaseRemoteConfig.getString("new_features"), activity);
                        }
                    }
                    SharedPreferences.Editor editor = updatePref.edit();
                    editor.putLong("displayedTime", System.currentTimeMillis());
                    editor.apply();
                }
            }

//Number Popup Dialog
            if (mFirebaseRemoteConfig.getBoolean("show_number_popup_five_days")) {
                //only for logged in users whose phone number is not verified
                if (AppAccountManager.getLoginStatus(activity) == GoogleApiConstants.LOGIN_STATUS_SUCCESS) {
                    if (!(AppAccountManager.isPhoneNumberVerified(activity))) {
                        // For a logged-in user with an unverified number, this block only stores
                        // the current time under mobileNumberPopUpTime; it shows no dialog.
                        SharedPreferences numberPopUpPref = activity.getSharedPreferences("mobileNumberPopUpTime", Context.MODE_PRIVATE);
                        numberPopUpPref.getLong("mobileNumberPopUpTime", System.currentTimeMillis());
                        System.currentTimeMillis();
                        SharedPreferences.Editor editor = numberPopUpPref.edit();
                        editor.putLong("mobileNumberPopUpTime", System.currentTimeMillis());
                        editor.apply();
                    }
                }
            }
//Number Popup Dialog

            //Premium Popup Dialog
            if (mFirebaseRemoteConfig.getBoolean("show_premium_popup_five_days")
                    && GoogleApiConstants.PREMIUM_POPUP_SHOW) {
                if (!DictCommon.isPremiumUser(activity)) {
                    SharedPreferences premiumPopUpPref = activity.getSharedPreferences("premiumPopUpTime", Context.MODE_PRIVATE);
                    //Reads the last saved time. If not found the default value is the current system time
                    long popUpTime = premiumPopUpPref.getLong("premiumPopUpTime", System.currentTimeMillis());
                    //Five days in milliseconds.
                    long fiveDaysInMillis = 120 * 60 * 60 * 1000;

                    if (fiveDaysInMillis < (System.currentTimeMillis() - popUpTime)) {
                        AppRater.showPremiumDialogBox(activity);
                    }
                    // The time is saved on every run for a non-premium user. The premium dialog
                    // therefore needs more than five days between two consecutive runs, and it
                    // never shows on the first run because of the default.
                    SharedPreferences.Editor editor = premiumPopUpPref.edit();
                    editor.putLong("premiumPopUpTime", System.currentTimeMillis());
                    editor.apply();
                }
            }
            //Premium Popup Dialog

            // Show the rate dialog box with the help of firebase
            if (mFirebaseRemoteConfig.getBoolean("show_rate_dialog_box")) {
                AppRater.app_launched(activity);
            }

            // Show Interest filling popup
            if (mFirebaseRemoteConfig.getBoolean("show_interest_form_dialog")) {
                SharedPreferences interestFormPrefs = activity.getSharedPreferences("interestFormDialogPrefs", Context.MODE_PRIVATE);
                // If already filled, show nothing
                if (interestFormPrefs.getBoolean("interestFormFilled", false)) {
                    // Returning here also skips the English course popup and the ad position
                    // writes below for users who filled in the form.
                    return; // stop further processing
                }

                // The default of 0 means a user who never saw the form gets it on the first
                // qualifying fetch; the time is saved only when the dialog is actually shown.
                long lastShownTime = interestFormPrefs.getLong("lastInterestFormDialogTime", 0);
                long currentTime = System.currentTimeMillis();
                // Three days is 259,200,000 ms; the 1000L literal keeps the product in long
                // arithmetic.
                long threeDaysInMillis = 1000L * 60 * 60 * 24 * 3;

                if (currentTime - lastShownTime >= threeDaysInMillis) {
                    if (!activity.isFinishing()) {
                        AppRater.showInterestFormDialog(activity);

                        // Update last shown time
                        SharedPreferences.Editor editor = interestFormPrefs.edit();
                        editor.putLong("lastInterestFormDialogTime", currentTime);
                        editor.apply();
                    }
                }
            }

// Show English learning course PopUP
            if (mFirebaseRemoteConfig.getBoolean("show_learn_english_popup")) {

                String courseTitle = mFirebaseRemoteConfig.getString("learn_english_course_title");
                String course_description = mFirebaseRemoteConfig.getString("learn_english_course_description");
                SharedPreferences learnPref = activity.getSharedPreferences("learnEnglishPopup", Context.MODE_PRIVATE);
                long lastShownTime = learnPref.getLong("lastShownTime", 0);
                long currentTime = System.currentTimeMillis();

                // Check if 3 days have passed
                if (currentTime - lastShownTime >= (1000L * 60 * 60 * 24 * 3)) { // 3 days in milliseconds
                    if (!activity.isFinishing()) {
                        AppRater.showCourseOverviewDialog(courseTitle, course_description, activity);
                    }
                    // Update the last shown time
                    learnPref.edit().putLong("lastShownTime", currentTime).apply();
                }
            }


            SharedPreferences adsDefaultPref = activity.getApplicationContext().getSharedPreferences("adsPosition", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = adsDefaultPref.edit();

            // Each remote long is narrowed to int, and all four positions are committed together
            // by the single apply below.
            editor.putInt(GoogleApiConstants.update_second_ads_position, (int) mFirebaseRemoteConfig.getLong("update_second_ads_position"));
            editor.putInt(GoogleApiConstants.vocabTips_second_ads_position, (int) mFirebaseRemoteConfig.getLong("vocabTips_second_ads_position"));
            editor.putInt(GoogleApiConstants.wodList_second_ads_position, (int) mFirebaseRemoteConfig.getLong("wodList_second_ads_position"));
            editor.putInt(GoogleApiConstants.sodList_second_ads_position, (int) mFirebaseRemoteConfig.getLong("sodList_second_ads_position"));

            editor.apply();
        }
    }


}
