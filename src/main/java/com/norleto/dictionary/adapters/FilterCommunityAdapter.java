/*
 * Shows community filters as radio-button rows and reports taps to a listener the caller supplies.
 * Each row takes its text and checked state from the CommunityFilter at its position when bound. A
 * tap is forwarded with the row's adapter position and a fixed type of 1. The adapter never
 * changes the checked flags itself, so the listener must update the list and notify the adapter
 * before a new selection appears.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.presenter.CommunityFilter;

import java.util.List;

public class FilterCommunityAdapter extends RecyclerView.Adapter<FilterCommunityAdapter.CustomViewHolder> {
    /**
     * The constructor keeps the caller's list by reference, so changes the caller makes appear
     * after the adapter is notified.
     */
    private List<CommunityFilter> communityList;
    private Context context;

    private OnItemCommunityClickListener onItemCommunityClickListener;

    public FilterCommunityAdapter(List<CommunityFilter> communityList, Context c, OnItemCommunityClickListener onItemCommunityClickListener) {
        this.communityList = communityList;
        this.context = c;
        this.onItemCommunityClickListener = onItemCommunityClickListener;
    }

    @Override
    public int getItemCount() {
        return communityList.size();
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {

        customViewHolder.rb.setText(communityList.get(i).getCommunityFilterName());
        customViewHolder.rb.setChecked(communityList.get(i).isChecked());
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v  = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filter_quest_row_layout, viewGroup, false);

        return new CustomViewHolder(v);
    }


    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected RadioButton rb;
        public CustomViewHolder(View view) {
            super(view);
            rb = (RadioButton)view.findViewById(R.id.rb);

            rb.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rb :
                    // getAdapterPosition returns NO_POSITION (-1) while the row is pending removal
                    // or relayout, and that value is passed on unchanged.
                    onItemCommunityClickListener.onItemCommunityClickListener(getAdapterPosition(), 1);
                    break;
            }
        }
    }

    public interface OnItemCommunityClickListener {
        void onItemCommunityClickListener(int position, int type);
    }
}
