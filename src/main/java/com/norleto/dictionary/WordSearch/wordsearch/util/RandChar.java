package com.norleto.dictionary.WordSearch.wordsearch.util;

import java.util.Random;

/**
 * Random filler letters for the word search grid: upper case A to Z, like the words placed in it.
 */
public class RandChar {
    private final Random random = new Random();

    public char nextChar() {
        return (char) ('A' + random.nextInt(26));
    }
}
