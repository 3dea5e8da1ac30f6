package com.norleto.dictionary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Small helpers for dates (yyyy-MM-dd, Indian time), bitmaps and the spell-bee clue.
 */
public class Utils {

    // The date days before today, as yyyy-MM-dd; 0 is today.
    public static String getPreviousDate(int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Calcutta"));
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return format.format(calendar.getTime());
    }

    public static String getCurrentDateInStringFormat() {
        return getPreviousDate(0);
    }

    // True when value lies in [min, max].
    public static boolean isBetween(int value, int min, int max) {
        return value >= min && value <= max;
    }

    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean IsBelowAPILevel(int level) {
        return Build.VERSION.SDK_INT < level;
    }

    // The word with its first shown letters visible and the rest as "_"; more letters than the
    // word has show the whole word.
    public static String generate(String word, int shown) {
        StringBuilder clue = new StringBuilder();
        for (int i = 0; i < word.length(); i++) {
            clue.append(i < shown ? word.charAt(i) : '_');
            if (i < word.length() - 1) {
                clue.append(' ');
            }
        }
        return clue.toString();
    }

    // Day of month of a yyyy-MM-dd date, or "no_date_format" when it can't be read.
    public static String getDate(String date) {
        try {
            return new SimpleDateFormat("dd", Locale.ENGLISH).format(parse(date));
        } catch (Exception e) {
            return "no_date_format";
        }
    }

    // Short month name of a yyyy-MM-dd date, e.g. "Mar".
    public static String getMonth(String date) {
        try {
            return new SimpleDateFormat("MMM", Locale.ENGLISH).format(parse(date));
        } catch (Exception e) {
            return "";
        }
    }

    public static void setInnerColorOFCircle(View view, int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        view.setBackground(circle);
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        canvas.drawOval(new RectF(rect), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    private static Date parse(String date) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd").parse(date);
    }
}
