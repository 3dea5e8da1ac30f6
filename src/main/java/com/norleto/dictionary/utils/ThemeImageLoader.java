package com.norleto.dictionary.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * A short message on the screen.
 */
public class ThemeImageLoader {

    public static void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
