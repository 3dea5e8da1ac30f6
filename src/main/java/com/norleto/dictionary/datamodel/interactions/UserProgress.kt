/*
 * Gson-mapped snapshot of a user's learning progress, where the module, lesson and score lists are
 * read through the custom deserializers named in the JsonAdapter annotations rather than Gson's
 * default list handling.
 */
package com.norleto.dictionary.datamodel.interactions

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.norleto.dictionary.api.CompletedModulesDeserializer
import com.norleto.dictionary.api.GameScoresDeserializer
import com.norleto.dictionary.api.QuizScoresDeserializer

/**
 * The three string lists share one deserializer, while quiz and game scores each use their own;
 * every field stays nullable, so an absent key gives null.
 */
data class UserProgress(
    @SerializedName("userId") val userId: String?,
    @SerializedName("completedModules") @JsonAdapter(CompletedModulesDeserializer::class) val completedModules: List<String>?,
    @SerializedName("completedLessons") @JsonAdapter(CompletedModulesDeserializer::class) val completedLessons: List<String>?,
    @SerializedName("unlockedModules") @JsonAdapter(CompletedModulesDeserializer::class) val unlockedModules: List<String>?,
    @SerializedName("quizScores") @JsonAdapter(QuizScoresDeserializer::class) val quizScores: List<QuizScore>?,
    @SerializedName("gameScores") @JsonAdapter(GameScoresDeserializer::class) val gameScores: List<GameScore>?,
    @SerializedName("totalProgress") val totalProgress: Int?
)
