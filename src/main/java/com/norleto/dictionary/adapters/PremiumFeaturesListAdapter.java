/*
 * Displays premium feature titles as a list, one text row per string in the supplied list.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class PremiumFeaturesListAdapter extends RecyclerView.Adapter<PremiumFeaturesListAdapter.FeatureViewHolder> {
    ArrayList<String> featuresList;

    public PremiumFeaturesListAdapter(ArrayList<String> featuresList) {
        // The list is kept by reference, so later changes to it appear once the adapter is
        // notified.
        this.featuresList = featuresList;
    }



    public static class FeatureViewHolder extends RecyclerView.ViewHolder {

        protected TextView premiumFeatureTitle;

        public FeatureViewHolder(View v) {
            super(v);
            premiumFeatureTitle = (TextView) v.findViewById(R.id.premiumFeatureTitle);
        }
    }


    @Override
    public int getItemCount() {
        return featuresList.size();
    }

    @Override
    public void onBindViewHolder(FeatureViewHolder viewHolder, int position) {

        viewHolder.premiumFeatureTitle.setText(featuresList.get(position));
    }

    @Override
    public FeatureViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates premium_feature_list_item without attaching it to the parent; RecyclerView
        // attaches the row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.premium_feature_list_item, viewGroup, false);
        return new FeatureViewHolder(itemView);
    }


}
