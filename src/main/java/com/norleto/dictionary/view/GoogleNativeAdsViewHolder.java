package com.norleto.dictionary.view;

import NorleTo.Dictionary.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that holds a Google native ad (layout google_native_ads): adview is the container the
 * ad is loaded into.
 */
public class GoogleNativeAdsViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout adview;

    public GoogleNativeAdsViewHolder(View itemView) {
        super(itemView);
        adview = itemView.findViewById(R.id.adview);
    }
}
