/*
 * Pairs a public map of DictionaryWordofthedayData keyed by String with a public int word_left
 * count.
 */
package com.norleto.dictionary.datamodel;

import java.util.Map;

public class PreviousWordDataDownload {
    public Map<String, DictionaryWordofthedayData> word_data;
    public int word_left;
}
