/*
 * Holds typed references to the child views of a result layout whose root is a LinearLayout: two
 * buttons, a status image, two relative layouts and a result text. The static bind method looks
 * each child up by id in a fixed order and builds the object only when every lookup succeeds.
 * Otherwise it throws, naming the first id that was not found.
 */
package com.norleto.dictionary.databinding;

import NorleTo.Dictionary.R;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

public final class SpellbeeResultLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNextResltLay;

  @NonNull
  public final Button btnTryAgainResltLay;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final RelativeLayout layoutResult;

  @NonNull
  public final TextView tvResult;

  private SpellbeeResultLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnNextResltLay,
      @NonNull Button btnTryAgainResltLay, @NonNull ImageView ivStatus,
      @NonNull RelativeLayout layoutContent, @NonNull RelativeLayout layoutResult,
      @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.btnNextResltLay = btnNextResltLay;
    this.btnTryAgainResltLay = btnTryAgainResltLay;
    this.ivStatus = ivStatus;
    this.layoutContent = layoutContent;
    this.layoutResult = layoutResult;
    this.tvResult = tvResult;
  }

  @NonNull
  public static SpellbeeResultLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed; the message below needs it.
    int id;
    // Each failed lookup breaks out of this block. Reaching the return inside it means all six
    // views were found; falling out of it always ends in the exception.
    missingId: {
      id = R.id.btn_next_reslt_lay;
      Button btnNextResltLay = ViewBindings.findChildViewById(rootView, id);
      if (btnNextResltLay == null) {
        break missingId;
      }

      id = R.id.btn_try_again_reslt_lay;
      Button btnTryAgainResltLay = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgainResltLay == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.layout_content;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_result;
      RelativeLayout layoutResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutResult == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a LinearLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new SpellbeeResultLayoutBinding((LinearLayout) rootView, btnNextResltLay,
          btnTryAgainResltLay, ivStatus, layoutContent, layoutResult, tvResult);
    }
    // getResourceName turns the numeric id back into its package:type/name form, so the message
    // names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
