/*
 * Runs as a WorkManager job that posts a search words quiz notification once the user's stored
 * search words have grown by at least ten since the last prompt. doWork compares the current map
 * size with a size saved in account settings and saves the new size. notifyUser then builds a
 * notification that opens SearchWordQuizActivity with today's date, with DictionaryMainActivity as
 * its back stack parent. Errors are reported and the job still returns success.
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

import com.norleto.dictionary.activity.DictionaryMainActivity;
import com.norleto.dictionary.activity.SearchWordQuizActivity;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.constants.IntentConstants;
import com.norleto.dictionary.database.UserDataStore;
import com.norleto.dictionary.utils.DebugHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public class SearchWordsQuizNotificationWorker extends Worker {
    /**
     * Holds the application context taken in the constructor, used for every service, database and
     * settings call.
     */
    private final Context context;
    public SearchWordsQuizNotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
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
        // The date extra is computed in the Asia/Calcutta zone regardless of the device zone, so
        // near midnight it can differ from the device's local date.
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        Date d = new Date();
        String formattedStr = formatter.format(d);
        Intent intent = new Intent(context, SearchWordQuizActivity.class);
        intent.putExtra("from_notification",1);
        intent.putExtra(IntentConstants.DATE_WORD,formattedStr);
        try {
            Context appContext = getApplicationContext();
            final int ACTIVITY_REQUEST_CODE = 0;
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(DictionaryMainActivity.class);
            stackBuilder.addNextIntent(intent);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras with this run's date.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(ACTIVITY_REQUEST_CODE, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Create notification builder
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(appContext, appContext.getResources().getString(R.string.search_word_quiz_channel_id));
            notificationBuilder.setContentTitle("Search words quiz");
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            notificationBuilder.setSmallIcon(R.drawable.n_icon_white);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
            notificationBuilder.setContentIntent(resultPendingIntent);
            notificationBuilder.setContentText("let's test your memory");
            // Build notification and issue it with id 0
            notificationManager.notify(0, notificationBuilder.build());
        } catch (Exception ex) {
            DebugHandler.ReportException(context, ex);
            DictCommon.LogException(ex);
            // Id 0 is also the word of the day notification id, so this cancel and the one above
            // remove that notification too.
            notificationManager.cancel(0);
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            UserDataStore wordStore = UserDataStore.getDatabase(context);
            Map<String, String> searchWordsMeaningMap = wordStore.getSearchWordsMeaningMap();
            int previousSearchWordListSize = AppAccountManager.getPreviousSearchWordListSize(context);
            // Example: a saved size of 25 with 34 words gives 9, so there is no prompt; 35 words
            // gives 10, so 35 is saved and the user is notified. If the map shrinks below the
            // saved size, no prompt comes until it grows ten past that size.
            if((searchWordsMeaningMap.size() - previousSearchWordListSize) >= 10){
                // The size is saved before notifyUser, so a failed notification still uses up this
                // threshold.
                AppAccountManager.setPreviousSearchWordListSize(context,searchWordsMeaningMap.size());
                notifyUser();
            }
        }catch (Exception ex){
            DebugHandler.ReportException(context,ex);
        }
        return Result.success();
    }
}
