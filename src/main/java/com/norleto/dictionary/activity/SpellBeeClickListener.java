/*
 * Sends taps on the spell bee game's controls to the matching SpellBeeGameActivity handler. The
 * selector fixed at construction picks one of seven handlers, and each gets the activity and the
 * tapped view.
 */
package com.norleto.dictionary.activity;

import android.view.View;

public final class SpellBeeClickListener implements View.OnClickListener {
   public final int selector;
   public final SpellBeeGameActivity activity;

   public SpellBeeClickListener(SpellBeeGameActivity spellBeeGameActivity, int selector) {
      this.selector = selector;
      this.activity = spellBeeGameActivity;
   }

   @Override // android.view.View.OnClickListener
   public final void onClick(View view) {
      switch (this.selector) {
         case 0:
            SpellBeeGameActivity.onResultLayoutClick(this.activity, view);
            return;
         case 1:
            SpellBeeGameActivity.onCheckWordClick(this.activity, view);
            return;
         case 2:
            SpellBeeGameActivity.onNewGameButtonClick(this.activity, view);
            return;
         case 3:
            SpellBeeGameActivity.onHintClick(this.activity, view);
            return;
         case 4:
            SpellBeeGameActivity.onNextResultClick(this.activity, view);
            return;
         case 5:
            SpellBeeGameActivity.onTryAgainClick(this.activity, view);
            return;
         // Selector 6, or any value outside 0 to 5, reaches the toolbar back handler.
         default:
            SpellBeeGameActivity.onToolbarBackClick(this.activity, view);
            return;
      }
   }
}
