package com.norleto.dictionary.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The window background of the themed purchase screen.
 */
public class ThemeImageLoader {

    // A plain bitmap in the app's dark theme colour, or white for the default theme.
    public static Bitmap getBackgroundBitmap(Activity activity) {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(SettingsManager.isDefaultThemeSelected(activity) ? Color.WHITE : Color.DKGRAY);
        return bitmap;
    }
}
