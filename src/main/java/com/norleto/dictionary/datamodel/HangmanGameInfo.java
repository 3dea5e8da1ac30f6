package com.norleto.dictionary.datamodel;

import java.io.Serializable;

/**
 * One word-game round: the word to find and its hint.
 */
public class HangmanGameInfo implements Serializable {
    public String Word;
    public String Hint;
}
