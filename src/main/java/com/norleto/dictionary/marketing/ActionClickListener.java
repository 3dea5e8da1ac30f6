/*
 * Routes a click on a dialog to one of four static handlers, chosen by the integer given at
 * construction. One listener class serves both the rating-prompt and the coupon dialogs.
 */
package com.norleto.dictionary.marketing;

import android.app.Dialog;
import android.view.View;

import com.norleto.dictionary.razorPay.RazorPayPayment;

// Click listener whose action on the dialog is selected by i.
public final class ActionClickListener implements View.OnClickListener {
  public final int i;

  public final Dialog obj;

  public ActionClickListener(Dialog obj, int i) {
    this.i = i;
    this.obj = obj;
  }

  @Override
  public final void onClick(View view) {
    switch (i) {
      case 0:
        AppRater.onCourseCloseClicked(obj, view);
        return;
      case 1:
        AppRater.onCourseCancelClicked(obj, view);
        return;
      case 2:
        RazorPayPayment.dismissAvailableCouponDialog(obj, view);
        return;
      // Any value other than 0, 1 or 2, negatives included, goes to dismissCouponDialog.
      default:
        RazorPayPayment.dismissCouponDialog(obj, view);
    }
  }
}
