/*
 * Pairs a msg string with the list of quiz item results.
 */
package com.norleto.dictionary.datamodel.kotlin_models

data class QuizItemDetailsData(
    val msg: String,
    val result: List<QuizItemDetailsResult>
)
