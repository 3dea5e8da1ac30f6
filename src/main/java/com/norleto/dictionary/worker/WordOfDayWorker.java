/*
 * Runs as a WorkManager job that acts when today's word of the day has not yet been downloaded. It
 * fetches the word from the CDN, stores it, refreshes the widget and posts a notification that
 * opens WordOfDayActivity on it. doWork calls notifyUser, which cancels notification 0 and starts
 * an asynchronous fetch. The notification is built only in the success callback, after doWork has
 * returned. That callback reaches the worker's context through the static getContext.
 */
package com.norleto.dictionary.worker;

import NorleTo.Dictionary.R;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.norleto.dictionary.activity.DictionaryMainActivity;
import com.norleto.dictionary.activity.WordOfDayActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.api.RetroFitWordOfDayCallBack;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.constants.IntentConstants;
import com.norleto.dictionary.database.UserDataStore;
import com.norleto.dictionary.datamodel.DictionaryWordofthedayData;
import com.norleto.dictionary.datamodel.Wordofthedayresultdata;
import com.norleto.dictionary.utils.DebugHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class WordOfDayWorker extends Worker {

    private final Context context;
    /**
     * Holds the word from the latest successful fetch and is used as the notification text; it
     * stays empty until a callback sets it.
     */
    private String eng_word = "";
    public WordOfDayWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = getApplicationContext();
    }
    private void notifyUser(){
        NotificationManager notificationManager  = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // this line is always to cancel the previous notification so that doesn't overlap
        notificationManager.cancel(0);
        SimpleDateFormat formatter;
        String formatterStr = "yyyy-MM-dd";
        formatter = new SimpleDateFormat(formatterStr);
        // The same Asia/Calcutta date string is used as the database key and as the intent extra,
        // so both follow that zone's day.
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        Date d = new Date();
        final String formattedStr = formatter.format(d);
        Intent intent = new Intent(context, WordOfDayActivity.class);
        intent.putExtra("from_notification",1);
        intent.putExtra(IntentConstants.DATE_WORD,formattedStr);
        // The fetch is asynchronous, so notifyUser returns at once. Because notification 0 was
        // already cancelled, a failed or empty fetch leaves no word of the day notification.
        DictCommon.getWordOfDayFromCDN(context, new RetroFitWordOfDayCallBack() {
            @Override
            public void onSuccess(Wordofthedayresultdata wod) {
                // Only the first entry of dictDataList is used. A null result, a null list or an
                // empty list ends the callback silently.
                if(wod!=null && wod.dictDataList!=null && wod.dictDataList.length>0){
                    DictionaryWordofthedayData wod_data = wod.dictDataList[0];
                    eng_word = wod_data.word;
                    // A null or empty word skips both the save and the notification.
                    if(eng_word!=null && !eng_word.equals("")) {
                        try {
                            Context appContext = getApplicationContext();
                            // add the wod to be fetched in the database
                            UserDataStore dictWordStore = UserDataStore.getDatabase(appContext);
                            dictWordStore.saveWordOfDay(formattedStr, new Gson().toJson(wod_data));

                            // open the activity with the wod to be displayed
                            intent.putExtra(IntentConstants.DATE_WORD, formattedStr);
                            // This putExtra overload requires DictionaryWordofthedayData to be
                            // Serializable or Parcelable, so the activity receives the whole
                            // entry.
                            intent.putExtra("notification_wod", wod_data);
                            final int ACTIVITY_REQUEST_CODE = 0;
                            TaskStackBuilder stackBuilder = TaskStackBuilder.create(getContext(WordOfDayWorker.this));
                            stackBuilder.addParentStack(DictionaryMainActivity.class);
                            stackBuilder.addNextIntent(intent);

                            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so
                            // its extras are replaced by this day's word.
                            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(ACTIVITY_REQUEST_CODE, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                            // Create notification builder
                            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(appContext, appContext.getResources().getString(R.string.wod_channel_id));
                            notificationBuilder.setContentTitle("Word of the day");
                            notificationBuilder.setAutoCancel(true);
                            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                            notificationBuilder.setSmallIcon(R.drawable.n_icon_white);
                            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getContext(WordOfDayWorker.this).getResources(), R.drawable.icon));
                            notificationBuilder.setContentIntent(resultPendingIntent);
                            notificationBuilder.setContentText(eng_word + " - Word of the day");
                            // Update widget
                            boolean isWidgetActive = DictCommon.isWidgetActive(appContext);
                            if (isWidgetActive)
                                DictCommon.UpdateWidgetData(appContext);
                            // Build notification and issue it with id: 0(notification id for wod is zero)
                            notificationManager.notify(0, notificationBuilder.build());
                        } catch (Exception ex) {
                            DebugHandler.ReportException(getContext(WordOfDayWorker.this), ex);
                            DictCommon.LogException(ex);
                            // Cancelling id 0 also removes a search words quiz notification, which
                            // uses the same id.
                            notificationManager.cancel(0);
                        }
                    }
                }
            }

            // A failed fetch is ignored; nothing is retried or reported.
            @Override
            public void onFailure(String message) {

            }
        });
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            Calendar dateCalendar = Calendar.getInstance();
            dateCalendar.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
            // only if the user has't downloaded the word of today .
            if(DictCommon.NeedWODDownload(context)){
                notifyUser();
                AnalyticsManager.sendAnalyticsEvent(getApplicationContext(),"WorkManager","WodWork","WodWorkerNotification");
            }
            // Checking if widget is active or not
            boolean isWidgetActive = DictCommon.isWidgetActive(context);
            if (isWidgetActive)
                DictCommon.UpdateWidgetData(context);


        }catch (Exception ex){
            DebugHandler.ReportException(context,ex);
        }
        // Success is returned before the fetch finishes, so its outcome never affects the job's
        // Result.
        return Result.success();
    }

    /**
     * Returns the application context stored by the constructor. The callback uses it for the back
     * stack, the large icon and error reports.
     */
    public static Context getContext(WordOfDayWorker wordOfDayWork){
        return wordOfDayWork.context;
    }

    /**
     * Returns eng_word, which stays empty until a fetch succeeds.
     */
    public static String getEngWord(WordOfDayWorker wordOfDayWork){
        return wordOfDayWork.eng_word;
    }

    public static void setEngWord(WordOfDayWorker wordOfDayWork,String word){
        wordOfDayWork.eng_word = word;
    }
}
