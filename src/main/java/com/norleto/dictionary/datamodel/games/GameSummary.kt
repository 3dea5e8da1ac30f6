/*
 * Describes one game as listed in a GamesSummaryResponse, with its display images, the player's
 * high score, its lock state, and the module and score needed to unlock it.
 */
package com.norleto.dictionary.datamodel.games

import com.google.gson.annotations.SerializedName

/**
 * Parameters with defaults can be left out by Kotlin callers. The rest, such as id, title and
 * highScore, must be passed, though any of them may be null.
 */
data class GameSummary(
    @SerializedName("id")
    val id: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("iconUrl")
    val iconUrl: String?,
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("highScore")
    val highScore: Int?,
    @SerializedName("requirement")
    val requirement: String? = null,
    @SerializedName("isUnlocked")
    val isUnlocked: Boolean? = false,
    @SerializedName("requiredModuleId")
    val requiredModuleId: String? = null,
    @SerializedName("requiredScore")
    val requiredScore: Int? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("timeLimit")
    val timeLimit: Int? = null,
    @SerializedName("attempts")
    val attempts: Int? = null,
    @SerializedName("tags")
    val tags: List<String>? = null
)
