package com.norleto.dictionary.helpers;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's language ("hi", "mr", "bn", "gu" or "en"), chosen in the settings; Hindi until then.
 * Words are looked up in the search language, which is the app's language until one is picked.
 */
public class LocaleHelper {

    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";
    private static final String SEARCH_LANGUAGE = "Locale.Helper.Search.Language";

    public static String getLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(SELECTED_LANGUAGE, "hi");
    }

    public static String getSearchLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(SEARCH_LANGUAGE, getLanguage(context));
    }

    public static void setSearchLanguage(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SEARCH_LANGUAGE, language).apply();
    }

    public static void setLocale(Activity activity, String language) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(SELECTED_LANGUAGE, language).apply();
    }
}
