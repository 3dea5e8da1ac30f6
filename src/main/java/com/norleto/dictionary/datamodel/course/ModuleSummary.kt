package com.norleto.dictionary.datamodel.course

import com.google.gson.annotations.SerializedName

/**
 * One module in the list of a course scenario.
 */
data class ModuleSummary(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("isCompleted") val isCompleted: Boolean?
)
