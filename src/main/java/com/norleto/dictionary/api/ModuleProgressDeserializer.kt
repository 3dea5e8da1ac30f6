package com.norleto.dictionary.api

import android.util.Log
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.norleto.dictionary.datamodel.course.ModuleProgress
import java.lang.reflect.Type

/**
 * Custom Gson deserializer for fields that should be a Map<String, ModuleProgress>
 * but might receive different types from the API.
 *
 * Handles these cases:
 * 1. Expected: JSON object (map) → deserialize normally
 * 2. JSON array → try to extract ModuleProgress from each element
 * 3. null → return empty map
 */
class ModuleProgressDeserializer : JsonDeserializer<Map<String, ModuleProgress>> {
    /**
     * Never returns null; an entry that fails to parse is logged and skipped rather than failing
     * the whole field.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Map<String, ModuleProgress> {
        return when {
            // Case 1: null or missing
            json == null || json.isJsonNull -> emptyMap()

            // Case 2: Expected map - deserialize normally
            json.isJsonObject -> {
                val result = mutableMapOf<String, ModuleProgress>()
                // Keys are taken from the JSON object; an entry whose value deserializes to null,
                // such as JSON null, is left out.
                json.asJsonObject.entrySet().forEach { (key, value) ->
                    try {
                        val progress = context?.deserialize<ModuleProgress>(value, ModuleProgress::class.java)
                        if (progress != null) {
                            result[key] = progress
                        }
                    } catch (e: Exception) {
                        Log.w("ModuleProgressDeserializer", "Failed to deserialize ModuleProgress for key $key: ${e.message}")
                    }
                }
                result
            }

            // Case 3: API returned an array (try to parse as list and convert to map using moduleId)
            json.isJsonArray -> {
                val result = mutableMapOf<String, ModuleProgress>()
                // Array form is keyed by each element's moduleId instead of an object key.
                json.asJsonArray.forEach { element ->
                    try {
                        val progress = context?.deserialize<ModuleProgress>(element, ModuleProgress::class.java)
                        if (progress != null) {
                            // Elements without a moduleId are dropped; a repeated moduleId keeps
                            // the later element, so two entries for "m1" leave the second.
                            progress.moduleId?.let { moduleId ->
                                result[moduleId] = progress
                            }
                        }
                    } catch (e: Exception) {
                        Log.w("ModuleProgressDeserializer", "Failed to deserialize ModuleProgress from array: ${e.message}")
                    }
                }
                result
            }

            // Case 4: Any other unexpected type
            else -> {
                // Reached for primitives such as a number, string or boolean.
                Log.w("ModuleProgressDeserializer",
                    "Unexpected type for moduleProgress: ${json::class.java.simpleName}. Returning empty map.")
                emptyMap()
            }
        }
    }
}
