package com.norleto.dictionary.datamodel.course

import com.google.gson.annotations.SerializedName

/**
 * One course in the list of courses.
 */
data class CourseOverviewResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?
)
