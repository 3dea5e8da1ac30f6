package com.norleto.dictionary.datamodel

/**
 * One scenario of the spoken-English course: its title, the course it opens and its picture.
 */
data class Scenario(
    val title: String,
    val courseId: String? = null,
    val imageResId: Int? = null
)
