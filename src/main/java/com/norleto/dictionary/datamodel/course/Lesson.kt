/*
 * Holds one lesson as parsed by Gson from JSON whose key names vary, with a nullable property for
 * each alternative key. Computed getters return the first non-null alternative, so callers read
 * one value per concept whichever key the payload used.
 */
package com.norleto.dictionary.datamodel.course

import com.google.gson.annotations.SerializedName

data class Lesson(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("word") val word: String?,
    @SerializedName("english") val english: String?,
    @SerializedName("englishWord") val englishWord: String?,
    @SerializedName("eng_word") val eng_word: String?,
    @SerializedName("eword") val eword: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("audioUrl") val audioUrl: String?,
    @SerializedName("audio_url") val audio_url: String?,
    @SerializedName("translation") val translation: String?,
    @SerializedName("hindi") val hindi: String?,
    @SerializedName("hindiTranslation") val hindiTranslation: String?,
    @SerializedName("hindi_word") val hindi_word: String?,
    @SerializedName("isCompleted") val isCompleted: Boolean?,
    @SerializedName("is_completed") val is_completed: Boolean?
) {
    val audioUrlValue: String?
        get() = audioUrl ?: audio_url

    /**
     * Checks seven keys in order. For example, with title null and name "Intro", it returns
     * "Intro" even if word is also set. It is null only when all seven are null.
     */
    val displayTitle: String?
        get() = title ?: name ?: word ?: english ?: englishWord ?: eng_word ?: eword

    val displayContent: String?
        get() = content ?: text

    val displayTranslation: String?
        get() = translation ?: hindi ?: hindiTranslation ?: hindi_word
}
