/*
 * Reads the quizScores JSON field into a List<QuizScore> and accepts unexpected shapes. Each
 * element of an array goes through Gson's context on its own. Null, a number or any other type
 * yields an empty list, and every case except null writes a warning to the log.
 */
package com.norleto.dictionary.api

import android.util.Log
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.norleto.dictionary.datamodel.interactions.QuizScore
import java.lang.reflect.Type

/**
 * Custom Gson deserializer for fields that should be a List<QuizScore>
 * but might receive different types from the API.
 */
class QuizScoresDeserializer : JsonDeserializer<List<QuizScore>> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): List<QuizScore> {
        return when {
            json == null || json.isJsonNull -> emptyList()

            json.isJsonArray -> {
                // A failing element is logged and skipped, so the other elements are still kept:
                // four elements with one failure give three scores. When context is null, every
                // element becomes null and mapNotNull returns an empty list.
                json.asJsonArray.mapNotNull { element ->
                    try {
                        context?.deserialize<QuizScore>(element, QuizScore::class.java)
                    } catch (e: Exception) {
                        Log.w("QuizScoresDeserializer", "Failed to deserialize QuizScore element: ${e.message}")
                        null
                    }
                }
            }

            json.isJsonPrimitive && json.asJsonPrimitive.isNumber -> {
                Log.w("QuizScoresDeserializer",
                    "API returned NUMBER for quizScores instead of ARRAY. " +
                    "Value: ${json.asJsonPrimitive.asNumber}. Returning empty list.")
                emptyList()
            }

            else -> {
                Log.w("QuizScoresDeserializer",
                    "Unexpected type for quizScores: ${json::class.java.simpleName}. Returning empty list.")
                emptyList()
            }
        }
    }
}
