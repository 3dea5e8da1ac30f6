/*
 * Wraps the list found under the games key; the list may be null.
 */
package com.norleto.dictionary.datamodel.games

import com.google.gson.annotations.SerializedName

data class GamesSummaryResponse(
    @SerializedName("games")
    val games: List<GameSummary>?
)
