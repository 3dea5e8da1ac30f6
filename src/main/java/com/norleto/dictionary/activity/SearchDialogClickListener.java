/*
 * Handles clicks on buttons inside a SearchResultActivity dialog. The selector chooses cancel,
 * contribute or ask-community, and the activity and the dialog go to that handler, so it can
 * dismiss the dialog or act on the screen.
 */
package com.norleto.dictionary.activity;

import android.app.Dialog;
import android.view.View;

public final class SearchDialogClickListener implements View.OnClickListener {
   public final int selector;
   public final SearchResultActivity activity;
   /**
    * The dialog whose button was clicked. It is kept so the handler has it in hand rather than
    * finding it again.
    */
   public final Dialog dialog;

   public SearchDialogClickListener(SearchResultActivity searchResultActivity, Dialog dialog, int selector) {
      this.selector = selector;
      this.activity = searchResultActivity;
      this.dialog = dialog;
   }

   @Override // android.view.View.OnClickListener
   public final void onClick(View view) {
      switch (this.selector) {
         case 0:
            SearchResultActivity.onFeedbackCancelClicked(this.activity, this.dialog, view);
            return;
         case 1:
            SearchResultActivity.onContributeClicked(this.activity, this.dialog, view);
            return;
         // Selector 2, or any value other than 0 and 1, reaches the ask-community handler.
         default:
            SearchResultActivity.onAskCommunityClicked(this.activity, this.dialog, view);
            return;
      }
   }
}
