/*
 * One chat line in English and Hindi, with its sender side and an optional speaker name.
 */
package com.norleto.dictionary.adapters

data class ChatMessage(
    val english: String,
    val hindi: String,
    val isUser: Boolean,
    val speakerName: String? = null 
)
