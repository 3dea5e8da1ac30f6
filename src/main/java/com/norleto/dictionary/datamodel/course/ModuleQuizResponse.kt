/*
 * Gson-parsed quiz for a module: its id and a nullable list of QuizQuestion entries.
 */
package com.norleto.dictionary.datamodel.course

import com.google.gson.annotations.SerializedName

data class ModuleQuizResponse(
    @SerializedName("moduleId") val moduleId: String?,
    @SerializedName("questions") val questions: List<QuizQuestion>?
)
