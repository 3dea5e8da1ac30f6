/*
 * Pairs an answer with its question id and correctness; QuizSubmitRequest carries a list of these.
 */
package com.norleto.dictionary.datamodel.interactions

import com.google.gson.annotations.SerializedName

data class QuizAnswer(
    @SerializedName("questionId")
    val questionId: String,
    
    @SerializedName("answer")
    val answer: String,
    
    @SerializedName("isCorrect")
    val isCorrect: Boolean
)
