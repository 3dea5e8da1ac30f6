package com.norleto.dictionary.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import NorleTo.Dictionary.R;

import com.norleto.dictionary.UIData.StringIdRowItem;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.fragments.DictionarySearchFragment;

import java.util.List;

/**
 * The meaning rows of one grammar section. MeaningListAdapter asks for a row by its index within
 * the section through onCreateViewHolder, so a row is filled as soon as it is made. Tapping a row
 * hands its text to the listener.
 */
public class StringIdListAdapter extends RecyclerView.Adapter<StringIdListAdapter.ViewHolder> {
    private final Context _context;
    private final int layoutId;
    private final List<StringIdRowItem> items;
    private final DictionarySearchFragment.OnWordSelectedFromSearchSuccess listener;
    private final boolean isfromFlashCard;

    public StringIdListAdapter(Activity actContext, Context context, int layoutId, List<StringIdRowItem> items, DictionarySearchFragment.OnWordSelectedFromSearchSuccess listener, boolean isfromFlashCard) {
        this._context = context;
        this.layoutId = layoutId;
        this.items = items;
        this.listener = listener;
        this.isfromFlashCard = isfromFlashCard;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(view);
        bind(holder, position);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bind(holder, position);
    }

    private void bind(ViewHolder holder, int position) {
        final String text = items.get(position).getText();
        holder.text.setText(text);
        DictCommon.setHindiFont(_context, holder.text);
        // Flash cards show the meanings only; tapping does nothing there.
        if (!isfromFlashCard && listener != null) {
            holder.itemView.setOnClickListener(v -> listener.onListWordClick(text));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        public ViewHolder(View v) {
            super(v);
            text = (TextView) v.findViewById(R.id.stringid_text);
        }
    }
}
