package com.norleto.dictionary.UIData;

/**
 * One meaning row of a search result: the text shown and the id of the word pair it comes from.
 */
public class StringIdRowItem {
    private final String text;
    private final int id;

    public StringIdRowItem(String text, int id) {
        this.text = text;
        this.id = id;
    }

    public String getText() {
        return text;
    }
}
