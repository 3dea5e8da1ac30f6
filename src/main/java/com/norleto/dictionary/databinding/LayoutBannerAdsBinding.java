/*
 * Finds and holds the banner-ad layout's views. bind looks up the AdView and an inner LinearLayout
 * under the given root and treats the root itself as bottomAdsLayout. If either lookup fails, it
 * throws an exception naming the id that was missing.
 */
package com.norleto.dictionary.databinding;

import NorleTo.Dictionary.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

public final class LayoutBannerAdsBinding {
  private final LinearLayout rootView;

  public final AdView ad;

  public final LinearLayout adsLayoutActivity;

  public final LinearLayout bottomAdsLayout;

  private LayoutBannerAdsBinding(LinearLayout rootView, AdView ad,
      LinearLayout adsLayoutActivity, LinearLayout bottomAdsLayout) {
    this.rootView = rootView;
    this.ad = ad;
    this.adsLayoutActivity = adsLayoutActivity;
    this.bottomAdsLayout = bottomAdsLayout;
  }

  public static LayoutBannerAdsBinding bind(View rootView) {
    int id;
    // id always holds the last id looked up, so breaking out of this block reports the view that
    // was not found.
    missingId: {
      id = R.id.ad;
      AdView ad = ViewBindings.findChildViewById(rootView, id);
      if (ad == null) {
        break missingId;
      }

      id = R.id.adsLayoutActivity;
      LinearLayout adsLayoutActivity = ViewBindings.findChildViewById(rootView, id);
      if (adsLayoutActivity == null) {
        break missingId;
      }

      // The root serves as bottomAdsLayout, so a root that is not a LinearLayout fails this cast
      // with a ClassCastException.
      LinearLayout bottomAdsLayout = (LinearLayout) rootView;

      return new LayoutBannerAdsBinding((LinearLayout) rootView, ad, adsLayoutActivity,
          bottomAdsLayout);
    }
    // The resource name of the missing id, not its number, is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
