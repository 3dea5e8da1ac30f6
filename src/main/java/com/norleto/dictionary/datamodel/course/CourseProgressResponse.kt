package com.norleto.dictionary.datamodel.course

import com.google.gson.annotations.SerializedName

/**
 * The user's progress in a course, keyed by module id, with the course's module counts; each is
 * null when its key is absent.
 */
data class CourseProgressResponse(
    @SerializedName("courseId") val courseId: String?,
    @SerializedName("moduleProgress") val moduleProgress: Map<String, ModuleProgress>?,
    @SerializedName("totalModules") val totalModules: Int? = null,
    @SerializedName("completedModules") val completedModules: Int? = null
)
