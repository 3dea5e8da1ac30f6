/*
 * Retrofit endpoints for quizzes: a quiz list whose query values are fixed in the path, and one
 * quiz by id sent as gqid; both take a coroutine Continuation.
 */
package com.norleto.dictionary.data.network;

import com.norleto.dictionary.datamodel.VocabQuizResponse;
import com.norleto.dictionary.datamodel.kotlin_models.QuizItemDetailsResponse;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VocabQuizService {
    @GET("v1/quiz/list/?gl_id=13&lang_id=1")
    Object getQuizList(Continuation<? super VocabQuizResponse> continuation);

    @GET("v1/quiz")
    Object getQuiz(@Query("gqid") String id, Continuation<? super QuizItemDetailsResponse> continuation);
}
