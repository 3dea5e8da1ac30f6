/*
 * Immutable value for one quiz question, with options defaulting to empty and three nullable
 * fields defaulting to null.
 */
package com.norleto.dictionary.activity

data class QuizQuestion(
    val id: Int,
    val originalId: String? = null,
    val type: String,
    val question: String,
    val options: List<String> = emptyList(),
    val correctAnswer: String,
    val audioUrl: String? = null,
    val hindi: String? = null
)
