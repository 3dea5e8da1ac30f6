/*
 * Sends task completions from several screens to each screen's static handler, picked by the
 * selector fixed at construction. The stored activity is cast to the type its branch expects, so
 * the selector and activity must be chosen together. The task is raw, so each handler gets it
 * unchecked and must read its result type itself.
 */
package com.norleto.dictionary.activity;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationBarView;

public final class RemoteConfigFetchListener implements OnCompleteListener, NavigationBarView.OnItemSelectedListener {
   public final int selector;
   /**
    * Typed as AppCompatActivity so one field can hold any of the screens. A wrong
    * selector-activity pair fails with ClassCastException only on completion.
    */
   public final AppCompatActivity activity;

   public RemoteConfigFetchListener(AppCompatActivity appCompatActivity, int selector) {
      this.selector = selector;
      this.activity = appCompatActivity;
   }

   @Override // com.google.android.gms.tasks.OnCompleteListener
   public void onComplete(Task task) {
      // No case handles selector 1, so 1, 6 and any other value outside 0 and 2 to 5 reach the
      // default branch.
      switch (this.selector) {
         case 0:
            CommonBaseActivity.onRemoteConfigFetchComplete((CommonBaseActivity) this.activity, task);
            return;
         case 2:
            NewsActivity.onRemoteConfigFetched((NewsActivity) this.activity, task);
            return;
         case 3:
            NewsArticleDetailsActivity.onRemoteConfigFetched((NewsArticleDetailsActivity) this.activity, task);
            return;
         case 4:
            NewsDetailsScrollActivity.onRemoteConfigFetched((NewsDetailsScrollActivity) this.activity, task);
            return;
         case 5:
            PremiumActivity.onPriceFetched((PremiumActivity) this.activity, task);
            return;
         default:
            PrevoiusDayWordPagerActivity.runRemoteConfigCallback((PrevoiusDayWordPagerActivity) this.activity, task);
            return;
      }
   }

   // No screen sets this as a navigation bar listener, so no selector handles an item.
   @Override // com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener
   public boolean onNavigationItemSelected(MenuItem item) {
      return false;
   }
}
