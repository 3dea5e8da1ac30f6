package com.norleto.dictionary.datamodel.course

import com.google.gson.annotations.SerializedName

/**
 * The user's progress in a course, keyed by module id; null when the key is absent.
 */
data class CourseProgressResponse(
    @SerializedName("courseId") val courseId: String?,
    @SerializedName("moduleProgress") val moduleProgress: Map<String, ModuleProgress>?
)
