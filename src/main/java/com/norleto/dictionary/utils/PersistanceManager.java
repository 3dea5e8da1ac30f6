/*
 * Keeps, in one private SharedPreferences file, a boolean flag and a long value for each daily
 * item, read back with false or 0 when a key was never written. Every setter writes through
 * apply(), so the value is seen at once by later reads in the process while the disk write happens
 * in the background. setUpdateOfDay and getUpdateOfDay move all four long values between an
 * UpdateOfDay and the preferences in one call; the flags are set and read one at a time.
 */
package com.norleto.dictionary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.norleto.dictionary.datamodel.UpdateOfDay;

/**
 * Remembers which daily items (word, sentence, vocab tip, video) are new since the home feed
 * last showed them: a flag and the time each was last refreshed.
 */
public class PersistanceManager {

    /**
     * Name of the preferences file; renaming it leaves all earlier stored values behind.
     */
    private static final String PREFS = "update_of_day";

    private static SharedPreferences prefs(Context context) {
        // The application context is used so an activity, service or any other Context reaches the
        // same file.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setIsWordOfDay(Context context, boolean value) {
        prefs(context).edit().putBoolean("is_word_of_day", value).apply();
    }

    public static boolean getIsWordOfDay(Context context) {
        return prefs(context).getBoolean("is_word_of_day", false);
    }

    public static void setIsSentenceOfDay(Context context, boolean value) {
        prefs(context).edit().putBoolean("is_sentence_of_day", value).apply();
    }

    public static boolean getIsSentenceOfDay(Context context) {
        return prefs(context).getBoolean("is_sentence_of_day", false);
    }

    public static void setIsVocabTip(Context context, boolean value) {
        prefs(context).edit().putBoolean("is_vocab_tip", value).apply();
    }

    public static boolean getIsVocabTip(Context context) {
        return prefs(context).getBoolean("is_vocab_tip", false);
    }

    public static void setIsVideo(Context context, boolean value) {
        prefs(context).edit().putBoolean("is_video", value).apply();
    }

    public static boolean getIsVideo(Context context) {
        return prefs(context).getBoolean("is_video", false);
    }

    public static void setIsNotify(Context context, boolean value) {
        prefs(context).edit().putBoolean("is_notify", value).apply();
    }

    public static void setIsWordOfDayValue(Context context, Long value) {
        // A null Long is stored as 0, the same as the default for a missing key, so a later read
        // cannot tell a cleared value from one never set.
        prefs(context).edit().putLong("word_of_day_value", value == null ? 0 : value).apply();
    }

    public static long getIsWordOfDayValue(Context context) {
        return prefs(context).getLong("word_of_day_value", 0);
    }

    public static void setIsSentenceOfDayValue(Context context, Long value) {
        prefs(context).edit().putLong("sentence_of_day_value", value == null ? 0 : value).apply();
    }

    public static long getIsSentenceOfDayValue(Context context) {
        return prefs(context).getLong("sentence_of_day_value", 0);
    }

    /**
     * Takes a primitive long, so a caller holding a nullable Long must turn null into 0 first, as
     * setUpdateOfDay does.
     */
    public static void setIsVocabTipValue(Context context, long value) {
        prefs(context).edit().putLong("vocab_tip_value", value).apply();
    }

    public static long getIsVocabTipValue(Context context) {
        return prefs(context).getLong("vocab_tip_value", 0);
    }

    public static void setIsVideoValue(Context context, long value) {
        prefs(context).edit().putLong("video_value", value).apply();
    }

    public static long getIsVideovalue(Context context) {
        return prefs(context).getLong("video_value", 0);
    }

    /**
     * Word and sentence nulls become 0 inside their setters; vocab and video nulls become 0 here
     * because those setters take a primitive. Each setter applies its own edit, so the four values
     * are not written as one atomic change.
     */
    public static void setUpdateOfDay(Context context, UpdateOfDay updateOfDay) {
        setIsWordOfDayValue(context, updateOfDay.getWord());
        setIsSentenceOfDayValue(context, updateOfDay.getSentence());
        setIsVocabTipValue(context, updateOfDay.getVocab() == null ? 0 : updateOfDay.getVocab());
        setIsVideoValue(context, updateOfDay.getVideo() == null ? 0 : updateOfDay.getVideo());
    }

    /**
     * Returns a new object every time, each field 0 if its key was never stored.
     */
    public static UpdateOfDay getUpdateOfDay(Context context) {
        UpdateOfDay updateOfDay = new UpdateOfDay();
        updateOfDay.setWord(getIsWordOfDayValue(context));
        updateOfDay.setSentence(getIsSentenceOfDayValue(context));
        updateOfDay.setVocab(getIsVocabTipValue(context));
        updateOfDay.setVideo(getIsVideovalue(context));
        return updateOfDay;
    }
}
