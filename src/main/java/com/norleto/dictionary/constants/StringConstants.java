/*
 * Game names and four part-of-speech labels, each a capitalised word compared as plain text.
 */
package com.norleto.dictionary.constants;

public abstract class StringConstants {

    public static String HANGMAN="hangman";

    public static String SCRABBLE_GAME="scrabble_game";

    public static String NOUN="Noun";

    public static String VERB="Verb";

    public static String ADJECTIVE="Adjective";

    public static String PRONOUN="Pronoun";
}
