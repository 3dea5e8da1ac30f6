package com.norleto.dictionary.helpers;

import android.app.Activity;
import android.database.Cursor;

import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.constants.IntentConstants;
import com.norleto.dictionary.datamodel.HangmanGameInfo;

import java.util.ArrayList;

/**
 * Letters and words of the word games, from the games database (DictCommon.hmdb).
 */
public class Utils {

    // The keyboard of the games, A to Z.
    public static ArrayList<Character> GetAllLetters() {
        ArrayList<Character> letters = new ArrayList<>();
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(c);
        }
        return letters;
    }

    // A random word with its hint; longer words at the higher levels (basic up to 5 letters,
    // intermediate 6 to 7, advance 8 and more). Null when the database has none.
    public static HangmanGameInfo GetHangmanGameInfo(String level, Activity activity) {
        int min = 3;
        int max = 5;
        if (IntentConstants.INTERM_LEVEL.equals(level)) {
            min = 6;
            max = 7;
        } else if (IntentConstants.ADVANCE_LEVEL.equals(level)) {
            min = 8;
            max = 30;
        }
        Cursor cursor = DictCommon.hmdb.rawQuery("SELECT word, hint FROM hangman_advance_game WHERE LENGTH(word) BETWEEN CAST(? AS INTEGER) AND CAST(? AS INTEGER) ORDER BY random() LIMIT 1",
                new String[]{String.valueOf(min), String.valueOf(max)});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            HangmanGameInfo info = new HangmanGameInfo();
            info.Word = cursor.getString(0);
            info.Hint = cursor.getString(1);
            return info;
        } finally {
            cursor.close();
        }
    }
}
