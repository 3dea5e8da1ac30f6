/*
 * Holds one game's full definition as mapped from JSON keys by Gson's SerializedName annotations.
 * Its unlock rule is nested as an UnlockRequirement, and its playable content is carried as
 * GamePair or QuizQuestion lists.
 */
package com.norleto.dictionary.datamodel.games

import com.google.gson.annotations.SerializedName
import com.norleto.dictionary.datamodel.course.QuizQuestion

/**
 * Every field is nullable, so a missing key gives null. The data field stays untyped and accepts
 * any JSON value.
 */
data class GameData(
    @SerializedName("id")
    val id: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("instructions")
    val instructions: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("category")
    val category: String?,
    @SerializedName("difficulty")
    val difficulty: String?,
    @SerializedName("unlockRequirement")
    val unlockRequirement: UnlockRequirement?,
    @SerializedName("pairs")
    val pairs: List<GamePair>? = null,
    @SerializedName("questions")
    val questions: List<QuizQuestion>? = null,
    @SerializedName("timeLimit")
    val timeLimit: Int?,
    @SerializedName("maxAttempts")
    val maxAttempts: Int?,
    @SerializedName("data")
    val data: Any?
)
