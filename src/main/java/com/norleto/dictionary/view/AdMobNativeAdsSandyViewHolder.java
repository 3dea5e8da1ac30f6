package com.norleto.dictionary.view;

import NorleTo.Dictionary.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for a native ad (layout native_ads_container_sandy); native_ad_container_parent is
 * the frame the ad is put in.
 */
public class AdMobNativeAdsSandyViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout native_ad_container_parent;

    public AdMobNativeAdsSandyViewHolder(View view) {
        super(view);
        native_ad_container_parent = (FrameLayout) view.findViewById(R.id.ad_container_sandy);
    }
}
