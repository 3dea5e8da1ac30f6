/*
 * User messages; the two templates take two %s arguments, the word with no meaning first and the
 * word shown second, both inside HTML bold tags.
 */
package com.norleto.dictionary.constants;

public abstract class MessageContent {

    public static String WORD_NOT_FOUND="This word is not available in dictionary. Please contact info@lexicon.example for more details. Visit our mobile site https://www.lexicon.example for browser based dictionary.";
    public static String DEFINITION_MEANING = "No meaning found for word <b>%s</b>. Showing definition of word <b>%s</b>.";

    public static String SUGGESTED_MEANING = "No meaning found for word <b>%s</b>. Showing meaning for suggested word <b>%s</b>.";
}
