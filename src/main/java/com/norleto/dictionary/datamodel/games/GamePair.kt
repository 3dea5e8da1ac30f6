/*
 * Pairs one English term with its Hindi counterpart; either may be null.
 */
package com.norleto.dictionary.datamodel.games

import com.google.gson.annotations.SerializedName

data class GamePair(
    @SerializedName("english")
    val english: String?,
    @SerializedName("hindi")
    val hindi: String?
)
