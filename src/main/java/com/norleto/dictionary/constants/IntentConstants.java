/*
 * Shared string keys for a category, word-of-day date, question text, ids and counts, announcement
 * details, game level, login tracking and write permission, plus three level labels whose text
 * contains spaces. All fields are public static and not final, so any code can reassign them and
 * every reader sees the change.
 */
package com.norleto.dictionary.constants;

public abstract class IntentConstants {

    public static String CATEGORY = "CATEGORY";
    public static String DATE_WORD = "date_word";
    public static String ASK_DEFAULT_POSITION = "ask_default_position";
    public static String ASK_QUESTION_TEXT = "ask_question_text";
    public static String ANNOUNCEMENT_ID = "announcement_id";
    public static String ASK_ANSWER_Q_ID = "ask_answer_q_id";
    public static String ASK_ANSWER_Q_TEXT = "ask_answer_q_text";
    public static String NUMBER_OF_LIKES = "number_of_likes";
    public static String NUMBER_OF_ANSWERS = "numberPof_answers";
    public static String ANNOUNCEMENT_CATEGORY = "ANNOUNCEMENT_CATEGORY";
    public static String GAME_LEVEL = "GAME_LEVEL";
    public static String BASIC_LEVEL = "BASIC LEVEL";
    public static String USERLOGIN_TRACKING = "userlogintracking";

    public static String ADVANCE_LEVEL = "ADVANCE LEVEL";

    public static String INTERM_LEVEL = "INTERM LEVEL";

    public static String IS_WRITABLE = "isWritable";
}
