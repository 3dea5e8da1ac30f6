/*
 * Wraps the first word-of-day item in an UpdatesDataResult; a null list gives a result built with
 * null.
 */
package com.norleto.dictionary.data.mapper;

import com.norleto.dictionary.datamodel.DictionaryWordofthedayData;
import com.norleto.dictionary.datamodel.UpdatesDataResult;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class WordOfDayMapper {

    public UpdatesDataResult mapToDomain(List<? extends DictionaryWordofthedayData> wordOfDayItems) {
        // CollectionsKt.first throws NoSuchElementException on an empty list.
        return new UpdatesDataResult(wordOfDayItems != null ? CollectionsKt.first(wordOfDayItems) : null);
    }
}
