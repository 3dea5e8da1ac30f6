/*
 * Turns the gameScores JSON field into a List<GameScore>, whatever shape the API sends. An array
 * is converted one element at a time through Gson's context. Null, a number or any other type
 * becomes an empty list, and every case except null logs a warning.
 */
package com.norleto.dictionary.api

import android.util.Log
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.norleto.dictionary.datamodel.interactions.GameScore
import java.lang.reflect.Type

/**
 * Custom Gson deserializer for fields that should be a List<GameScore>
 * but might receive different types from the API.
 */
class GameScoresDeserializer : JsonDeserializer<List<GameScore>> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): List<GameScore> {
        return when {
            json == null || json.isJsonNull -> emptyList()

            json.isJsonArray -> {
                // An element that throws is logged and dropped, so one bad entry does not lose the
                // others: if the second of three elements fails, two scores are returned. With a
                // null context, each element maps to null and the list ends up empty.
                json.asJsonArray.mapNotNull { element ->
                    try {
                        context?.deserialize<GameScore>(element, GameScore::class.java)
                    } catch (e: Exception) {
                        Log.w("GameScoresDeserializer", "Failed to deserialize GameScore element: ${e.message}")
                        null
                    }
                }
            }

            json.isJsonPrimitive && json.asJsonPrimitive.isNumber -> {
                Log.w("GameScoresDeserializer",
                    "API returned NUMBER for gameScores instead of ARRAY. " +
                    "Value: ${json.asJsonPrimitive.asNumber}. Returning empty list.")
                emptyList()
            }

            else -> {
                Log.w("GameScoresDeserializer",
                    "Unexpected type for gameScores: ${json::class.java.simpleName}. Returning empty list.")
                emptyList()
            }
        }
    }
}
