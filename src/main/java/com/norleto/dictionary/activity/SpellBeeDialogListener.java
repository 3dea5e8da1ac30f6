/*
 * Answers taps on a SpellBeeGameActivity alert dialog button. Selector 0 sends the user to buying
 * premium, and any other value sends them to watching an ad.
 */
package com.norleto.dictionary.activity;

import android.content.DialogInterface;

public final class SpellBeeDialogListener implements DialogInterface.OnClickListener {
   public final int selector;
   public final SpellBeeGameActivity activity;

   public SpellBeeDialogListener(SpellBeeGameActivity spellBeeGameActivity, int selector) {
      this.selector = selector;
      this.activity = spellBeeGameActivity;
   }

   @Override // android.content.DialogInterface.OnClickListener
   public final void onClick(DialogInterface dialogInterface, int i) {
      switch (this.selector) {
         case 0:
            SpellBeeGameActivity.onBuyPremiumClick(this.activity, dialogInterface, i);
            return;
         default:
            SpellBeeGameActivity.onWatchAdClick(this.activity, dialogInterface, i);
            return;
      }
   }
}
