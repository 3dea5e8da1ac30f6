package com.norleto.dictionary.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The switches of the settings screen, kept in one preference file.
 */
public class SettingsManager {

    private static final String SETTINGS = "app_settings";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
    }

    public static boolean IsSearchHistoryEnabled(Context context) {
        return prefs(context).getBoolean("search_history", true);
    }

    public static void setSearchHistoryEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("search_history", enabled).apply();
    }

    // Whether the device draws Devanagari; meanings are shown in Hindi script while it does.
    public static boolean IsHindiSupported(Context context) {
        return prefs(context).getBoolean("hindi_supported", true);
    }

    public static void setHindiSupported(Context context, boolean supported) {
        prefs(context).edit().putBoolean("hindi_supported", supported).apply();
    }

    // Roman letters typed in the search box are turned into Hindi while this is on.
    public static boolean IsHindiTypingOn(Context context) {
        return prefs(context).getBoolean("hindi_typing", false);
    }

    public static void SetHindiTypingOn(Context context, boolean on) {
        prefs(context).edit().putBoolean("hindi_typing", on).apply();
    }

    public static boolean isHindiLanguageVisible(Context context) {
        return prefs(context).getBoolean("hindi_language_visible", true);
    }

    public static void setHindiLanguageVisiblity(Context context, boolean visible) {
        prefs(context).edit().putBoolean("hindi_language_visible", visible).apply();
    }

    public static boolean isCommunityTabVisible(Context context) {
        return prefs(context).getBoolean("community_tab_visible", true);
    }

    public static void setCommunityTabVisiblity(Context context, boolean visible) {
        prefs(context).edit().putBoolean("community_tab_visible", visible).apply();
    }

    public static boolean isDefaultThemeSelected(Context context) {
        return prefs(context).getBoolean("default_theme", true);
    }

    public static void setSelectedTheme(Context context, boolean defaultTheme) {
        prefs(context).edit().putBoolean("default_theme", defaultTheme).apply();
    }

    // Voice search listens for Hindi while this is on, otherwise for English.
    public static void setVoiceSearchLanguageHindi(Context context, boolean hindi) {
        prefs(context).edit().putBoolean("voice_search_hindi", hindi).apply();
    }

    public static boolean isVoiceSearchLanguageHindi(Context context) {
        return prefs(context).getBoolean("voice_search_hindi", false);
    }
}
