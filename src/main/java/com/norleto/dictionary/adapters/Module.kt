/*
 * Holds one module's display text, lock and completion state, and optional progress percentage.
 */
package com.norleto.dictionary.adapters

data class Module(
    val name: String,
    val requirement: String,
    val isUnlocked: Boolean,
    val moduleId: String,
    val isCompleted: Boolean,
    val progressPercent: Int?
)
