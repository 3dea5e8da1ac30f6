/*
 * Loads vocabulary quizzes from VocabQuizService and wraps each outcome in DataState, so callers
 * branch on Success or Error instead of catching exceptions.
 */
package com.norleto.dictionary.data.repository

import com.norleto.dictionary.data.network.VocabQuizService
import com.norleto.dictionary.datamodel.QuizItem
import com.norleto.dictionary.datamodel.kotlin_models.QuizItemDetailsResult
import com.norleto.dictionary.domain.DataState
import com.norleto.dictionary.domain.repository.VocabQuizRepository

class VocabQuizRepositoryImpl(
    private val vocabQuizService: VocabQuizService
): VocabQuizRepository {
    override suspend fun getQuiz(
        language: String
    ): DataState<List<QuizItemDetailsResult>> {
       // Any exception from the service call, or from reading response.data.result, is caught and
       // returned as DataState.Error.
       return try {
           val response = vocabQuizService.getQuiz(language)
            DataState.Success(response.data.result)
        }catch (e: Exception){
            DataState.Error(e)
        }
    }

    /**
     * Follows the same pattern as getQuiz, but takes no language argument.
     */
    override suspend fun getQuizList(): DataState<List<QuizItem>> {
        return try {
            val response = vocabQuizService.getQuizList()
            DataState.Success(response.data.result)
        }catch (e: Exception){
            DataState.Error(e)
        }
    }
}
