/*
 * Forwards check-state changes on the search result feedback checkboxes to SearchResultActivity.
 * It passes along the checkbox captured at construction, the button that fired and the new state.
 */
package com.norleto.dictionary.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

public final class SearchCheckListener implements CompoundButton.OnCheckedChangeListener {
   public final int selector;
   /**
    * Captured at construction. It can differ from the compoundButton that fires, and both go to
    * the handler.
    */
   public final CheckBox checkBox;

   public SearchCheckListener(CheckBox checkBox, int selector) {
      this.selector = selector;
      this.checkBox = checkBox;
   }

   @Override // android.widget.CompoundButton.OnCheckedChangeListener
   public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
      switch (this.selector) {
         case 0:
            SearchResultActivity.onWrongMeaningCheckChanged(this.checkBox, compoundButton, isChecked);
            return;
         // Any selector other than 0, not just 1, reaches the word-not-found handler.
         default:
            SearchResultActivity.onWordNotFoundCheckChanged(this.checkBox, compoundButton, isChecked);
            return;
      }
   }
}
