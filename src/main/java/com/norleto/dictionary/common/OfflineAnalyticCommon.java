/*
 * Stores and reads millisecond timestamps in private SharedPreferences, where each value sits in a
 * preferences file named the same as its key. The getters fall back to -1 when nothing is stored
 * or the read throws. isOfflineAnalyticsNotificationShowTimeOut turns the stored show time into a
 * once-per-calendar-day check, which pairs with setOfflineAnalyticNotificationShowDate writing the
 * time a notification was shown.
 */
package com.norleto.dictionary.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;

public abstract class OfflineAnalyticCommon {
    /**
     * preKey names both the preferences file and the key inside it, so each caller-supplied key
     * gets its own file.
     */
    public static Long getOfflineAccessLastDate(Context context,String preKey){
        Long date=-1l;
        try {
            SharedPreferences sharedPreferences=  context.getSharedPreferences(preKey, Context.MODE_PRIVATE);
            date = sharedPreferences.getLong(preKey,-1l);
        } catch (Exception e) {

        }
        return  date;
    }
    public static Long getOfflineAnalyticNotificationShowDate(Context context){
        Long date=-1l;
        try {
            SharedPreferences sharedPreferences=  context.getSharedPreferences("showanalyticsshowdate", Context.MODE_PRIVATE);
            date = sharedPreferences.getLong("showanalyticsshowdate",-1l);
        } catch (Exception e) {

        }
        return  date;
    }
    public  static boolean isOfflineAnalyticsNotificationShowTimeOut(Context context){
        long date=  getOfflineAnalyticNotificationShowDate(context);
        // A missing show date counts as timed out, so the first check on a fresh install returns
        // true.
        if(date==-1l){
            return  true;
        }

        Calendar currentShowDate = Calendar.getInstance();
        Date showDate=new Date(date);
        currentShowDate.setTime(showDate);
        Calendar now = Calendar.getInstance();

        // Year, then month, then day of month are compared in the default time zone, so a date
        // stored at 23:59 yesterday is timed out one minute later at 00:00. A stored date later
        // than today, such as after the clock is set back, falls through to false.
        if( now.get(Calendar.YEAR) > currentShowDate.get(Calendar.YEAR)){
            return true;
        }else if( now.get(Calendar.YEAR) == currentShowDate.get(Calendar.YEAR) && now.get(Calendar.MONTH) > currentShowDate.get(Calendar.MONTH)){
            return true;
        }
        else if( now.get(Calendar.YEAR) == currentShowDate.get(Calendar.YEAR) && now.get(Calendar.MONTH) == currentShowDate.get(Calendar.MONTH) && now.get(Calendar.DATE) > currentShowDate.get(Calendar.DATE)){
            return true;
       }else{
            return false;
        }
    }
    public  static void setOfflineAnalyticNotificationShowDate(Context context,Long date){
        SharedPreferences sharedPreferences = context.getSharedPreferences("showanalyticsshowdate",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("showanalyticsshowdate", date);
        // commit writes to disk before returning, while apply in setOfflineAccessLastDate writes
        // in the background; both update the in-memory value at once.
        editor.commit();
    }

    public static void setOfflineAccessLastDate(Context context,Long date,String preKey){
        SharedPreferences sharedPreferences = context.getSharedPreferences(preKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(preKey, date);
        editor.apply();
    }


    /**
     * Records the alarm as scheduled by storing 1 under offlineAnalyticAlarm in its own
     * preferences file.
     */
    public static void setOfflineAnalyticApiAlarm(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("offlineAnalyticAlarm",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("offlineAnalyticAlarm", 1);
        editor.apply();
    }

}
