package com.norleto.dictionary.api

import android.util.Log
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Custom Gson deserializer for fields that should be a List<String>
 * but might receive different types from the API.
 *
 * Handles these cases:
 * 1. Expected: JSON array → deserialize normally
 * 2. Number (0) → return empty list
 * 3. null → return empty list
 * 4. Any other type → return empty list (safety fallback)
 */
class CompletedModulesDeserializer : JsonDeserializer<List<String>> {
    /**
     * Never returns null: null, numbers, objects and non-array primitives all give an empty list.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): List<String> {
        return when {
            // Case 1: null or missing
            json == null || json.isJsonNull -> emptyList()

            // Case 2: Expected array - keep only string elements
            json.isJsonArray -> {
                // Elements that are not JSON strings are dropped, so ["a", 1, null, "b"] yields
                // ["a", "b"].
                json.asJsonArray.mapNotNull { element ->
                    if (element.isJsonPrimitive && element.asJsonPrimitive.isString) {
                        element.asString
                    } else null
                }
            }

            // Case 3: API returned a number (defensive check for e.g. 0)
            json.isJsonPrimitive && json.asJsonPrimitive.isNumber -> {
                // Any number lands here, not only 0; its value is logged and discarded.
                Log.w("CompletedModulesDeserializer",
                    "API returned NUMBER for completedModules instead of ARRAY. " +
                    "Value: ${json.asJsonPrimitive.asNumber}. " +
                    "Returning empty list - will use quiz scores as fallback.")
                emptyList()
            }

            // Case 4: Any other unexpected type
            else -> {
                // Reached for JSON objects and for string or boolean primitives.
                Log.w("CompletedModulesDeserializer",
                    "Unexpected type for completedModules: ${json::class.java.simpleName}. " +
                    "Returning empty list.")
                emptyList()
            }
        }
    }
}
