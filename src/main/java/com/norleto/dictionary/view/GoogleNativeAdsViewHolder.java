package com.norleto.dictionary.view;

import NorleTo.Dictionary.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for a native ad (layout google_native_ads); adview is the frame the ad is put in.
 */
public class GoogleNativeAdsViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout adview;

    public GoogleNativeAdsViewHolder(View view) {
        super(view);
        adview = (FrameLayout) view.findViewById(R.id.adview);
    }
}
