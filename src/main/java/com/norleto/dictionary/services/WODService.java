/*
 * Downloads the word of the day only while DictCommon.NeedWODDownload reports it is still needed.
 * A usable result is stored under the current Asia/Calcutta date, refreshes an active widget and
 * posts a notification that opens WordOfDayActivity. onStartCommand hands a callback to
 * getWordOfDayFromCDN; the early return, success, failure and exception paths each call
 * stopSelf(startId). START_NOT_STICKY keeps the system from recreating the service after it is
 * killed.
 */
package com.norleto.dictionary.services;

import NorleTo.Dictionary.R;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.norleto.dictionary.api.RetroFitWordOfDayCallBack;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.constants.IntentConstants;
import com.norleto.dictionary.database.UserDataStore;
import com.norleto.dictionary.datamodel.DictionaryWordofthedayData;
import com.norleto.dictionary.datamodel.Wordofthedayresultdata;
import com.norleto.dictionary.utils.DebugHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Started by the daily alarm (WODAlarmReceiver): fetches the day's word, stores it by date,
 * refreshes the widget and notifies. Cannot be bound, because onBind always returns null.
 */
public class WODService extends Service {
    public WODService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final Context context = getApplicationContext();
        // only if the user hasn't downloaded the word of today
        if (!DictCommon.NeedWODDownload(context)) {
            // stopSelf(startId) stops the service only if this is the latest start request, so a
            // later overlapping start keeps it running.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        try {
            DictCommon.getWordOfDayFromCDN(context, new RetroFitWordOfDayCallBack() {
                @Override
                public void onSuccess(Wordofthedayresultdata wod) {
                    // A result is used only when its first entry has a non-null, non-empty word;
                    // any later entries are ignored, and an unusable result still stops the
                    // service.
                    if (wod != null && wod.dictDataList != null && wod.dictDataList.length > 0
                            && wod.dictDataList[0].word != null && !wod.dictDataList[0].word.equals("")) {
                        try {
                            notifyUser(context, wod.dictDataList[0]);
                        } catch (Exception ex) {
                            DebugHandler.ReportException(context, ex);
                        }
                    }
                    stopSelf(startId);
                }

                @Override
                public void onFailure(String message) {
                    stopSelf(startId);
                }
            });
        } catch (Exception ex) {
            DebugHandler.ReportException(context, ex);
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    private static void notifyUser(Context context, DictionaryWordofthedayData wod_data) {
        // The date key uses the Asia/Calcutta zone, so it can differ from the device's local date;
        // e.g. 20:00 UTC is already 01:30 on the next day there.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        String date = formatter.format(new Date());
        // The word is saved before the widget refresh runs, so the refresh happens after today's
        // entry is stored.
        UserDataStore.getDatabase(context).saveWordOfDay(date, new Gson().toJson(wod_data));
        if (DictCommon.isWidgetActive(context))
            DictCommon.UpdateWidgetData(context);

        // open the word of the day screen with the word to be displayed
        Intent intent = new Intent().setClassName(context, "com.norleto.dictionary.activity.WordOfDayActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from_notification", 1);
        intent.putExtra(IntentConstants.DATE_WORD, date);
        intent.putExtra("notification_wod", wod_data);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // with the current date and word; FLAG_IMMUTABLE stops whoever fires it from altering
        // them.
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getResources().getString(R.string.wod_channel_id));
        builder.setContentTitle("Word of the day");
        builder.setContentText(wod_data.word + " - Word of the day");
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setSmallIcon(R.drawable.n_icon_white);
        builder.setContentIntent(pending);
        // notification id for wod is zero
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reusing id 0 replaces the previous word-of-day notification instead of stacking a new
        // one.
        notificationManager.notify(0, builder.build());
    }
}
