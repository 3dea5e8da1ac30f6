/*
 * Names the module and the minimum score that unlock a game; both may be null.
 */
package com.norleto.dictionary.datamodel.games

import com.google.gson.annotations.SerializedName

data class UnlockRequirement(
    @SerializedName("moduleId")
    val moduleId: String?,
    @SerializedName("minScore")
    val minScore: Int?
)
