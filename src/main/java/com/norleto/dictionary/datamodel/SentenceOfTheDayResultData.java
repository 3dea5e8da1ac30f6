/*
 * Wraps an array of DictionarySentenceOfTheDayData that is handed in at construction. The array
 * field is public, so callers can read or replace it directly or through the getter and setter.
 */
package com.norleto.dictionary.datamodel;

public class SentenceOfTheDayResultData {
    public SentenceOfTheDayResultData(DictionarySentenceOfTheDayData[] DictionarySentenceOfTheDayData) {
        this.sentenceDataList = DictionarySentenceOfTheDayData;
    }

    public DictionarySentenceOfTheDayData[] sentenceDataList;

    public DictionarySentenceOfTheDayData[] getDictionarySentenceOfTheDayData ()
    {
        return sentenceDataList;
    }

    public void setDictionarySentenceOfTheDayData (DictionarySentenceOfTheDayData[] DictionarySentenceOfTheDayData)
    {
        this.sentenceDataList = DictionarySentenceOfTheDayData;
    }

    @Override
    public String toString()
    {
        // Concatenating the array uses Java's default array form, a type code and hash, rather
        // than the element contents.
        return "ClassPojo [DictionarySentenceOfTheDayData = "+ sentenceDataList +"]";
    }
}
