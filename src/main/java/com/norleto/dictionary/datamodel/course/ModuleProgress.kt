/*
 * Gson-parsed progress for one module and its quiz. Completion may arrive as completed or
 * isCompleted, and nothing here merges the two, so callers must check both.
 */
package com.norleto.dictionary.datamodel.course

import com.google.gson.annotations.SerializedName

data class ModuleProgress(
    @SerializedName("moduleId") val moduleId: String?,
    @SerializedName("quizId") val quizId: String?,
    @SerializedName("quizScore") val quizScore: Int?,
    @SerializedName("quizPassed") val quizPassed: Boolean?,
    @SerializedName("completed") val completed: Boolean?,
    @SerializedName("isCompleted") val isCompleted: Boolean?,
    @SerializedName("progress") val progress: Int?
)
