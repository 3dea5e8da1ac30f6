/*
 * Sends view clicks from many screens to static handlers, picked by the selector given with the
 * target object. The target is not always an activity: selector 0 expects an AppUpdateManager, 2 a
 * BottomSheetDialog and 8 a Dialog. Each branch casts the target to its own type and passes the
 * clicked view along, so a target and its selector must be built in matching pairs.
 */
package com.norleto.dictionary.activity;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.appupdate.AppUpdateManager;

public final class NavigationClickListener implements View.OnClickListener {
   public final int selector;
   /**
    * Its runtime type must match the selector's branch. A wrong pair, such as selector 1 with a
    * Dialog, passes construction and throws ClassCastException only when the click arrives.
    */
   public final Object target;

   public NavigationClickListener(Object target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override // android.view.View.OnClickListener
   public final void onClick(View view) {
      switch (this.selector) {
         case 0:
            DictionaryMainActivity.onAppUpdateClick((AppUpdateManager) this.target, view);
            return;
         case 1:
            DictionaryMainActivity.onMainActivityViewClick((DictionaryMainActivity) this.target, view);
            return;
         case 2:
            DictionaryMainActivity.onBottomSheetClick((BottomSheetDialog) this.target, view);
            return;
         case 3:
            FirstFragment.onFragmentViewClick((FirstFragment) this.target, view);
            return;
         case 4:
            GameResultActivity.closeResultScreen((GameResultActivity) this.target, view);
            return;
         case 5:
            ModuleGamesActivity.navigateUp((ModuleGamesActivity) this.target, view);
            return;
         case 6:
            PaymentFlowActivity.onPaymentViewClick((PaymentFlowActivity) this.target, view);
            return;
         case 7:
            PremiumActivity.onBackClicked((PremiumActivity) this.target, view);
            return;
         case 8:
            PremiumActivity.dismissDialog((Dialog) this.target, view);
            return;
         case 9:
            PurposeActivity.onNavigationClick((PurposeActivity) this.target, view);
            return;
         case 10:
            ScenarioDetailActivity.handleBackClick((ScenarioDetailActivity) this.target, view);
            return;
         case 11:
            SearchWordQuizActivity.onFinishQuizClick((SearchWordQuizActivity) this.target, view);
            return;
         case 12:
            SecondFragment.onFragmentViewClick((SecondFragment) this.target, view);
            return;
         case 13:
            StorePreviewActivity.handleNavigationClick((StorePreviewActivity) this.target, view);
            return;
         // Every selector outside 0 to 13 reaches this branch. YoutubeVideoActivity passes 14,
         // which ends in finishFromToolbar.
         default:
            YoutubeVideoActivity.finishFromToolbar((YoutubeVideoActivity) this.target, view);
            return;
      }
   }
}
