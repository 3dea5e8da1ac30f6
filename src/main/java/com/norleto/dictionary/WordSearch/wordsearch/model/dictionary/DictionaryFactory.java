package com.norleto.dictionary.WordSearch.wordsearch.model.dictionary;

/**
 * Kinds of word list a word search can be built from; a HighScore's theme is one of these names.
 */
public class DictionaryFactory {

    public enum DictionaryType {
        MISC, RANDOM, CUSTOM, INSANE, NUMBERS
    }
}
