/*
 * Declares the vocabulary quiz data source as Kotlin suspend functions seen from Java, each
 * wrapping its result in DataState.
 */
package com.norleto.dictionary.domain.repository;

import com.norleto.dictionary.datamodel.QuizItem;
import com.norleto.dictionary.datamodel.kotlin_models.QuizItemDetailsResult;
import com.norleto.dictionary.domain.DataState;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface VocabQuizRepository {
    Object getQuizList(Continuation<? super DataState<? extends List<? extends QuizItem>>> cont);

    /**
     * The quizId selects one quiz, and its detail rows are delivered through the continuation
     * inside a DataState.
     */
    Object getQuiz(String quizId,
                   Continuation<? super DataState<? extends List<QuizItemDetailsResult>>> cont);
}
