/*
 * Keeps the device's Firebase Cloud Messaging topic subscriptions in step with user behaviour by
 * counting events and storing dates in SharedPreferences, then choosing topics from the count or
 * the days elapsed. Each static method stands alone: it reads its counter or date, writes the new
 * value back, and subscribes to the topic for the current band while unsubscribing from a band it
 * has left. makePaymentTopic does this on a new thread; the other methods run on the caller's
 * thread. Two AsyncTask classes pass the first topic given to a DAO insert in the background.
 */
package com.norleto.dictionary.topicsKit;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.firebase.messaging.FirebaseMessaging;
import com.norleto.dictionary.activity.DictionaryMainActivity;
import com.norleto.dictionary.activity.PremiumActivity;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.topicsKit.daos.ArticleTopicDao;
import com.norleto.dictionary.topicsKit.daos.WordOfDayTopicDao;
import com.norleto.dictionary.utils.Utils;

import java.util.ArrayList;

public abstract class TopicsUtil {


    /**
     * Subscribes to one topic per string in the intent's USER_PURPOSE_OPTIONS list; a missing or
     * empty list subscribes to nothing, and any exception is printed instead of reaching the
     * caller.
     */
    public static void createFcmTopics(Intent intent, DictionaryMainActivity activity) {

        try {
            if (intent != null && intent.getStringArrayListExtra("USER_PURPOSE_OPTIONS") != null) {

                ArrayList<String> options = intent.getStringArrayListExtra("USER_PURPOSE_OPTIONS");
                if (options != null && options.size() > 0) {
                    for (String str : options) {
                        FirebaseMessaging.getInstance().subscribeToTopic(str);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Records one pay-now click and updates the click-count and days-since-try topics on a new
     * thread, so the caller returns before preferences or subscriptions are touched.
     */
    public static void makePaymentTopic(final PremiumActivity activity){
        Thread bgThread = new Thread(new Runnable() {

            @Override
            public void run() {
                if (activity == null) {
                    return;
                }

                FirebaseMessaging.getInstance().unsubscribeFromTopic("payment_tried_never");

                SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);

                String paynow_history = activity.getString(R.string.paynow_button_click_history);
                int paynowCount;
                // Read and write are locked together so threads started by quick clicks cannot
                // both read the same count; apply updates the in-memory preferences at once, so
                // the next locked read sees the new value.
                synchronized (TopicsUtil.class) {
                    int paynowClickCount = sharedPref.getInt("TOTAL_CLICK_ON_PAYNOW_BUTTON", 0);

                    paynowCount = paynowClickCount + 1;
                    sharedPref.edit().putInt("TOTAL_CLICK_ON_PAYNOW_BUTTON", paynowCount).apply();
                }

                // Each band leaves the previous band's topic: count 1 joins the first-time topic,
                // count 3 moves to the 2-to-5 topic, count 8 to the 6-to-10 topic. No band is
                // checked above 20.
                if (paynowCount == 1) {
                    FirebaseMessaging.getInstance().subscribeToTopic("paynow_button_clicked_first_time");

                }
                if (Utils.isBetween(paynowCount, 2, 5)) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("paynow_button_clicked_first_time");
                    FirebaseMessaging.getInstance().subscribeToTopic("paynow_button_clicked_2_to_5_times");

                }
                if (Utils.isBetween(paynowCount, 6, 10)) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("paynow_button_clicked_2_to_5_times");
                    FirebaseMessaging.getInstance().subscribeToTopic("paynow_button_clicked_6_to_10_times");

                }
                if (Utils.isBetween(paynowCount, 11, 20)) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("paynow_button_clicked_6_to_10_times");
                    FirebaseMessaging.getInstance().subscribeToTopic("paynow_button_clicked_11_to_20_times");

                }

                String defaultValue = "";
                String latesttriedDate = sharedPref.getString(paynow_history, defaultValue);

                // The date is written only when none is stored, so later clicks measure days from
                // the first stored try, not the latest.
                if (latesttriedDate.isEmpty()) {
                    sharedPref.edit().putString(paynow_history, Utils.getCurrentDateInStringFormat()).apply();
                    FirebaseMessaging.getInstance().subscribeToTopic("payment_tried_last_day");

                } else {

                    try {
                        long diffDates = DictCommon.GetPastDateDiffernceFromCurrent(latesttriedDate);
                        if (diffDates == 1) {
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("payment_tried_last_day");

                        }

                        // For example 4 days joins the last-week topic and drops last-day, while
                        // 20 days drops last-week and joins last-month; a date the helper cannot
                        // handle ends in the catch below.
                        int days = (int) diffDates;
                        if (Utils.isBetween(days, 2, 7)) {
                            FirebaseMessaging.getInstance().subscribeToTopic("payment_tried_last_week");
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("payment_tried_last_day");
                        } else {
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("payment_tried_last_week");
                        }

                        if (Utils.isBetween(days, 2, 30)) {
                            FirebaseMessaging.getInstance().subscribeToTopic("payment_tried_last_month");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        bgThread.start();
    }

    /**
     * Only cancelled payments are counted; a null or other status returns before preferences are
     * opened.
     */
    public static void paymentCancelTopic(Activity activity, String status) {
        if (status == null || !status.equals(GoogleApiConstants.PAYMENT_CANCEL)) {

            return;

        }

        SharedPreferences sharedPref = activity.getSharedPreferences("payment_failure", Context.MODE_PRIVATE);
        int defaultValue = 0;
        // The counter starts from 0 in the payment_failure file, so the first cancel stores 1.
        int val = sharedPref.getInt(activity.getString(R.string.payment_failure_statics), defaultValue);
        val = val + 1;
        sharedPref.edit().putInt(activity.getString(R.string.payment_failure_statics), val).apply();

        if (val == 1) {
            FirebaseMessaging.getInstance().subscribeToTopic("payment_failure_first_time");
        }

        if (Utils.isBetween(val, 1, 5)) {
            FirebaseMessaging.getInstance().subscribeToTopic("payment_failure_1_to_5_times");
        }

        // From the sixth cancel on the device moves from the 1-to-5 topic to the greater-than-5
        // topic; a third cancel, for example, joins the 1-to-5 topic.
        if (val > 5) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("payment_failure_1_to_5_times");
            FirebaseMessaging.getInstance().subscribeToTopic("payment_failure_greater_5_times");
        }

    }

    /**
     * The counter is read before it is incremented and a missing key defaults to 1, so the first
     * call sees 1 and stores 2.
     */
    public static void setFlashCardTopic(Activity activity) {
        SharedPreferences sharedPref = activity.getSharedPreferences("flash_card", Context.MODE_PRIVATE);
        int defaultValue = 1;
        int val = sharedPref.getInt("FIRST_CLICK_FLASHCARD", defaultValue);
        // The first call joins the once topic and leaves the never topic; the second sees 2 and
        // leaves the once topic, and from the fifth call on the five-times topic is kept.
        if (val == 1) {
            FirebaseMessaging.getInstance().subscribeToTopic("flash_clicked_once");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("flash_clicked_never");
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("flash_clicked_once");
        }
        if (val >= 5) {
            FirebaseMessaging.getInstance().subscribeToTopic("flash_clicked_5_times");
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("flash_clicked_5_times");
        }
        val = val + 1;
        sharedPref.edit().putInt("FIRST_CLICK_FLASHCARD", val).apply();
    }

    /**
     * With isSkip the current date goes both to the app-wide USER_FIRST_DATE file and to this
     * activity's own preferences; without it only the activity's own preferences are read.
     */
    public static void setNewUserTopic(Activity activity, boolean isSkip) {
        if (isSkip) {
            String currentDate = Utils.getCurrentDateInStringFormat();
            SharedPreferences sharedPref = activity.getApplicationContext().getSharedPreferences("USER_FIRST_DATE", Context.MODE_PRIVATE);
            sharedPref.edit().putString("USER_FIRST_DATE", currentDate).apply();
            SharedPreferences sharedPref2 = activity.getPreferences(Context.MODE_PRIVATE);
            sharedPref2.edit().putString("USER_FIRST_DATE", currentDate).apply();

            FirebaseMessaging.getInstance().subscribeToTopic("new_user_last_day");

        } else {

            try {
                // Activity.getPreferences is keyed by the activity class, so the date is found
                // only if the same activity class stored it with isSkip set.
                SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
                String defaultValue = "";
                String date = sharedPref.getString("USER_FIRST_DATE", defaultValue);
                long diffDates = DictCommon.GetPastDateDiffernceFromCurrent(date);
                if (diffDates >= 2) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("new_user_last_day");
                }
                int days = (int) diffDates;
                // For example 10 days leaves the last-day and last-week topics and keeps the
                // last-month topic, while 40 days drops the month topic too.
                if (Utils.isBetween(days, 2, 7)) {
                    FirebaseMessaging.getInstance().subscribeToTopic("new_user_last_week");
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("new_user_last_week");
                }

                if (Utils.isBetween(days, 2, 30)) {
                    FirebaseMessaging.getInstance().subscribeToTopic("new_user_last_month");
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("new_user_last_month");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Writes one topic off the main thread.
    public static class insertAsyncTask extends AsyncTask<ArticleTopic, Void, Void> {
        private final ArticleTopicDao dao;

        public insertAsyncTask(ArticleTopicDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(ArticleTopic... topics) {
            // Only the first argument is inserted, so execute must receive at least one topic; an
            // empty array throws here.
            dao.insert(topics[0]);
            return null;
        }
    }

    /**
     * Hands only the first word-of-day topic given to its DAO's insert, on a background thread.
     */
    public static class insertWordOfDayAsyncTask extends AsyncTask<WordOfDayTopic, Void, Void> {
        private final WordOfDayTopicDao dao;

        public insertWordOfDayAsyncTask(WordOfDayTopicDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(WordOfDayTopic... topics) {
            dao.insert(topics[0]);
            return null;
        }
    }
}
