/*
 * Exposes Kotlin suspend functions to Java, so each method takes a trailing Continuation and
 * returns Object.
 */
package com.norleto.dictionary.domain.repository;

import com.norleto.dictionary.datamodel.UpdatesDataResult;
import com.norleto.dictionary.domain.DataState;

import kotlin.coroutines.Continuation;

/**
 * Suspend-function contract for fetching word update data.
 */
public interface WordRepository {

    /**
     * Both methods take only a nativeLanguage and deliver a DataState wrapping UpdatesDataResult
     * through the continuation.
     */
    Object getTodayWord(String nativeLanguage,
                        Continuation<? super DataState<? extends UpdatesDataResult>> cont);

    Object getTrendingWords(String nativeLanguage,
                            Continuation<? super DataState<? extends UpdatesDataResult>> cont);
}
