/*
 * Kotlin Function1 that sends a GameSummary to one of six static handlers on ModuleGamesActivity
 * or its two fetch helper classes, picked by the action code fixed at construction. The argument
 * is cast to GameSummary, so any other type throws ClassCastException, and the handler's result is
 * returned unchanged.
 */
package com.norleto.dictionary.activity;

import com.norleto.dictionary.datamodel.games.GameSummary;

import kotlin.jvm.functions.Function1;

public final class GamesSummaryFunction implements Function1 {
    // Selects which game handler runs
    public final int action;
    public final ModuleGamesActivity activity;

    public GamesSummaryFunction(ModuleGamesActivity moduleGamesActivity, int action) {
        this.action = action;
        this.activity = moduleGamesActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Codes 0 and 1 call ModuleGamesActivity directly, 2 and 3 the fetchGamesFromApi helper,
        // and 4 and every other value the general-endpoint helper; in each pair the first shows
        // the adapter and the second launches the game.
        switch (this.action) {
            case 0:
                return ModuleGamesActivity.showGameAdapter(this.activity, (GameSummary) obj);
            case 1:
                return ModuleGamesActivity.launchGame(this.activity, (GameSummary) obj);
            case 2:
                return ModuleGamesActivity$fetchGamesFromApi$1.showGameAdapter(this.activity, (GameSummary) obj);
            case 3:
                return ModuleGamesActivity$fetchGamesFromApi$1.launchSelectedGame(this.activity, (GameSummary) obj);
            case 4:
                return ModuleGamesActivity$fetchGamesFromGeneralEndpoint$1.showGameAdapter(this.activity, (GameSummary) obj);
            default:
                return ModuleGamesActivity$fetchGamesFromGeneralEndpoint$1.launchSelectedGame(this.activity, (GameSummary) obj);
        }
    }
}
