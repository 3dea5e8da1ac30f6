/*
 * Static helpers that screens call with their own context or activity. No state is kept between
 * calls.
 */
package com.norleto.dictionary.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.viewpager.widget.PagerTabStrip;

/**
 * Toasts, message dialogs and small view helpers shared by the screens.
 */
public class UICommon {

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The OK button has no listener, so it only closes the dialog. An AlertDialog needs a context
     * that can show a window, such as an activity.
     */
    public static void ShowDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    public static void HideInputKeyBoard(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the input method service or the view is null. The view's window token
        // picks the window, and flag 0 hides the keyboard however it was opened.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void initializePagerTab(Activity activity, PagerTabStrip pagerTabStrip) {
        // Fixed styling: a full-width underline, a white indicator and white labels at 14sp, which
        // scale with the user's font size.
        pagerTabStrip.setDrawFullUnderline(true);
        pagerTabStrip.setTabIndicatorColor(Color.WHITE);
        pagerTabStrip.setTextColor(Color.WHITE);
        pagerTabStrip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }
}
