/*
 * Wraps an array of word-of-the-day entries; a null argument leaves dictDataList null, and a
 * non-null array is stored without copying.
 */
package com.norleto.dictionary.datamodel;

public class Wordofthedayresultdata {

    public DictionaryWordofthedayData dictDataList[] = null;

    public Wordofthedayresultdata(DictionaryWordofthedayData bookmarkdata[]) {
        if (bookmarkdata != null) {
            dictDataList = bookmarkdata;
        }
    }
}
