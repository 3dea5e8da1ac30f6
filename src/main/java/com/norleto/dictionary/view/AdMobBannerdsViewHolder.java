package com.norleto.dictionary.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for a banner ad (layout native_ads_container_sandy); the adapter finds the ad frame
 * in itemView itself.
 */
public class AdMobBannerdsViewHolder extends RecyclerView.ViewHolder {

    public AdMobBannerdsViewHolder(View view) {
        super(view);
    }
}
