package com.norleto.dictionary.databinding;

import android.view.View;

/**
 * View binding for the spell-bee toolbar layout included by activity_spell_bee_game. The layout
 * binds no views by ID, so only the root is held.
 */
public final class ToolbarSpellBeeGameBinding {
  private final View rootView;

  private ToolbarSpellBeeGameBinding(View rootView) {
    this.rootView = rootView;
  }

  public static ToolbarSpellBeeGameBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ToolbarSpellBeeGameBinding(rootView);
  }
}
