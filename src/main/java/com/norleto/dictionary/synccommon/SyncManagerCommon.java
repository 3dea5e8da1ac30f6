/*
 * Date helpers for syncing that work in the Asia/Calcutta zone. GetCurrentDate gives today as
 * yyyy-MM-dd, and GetTimeDifference gives whole hours elapsed since a yyyy-MM-dd HH:mm:ss
 * timestamp.
 */
package com.norleto.dictionary.synccommon;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class SyncManagerCommon {
    Context context;

    public SyncManagerCommon(Context con) {
        context = con;
    }

    public static String GetCurrentDate() {
        SimpleDateFormat smf = new SimpleDateFormat("yyyy-MM-dd");
        smf.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        String currentSyncDate = smf.format(new Date());

        return currentSyncDate;
    }

    /**
     * An empty string counts as the epoch start, giving a very large hour count. Integer division
     * truncates, so 59 minutes gives 0 and 90 minutes gives 1. Null or unparsable input is caught
     * and returns 0. The current time is formatted and reparsed, which drops its milliseconds.
     */
    public static long GetTimeDifference(String lastSyncDateTime) {
        SimpleDateFormat smf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        smf.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        long diffHours = 0;
        try {
            String currentSyncDateTime = smf.format(new Date());
            if ("".equals(lastSyncDateTime)) {
                lastSyncDateTime = "1970-01-01 00:00:00";
            }
            Date currentDate = smf.parse(currentSyncDateTime);
            Date lastDate = smf.parse(lastSyncDateTime);
            long diff = currentDate.getTime() - lastDate.getTime();
            diffHours = diff / (60 * 60 * 1000);
        } catch (Exception e) {

        }
        return diffHours;
    }
}
