/*
 * One quiz question with four op_ strings, an integer correct_answer and an explanation; options
 * is a reassignable var.
 */
package com.norleto.dictionary.datamodel.kotlin_models

data class QuizItemDetailsResult(
    val correct_answer: Int,
    val explanation: String,
    val gqw_id: Int,
    val lang_id: Int,
    val op_1: String,
    val op_2: String,
    val op_3: String,
    val op_4: String,
    val question: String,
    var options: List<String>
)
