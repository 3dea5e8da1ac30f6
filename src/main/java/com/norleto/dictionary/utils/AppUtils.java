package com.norleto.dictionary.utils;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.database.WordDatabase;

import java.util.ArrayList;

/**
 * Helpers of the older word-of-the-day and announcement screens, on top of DictCommon.
 */
public class AppUtils {

    // Words saved from the word of the day go to this list.
    private static final String WORD_OF_DAY_LIST = "Word of the day";

    public static WordDatabase getWordDatabase(Context context) {
        return new WordDatabase(context);
    }

    // Needs the user database set up at start (DictCommon.setupUserDatabase).
    public static void saveWord(String word, boolean isHindi) {
        DictCommon.saveWordListSandy(word, isHindi, null, WORD_OF_DAY_LIST);
    }

    public static ArrayList<String> getSavedWords(Context context) {
        return DictCommon.getSavedWords(context);
    }

    public static void setHindiFont(Context context, TextView textView) {
        DictCommon.setHindiFont(context, textView);
    }

    public static boolean isOnline(Context context) {
        return DictCommon.isConnected(context);
    }

    public static boolean isPremium(Context context) {
        return DictCommon.isUserPremium(context);
    }

    public static void playAudio(String hindiWord, Context context) {
        DictCommon.listen_in_hindi(hindiWord, context);
    }

    public static void logError() {
        Log.e("AppUtils", "word of the day could not be shown");
    }
}
