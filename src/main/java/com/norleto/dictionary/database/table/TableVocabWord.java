/*
 * Static helpers that read and write two SQLite tables through a SQLiteDatabase handed in by the
 * caller. vocab_level holds one row per level and stage with attempt counters; vocab_word_table
 * holds word rows with four English and four Hindi options, a correct option, level, stage and
 * right and wrong attempt counters. Reads map cursor rows by column name into VocabLevelStatus or
 * VocabWordModel objects, and writes use ContentValues with level and stage, or id, as bound where
 * arguments. Several methods catch exceptions, print them and fall back to 0, null or the list
 * built so far.
 */
package com.norleto.dictionary.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norleto.dictionary.datamodel.VocabLevelStatus;
import com.norleto.dictionary.datamodel.VocabWordModel;

import java.util.ArrayList;

/**
 * Used only through its static members; being abstract, it cannot be instantiated itself.
 */
public abstract class TableVocabWord {
    /**
     * Starts as Advance; being public and non-final, any code can replace this shared value.
     */
    public static String VOCAB_CURRENT_ACTIVE_LEVEL = "Advance";

    /**
     * Sets stage_attempt_account to countVaule on every vocab_level row matching both level and
     * stage; if none match, nothing is written and no row is inserted. The affected-row count is
     * discarded.
     */
    public static void updateRightCountForQuestions(SQLiteDatabase db, String level, String stageName, int countVaule) {
        ContentValues cv = new ContentValues();
        cv.put("stage_attempt_account", countVaule);
        db.update("vocab_level",cv, "level_name" + "=? and " + "stage_name" + "=?", new String[]{level,stageName});
    }
    /**
     * Reads stage_attempt_account from the first vocab_level row matching level and stage. Returns
     * 0 when no row matches or when any exception is thrown, so a stored 0 and a failure look the
     * same to the caller.
     */
    public static int getRightCountForQuestions(SQLiteDatabase db, String level, String stageName) {
        Cursor dataCursor = null;
        try {
            String whereClause = "level_name" + "=? and " + "stage_name" + "=?";
            String[] whereArgs = new String[]{level, stageName};
            dataCursor = db.query("vocab_level", new String[]{"stage_attempt_account"},
                    whereClause, whereArgs, null, null, null);

            // With zero rows moveToFirst just returns false, and the count check below returns 0
            // before anything is read from the cursor.
            dataCursor.moveToFirst();

            if(dataCursor.getCount() == 0)
                return 0;

            return dataCursor.getInt(dataCursor.getColumnIndex("stage_attempt_account"));
        }catch (Exception e){
            Log.i("Exception", e.toString());
            e.printStackTrace();
            return 0;
        } finally {
            // Runs on every return path above, including the early return for no rows and the
            // exception fallback.
            if (dataCursor != null)
                dataCursor.close();
        }

    }


    /**
     * Delegates unchanged to getVocabLevelFromDataBase.
     */
    public static ArrayList<VocabLevelStatus> getValuesFromVocabLevelTable(SQLiteDatabase db) {
        return getVocabLevelFromDataBase(db);
    }

    /**
     * Delegates unchanged to getWordsListFromDataBase, including its rule that two empty strings
     * return every word.
     */
    public static ArrayList<VocabWordModel> getValuesFromWordTable(SQLiteDatabase db, String level, String stage) {
        return getWordsListFromDataBase(db, level, stage);
    }

    // GET VOCAB LEVEL RECORD
    public static ArrayList<VocabLevelStatus> getVocabLevelFromDataBase(SQLiteDatabase db) {
        ArrayList<VocabLevelStatus> list = new ArrayList<>();

        // distinct=true with only level_name selected yields each level once even though there is
        // one row per stage: rows (Basic, S1), (Basic, S2), (Advance, S1) give two statuses, Basic
        // and Advance. Only the level name is set on each, and with no orderBy the order is
        // whatever SQLite returns.
        Cursor dataCursor = db.query(true, "vocab_level", new String[]{"level_name"},
                null, null, null, null, null, null);

        while (dataCursor.moveToNext()) {
            VocabLevelStatus status = new VocabLevelStatus();
            status.setLevelName(dataCursor.getString(dataCursor.getColumnIndex("level_name")));
            list.add(status);
        }
        dataCursor.close();
        return list;
    }

    // GET VOCAB LEVEL RECORD BY LEVEL NAME
    public static ArrayList<VocabLevelStatus> getVocabStageFromDataBase(SQLiteDatabase db, String levelName) {
        ArrayList<VocabLevelStatus> list = new ArrayList<>();

        String whereClause = "level_name" + "=?";
        String[] whereArgs = new String[]{levelName};

        // All columns of every row for the level; each row, one per stage, becomes a status with
        // its id, both names and both attempt counters. An unknown level gives an empty list.
        Cursor dataCursor = db.query("vocab_level", null, whereClause, whereArgs, null, null, null);

        while (dataCursor.moveToNext()) {
            VocabLevelStatus status = new VocabLevelStatus();

            status.set_id(dataCursor.getInt(dataCursor.getColumnIndex("id")));
            status.setLevelName(dataCursor.getString(dataCursor.getColumnIndex("level_name")));
            status.setAttemptedLevelCount(dataCursor.getInt(dataCursor.getColumnIndex("level_attempt_account")));
            status.setStageName(dataCursor.getString(dataCursor.getColumnIndex("stage_name")));
            status.setAttemptedStageCount(dataCursor.getInt(dataCursor.getColumnIndex("stage_attempt_account")));

            list.add(status);
        }
        dataCursor.close();
        return list;
    }

    // GET WORD COUNT BY LEVEL & STAGE
    public static int getWordsListCountFromDataBase(SQLiteDatabase db, String level, String stage) {
        // Counts by fetching every matching row with all columns and taking getCount; for example
        // 12 words stored under level Basic and stage 2 return 12.
        Cursor countCursor = db.query("vocab_word_table", null, "level=? and stage=?", new String[]{level, stage}, null, null, null);
        int count = countCursor.getCount();
        countCursor.close();
        return count;
    }

    // GET WORD LIST RECORD BY LEVEL & STAGE
    public static ArrayList<VocabWordModel> getWordsListFromDataBase(SQLiteDatabase db, String level, String stage) {
        ArrayList<VocabWordModel> list = new ArrayList<>();
        Cursor dataCursor = null;
        // Two empty strings select the whole table; otherwise both are bound as equality filters,
        // so ("Basic", "") matches only words whose stage is the empty string. level must be
        // non-null because isEmpty is called on it first.
        if (level.isEmpty() && stage.isEmpty())
            dataCursor = db.query("vocab_word_table", null, null, null, null, null, null);
        else {
            String whereClause = "level" + "=? and " + "stage" + "=?";
            String[] whereArgs = new String[]{level, stage};

            dataCursor = db.query("vocab_word_table", null,
                    whereClause, whereArgs, null, null, null);
        }
        // An exception while mapping stops the loop but keeps the words already added, so the
        // caller may get a partial list.
        try {
            while (dataCursor.moveToNext()) {
                VocabWordModel vocabWordModel = new VocabWordModel();
                vocabWordModel.set_id(dataCursor.getInt(dataCursor.getColumnIndex("id")));
                vocabWordModel.setWord(dataCursor.getString(dataCursor.getColumnIndex("word")));
                vocabWordModel.setWrong_counter(dataCursor.getInt(dataCursor.getColumnIndex("wrong_attempt")));
                vocabWordModel.setCorrect_counter(dataCursor.getInt(dataCursor.getColumnIndex("right_attempt")));
                vocabWordModel.setOption_one(dataCursor.getString(dataCursor.getColumnIndex("option_one")));
                vocabWordModel.setOption_two(dataCursor.getString(dataCursor.getColumnIndex("option_two")));
                vocabWordModel.setOption_three(dataCursor.getString(dataCursor.getColumnIndex("option_three")));
                vocabWordModel.setOption_four(dataCursor.getString(dataCursor.getColumnIndex("option_four")));
                vocabWordModel.setOption_one_hindi(dataCursor.getString(dataCursor.getColumnIndex("option_one_hindi")));
                vocabWordModel.setOption_two_hindi(dataCursor.getString(dataCursor.getColumnIndex("option_two_hindi")));
                vocabWordModel.setOption_three_hindi(dataCursor.getString(dataCursor.getColumnIndex("option_three_hindi")));
                vocabWordModel.setOption_four_hindi(dataCursor.getString(dataCursor.getColumnIndex("option_four_hindi")));
                vocabWordModel.setWord_correct_option(dataCursor.getString(dataCursor.getColumnIndex("word_correct_option")));
                vocabWordModel.setLevel(dataCursor.getString(dataCursor.getColumnIndex("level")));
                vocabWordModel.setStage(dataCursor.getString(dataCursor.getColumnIndex("stage")));
                vocabWordModel.setDescription(dataCursor.getString(dataCursor.getColumnIndex("description")));
                vocabWordModel.setType(dataCursor.getString(dataCursor.getColumnIndex("type")));
                vocabWordModel.setHindi_example(dataCursor.getString(dataCursor.getColumnIndex("english_example")));
                vocabWordModel.setEnglish_example(dataCursor.getString(dataCursor.getColumnIndex("hindi_example")));
                list.add(vocabWordModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dataCursor.close();
        return list;
    }

    // GET WORD RECORD BY WORD ID
    public static VocabWordModel getWordDataById(String word, SQLiteDatabase db) {
        // The id arrives as a string and is passed as a bound argument; only the first matching
        // row is mapped.
        String whereClause = "id" + "=?";
        String[] whereArgs = new String[]{word};

        Cursor dataCursor = db.query("vocab_word_table", null, whereClause, whereArgs, null, null, null);

        try {
            // A match returns the model after closing the cursor in this branch; no match, or an
            // exception while reading, falls through to the close below and returns null.
            if (dataCursor.moveToNext()) {
                VocabWordModel vocabWordModel = new VocabWordModel();

                vocabWordModel.set_id(dataCursor.getInt(dataCursor.getColumnIndex("id")));
                vocabWordModel.setWord(dataCursor.getString(dataCursor.getColumnIndex("word")));
                vocabWordModel.setWrong_counter(dataCursor.getInt(dataCursor.getColumnIndex("wrong_attempt")));
                vocabWordModel.setCorrect_counter(dataCursor.getInt(dataCursor.getColumnIndex("right_attempt")));
                vocabWordModel.setOption_one(dataCursor.getString(dataCursor.getColumnIndex("option_one")));
                vocabWordModel.setOption_two(dataCursor.getString(dataCursor.getColumnIndex("option_two")));
                vocabWordModel.setOption_three(dataCursor.getString(dataCursor.getColumnIndex("option_three")));
                vocabWordModel.setOption_four(dataCursor.getString(dataCursor.getColumnIndex("option_four")));

                vocabWordModel.setOption_one_hindi(dataCursor.getString(dataCursor.getColumnIndex("option_one_hindi")));
                vocabWordModel.setOption_two_hindi(dataCursor.getString(dataCursor.getColumnIndex("option_two_hindi")));
                vocabWordModel.setOption_three_hindi(dataCursor.getString(dataCursor.getColumnIndex("option_three_hindi")));
                vocabWordModel.setOption_four_hindi(dataCursor.getString(dataCursor.getColumnIndex("option_four_hindi")));

                vocabWordModel.setWord_correct_option(dataCursor.getString(dataCursor.getColumnIndex("word_correct_option")));
                vocabWordModel.setLevel(dataCursor.getString(dataCursor.getColumnIndex("level")));
                vocabWordModel.setStage(dataCursor.getString(dataCursor.getColumnIndex("stage")));

                vocabWordModel.setDescription(dataCursor.getString(dataCursor.getColumnIndex("description")));
                vocabWordModel.setType(dataCursor.getString(dataCursor.getColumnIndex("type")));
                vocabWordModel.setHindi_example(dataCursor.getString(dataCursor.getColumnIndex("english_example")));
                vocabWordModel.setEnglish_example(dataCursor.getString(dataCursor.getColumnIndex("hindi_example")));
                dataCursor.close();
                return vocabWordModel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        dataCursor.close();
        return null;
    }

    // UPDATE WORD RECORD BY WORD ID
    public static int updateWordCorrectState(VocabWordModel vocabWordModel, SQLiteDatabase db) {
        // Stays 0 unless the update runs, so the result is 0 when no row has the id or an
        // exception is caught, otherwise the number of rows changed.
        int i = 0;

        try {
            ContentValues values = new ContentValues();

            // Writes the word, both counters, the eight options, the correct option, level and
            // stage; description, type and the example columns keep their stored values.
            values.put("word", vocabWordModel.getWord());
            values.put("right_attempt", vocabWordModel.getCorrect_counter());
            values.put("wrong_attempt", vocabWordModel.getWrong_counter());
            values.put("option_one", vocabWordModel.getOption_one());
            values.put("option_two", vocabWordModel.getOption_two());
            values.put("option_three", vocabWordModel.getOption_three());
            values.put("option_four", vocabWordModel.getOption_four());

            values.put("option_one_hindi", vocabWordModel.getOption_one_hindi());
            values.put("option_two_hindi", vocabWordModel.getOption_two_hindi());
            values.put("option_three_hindi", vocabWordModel.getOption_three_hindi());
            values.put("option_four_hindi", vocabWordModel.getOption_four_hindi());

            values.put("word_correct_option", vocabWordModel.getWord_correct_option());
            values.put("level", vocabWordModel.getLevel());
            values.put("stage", vocabWordModel.getStage());

            String where = " id" + "=?";
            String[] whereArgs = new String[]{String.valueOf(vocabWordModel.get_id())};
            i = db.update("vocab_word_table", values, where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return i;
    }

    // RESET TABLE STAGE COUNTERS RECORDS
    public static void resetTableStage(SQLiteDatabase db, String level, String stage) {
        // Zeroes right_attempt and wrong_attempt for every word in the given level and stage;
        // words in other stages keep their counters, and vocab_level's stage_attempt_account is
        // set separately by updateRightCountForQuestions.
        ContentValues values = new ContentValues();
        values.put("right_attempt", 0);
        values.put("wrong_attempt", 0);

        String where = "level" + "=? and " + "stage" + "=?";
        String[] whereArgs = new String[]{level, stage};

        db.update("vocab_word_table", values, where, whereArgs);
    }

}
