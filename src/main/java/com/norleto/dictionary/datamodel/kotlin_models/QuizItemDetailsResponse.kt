/*
 * Envelope wrapping the quiz item data with code, error and status fields.
 */
package com.norleto.dictionary.datamodel.kotlin_models

data class QuizItemDetailsResponse(
    val code: Int,
    val data: QuizItemDetailsData,
    val error: Boolean,
    val error_code: String,
    val reason: String,
    val status: String
)
