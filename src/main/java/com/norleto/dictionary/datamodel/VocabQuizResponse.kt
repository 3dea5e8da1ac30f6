package com.norleto.dictionary.datamodel

/**
 * The list of vocabulary quizzes (v1/quiz/list); its quizzes are in data.result.
 */
data class VocabQuizResponse(
    val code: Int,
    val data: VocabQuizData,
    val error: Boolean,
    val error_code: String,
    val reason: String,
    val status: String
)

data class VocabQuizData(
    val msg: String,
    val result: List<QuizItem>
)
