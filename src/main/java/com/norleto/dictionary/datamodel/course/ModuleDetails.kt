/*
 * Module payload for Gson: identity, text, its Lesson list and QuizInfo. Any JSON key that is
 * missing leaves that field null.
 */
package com.norleto.dictionary.datamodel.course

import com.google.gson.annotations.SerializedName

data class ModuleDetails(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("lessons") val lessons: List<Lesson>?,
    @SerializedName("quiz") val quiz: QuizInfo?
)
