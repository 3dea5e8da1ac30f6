/*
 * Shows at most one reminder notification per run, inviting a non-premium user back to a word
 * game. Once the offline notification timeout has passed, the hangman game is suggested if its
 * stored access date is at least two days old; otherwise the scrabble game is suggested if its
 * date is at least three days old. Suggesting a game stamps today's date as both that game's
 * access date and the notification show date, which restarts both waits, and an analytics event
 * records it.
 */
package com.norleto.dictionary.services;

import NorleTo.Dictionary.R;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.norleto.dictionary.activity.DictionaryMainActivity;
import com.norleto.dictionary.activity.ScrabbleGameActivity;
import com.norleto.dictionary.activity.WordGuessGameActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.common.OfflineAnalyticCommon;
import com.norleto.dictionary.utils.DebugHandler;

public class OfflineAnalyticsService extends IntentService {

    public OfflineAnalyticsService() {
        super("OfflineAnalyticsService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        try
        {


            if(OfflineAnalyticCommon.isOfflineAnalyticsNotificationShowTimeOut(OfflineAnalyticsService.this))
            {
                // Premium users get no reminder. The early return still passes through finally, so
                // the wake lock is released.
                boolean premiumModulePurchased = DictCommon.isPremiumUser(OfflineAnalyticsService.this);
                if(premiumModulePurchased) {
                    return;
                }

                // The stored value is turned into a string by concatenation before the day
                // difference is computed. For example, if hangman was last opened one day ago and
                // scrabble four days ago, the difference is 1, below 2, so the scrabble branch is
                // checked and fires with 4 >= 3.
                long timeDiffWordGuessGame = DictCommon.GetTimeDifferenceInDays(""
                        + OfflineAnalyticCommon.getOfflineAccessLastDate(OfflineAnalyticsService.this, "wordGuessGameAccessLastDate"));

                if(timeDiffWordGuessGame>=2L)
                {
                    //notify user to play Word Guess Game – Hangman


                    Intent activityIntent = new Intent(OfflineAnalyticsService.this, WordGuessGameActivity.class);
                    activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activityIntent.putExtra("from_notification",1);

                    // Both games post under GoogleApiConstants.OfflineNotificationId, so a newer
                    // reminder replaces an older one still on screen.
                    createNotification("Play Hangman Game", "to improve your Vocabulary",
                            GoogleApiConstants.OfflineNotificationId, activityIntent);

                    Long currentDate = DictCommon.getCurrentDate();

                    //saves current today date when the notification is created
                    OfflineAnalyticCommon.setOfflineAccessLastDate(OfflineAnalyticsService.this, currentDate, "wordGuessGameAccessLastDate");

                    AnalyticsManager.sendAnalyticsEvent(OfflineAnalyticsService.this, "Offline Analytic", "Word Guess Game", "Create Notification");
                    OfflineAnalyticCommon.setOfflineAnalyticNotificationShowDate(OfflineAnalyticsService.this, currentDate);//update notification show date
                }
                else if(DictCommon.GetTimeDifferenceInDays(""
                        + OfflineAnalyticCommon.getOfflineAccessLastDate(OfflineAnalyticsService.this, "scrabbleGameAccessLastDate")) >= 3L)
                {
                    //notify user to play Scrabble Game – English WordCross

                    Intent activityIntent = new Intent(OfflineAnalyticsService.this, ScrabbleGameActivity.class);
                    activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activityIntent.putExtra("from_notification",1);

                    createNotification("Play English Word Scrabble", "to improve your Vocabulary",
                            GoogleApiConstants.OfflineNotificationId, activityIntent);

                    Long currentDate = DictCommon.getCurrentDate();

                    //saves current today date when the notification is created
                    OfflineAnalyticCommon.setOfflineAccessLastDate(OfflineAnalyticsService.this, currentDate, "scrabbleGameAccessLastDate");

                    AnalyticsManager.sendAnalyticsEvent(OfflineAnalyticsService.this, "Offline Analytic", "Scrabble Game", "Create Notification");
                    OfflineAnalyticCommon.setOfflineAnalyticNotificationShowDate(OfflineAnalyticsService.this, currentDate);//update notification show date
                }
            }
        }
        catch (Exception ex)
        {
            DebugHandler.ReportException(OfflineAnalyticsService.this, ex);
        }
        finally{
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
    }


    /**
     * The languageTypePendingIntent argument serves as both the PendingIntent request code and the
     * notification id.
     */
    private void createNotification(String title, String message, int languageTypePendingIntent, Intent intent) {

        try {
            NotificationManager mNotificationManager = ( NotificationManager ) getSystemService( Context.NOTIFICATION_SERVICE );

            // FLAG_UPDATE_CURRENT makes an existing PendingIntent with the same request code take
            // this intent's extras. FLAG_IMMUTABLE, required on recent Android releases, stops
            // other apps from altering the intent.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            flags |= PendingIntent.FLAG_IMMUTABLE;

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

            // The parent stack declared for DictionaryMainActivity is placed under the game, so
            // pressing Back after opening the notification lands in the app instead of leaving it.
            stackBuilder.addParentStack(DictionaryMainActivity.class);
            stackBuilder.addNextIntent(intent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(languageTypePendingIntent, flags);

            NotificationCompat.Builder mBuilder = null;
            // Posts to the channel named by wod_channel_id, which on Android O and later must
            // already exist for the notification to appear.
            mBuilder = new NotificationCompat.Builder(this, getResources().getString(R.string.wod_channel_id));

            mBuilder.setContentIntent(resultPendingIntent);
            mBuilder.setContentTitle(title);
            mBuilder.setSmallIcon(R.drawable.n_icon_white);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon));
            mBuilder.setContentText(message);

            mNotificationManager.notify(languageTypePendingIntent, mBuilder.build());
        }
        catch(Exception ex) {
            // Failures are reported, not rethrown, so the caller still stamps the dates as if the
            // notification had been shown.
            DebugHandler.ReportException(this, ex);
        }
    }
}
