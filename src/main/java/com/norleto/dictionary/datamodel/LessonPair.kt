package com.norleto.dictionary.datamodel

/**
 * One row of a lesson: two phrases side by side, each in English and Hindi.
 */
data class LessonPair(
    val leftEnglish: String,
    val leftHindi: String,
    val rightEnglish: String,
    val rightHindi: String
)
