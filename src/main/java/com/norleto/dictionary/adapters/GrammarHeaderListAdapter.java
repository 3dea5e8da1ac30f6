package com.norleto.dictionary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import NorleTo.Dictionary.R;

/**
 * The header rows of the meaning list, one per grammar section. MeaningListAdapter asks for the
 * header of section i through onCreateViewHolder(parent, i), so a header is filled as soon as it is
 * made. The first header also names the searched word and its first meaning.
 */
public class GrammarHeaderListAdapter extends RecyclerView.Adapter<GrammarHeaderListAdapter.ViewHolder> {
    private final Context _context;
    private final int layoutId;
    private final String searchWord;
    private final List<String> grammarList;
    private final String hindiWord;

    public GrammarHeaderListAdapter(Context context, int layoutId, String searchWord, List<String> grammarList, String hindiWord) {
        this._context = context;
        this.layoutId = layoutId;
        this.searchWord = searchWord;
        this.grammarList = grammarList;
        this.hindiWord = hindiWord;
    }

    @Override
    public int getItemCount() {
        return grammarList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int sectionIndex) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(view);
        bind(holder, sectionIndex);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int sectionIndex) {
        bind(holder, sectionIndex);
    }

    private void bind(ViewHolder holder, int sectionIndex) {
        holder.grammar.setText(grammarList.get(sectionIndex));
        if (sectionIndex == 0) {
            holder.word.setVisibility(View.VISIBLE);
            holder.word.setText(hindiWord == null ? searchWord : searchWord + " : " + hindiWord);
        } else {
            holder.word.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView word;
        final TextView grammar;

        public ViewHolder(View v) {
            super(v);
            word = (TextView) v.findViewById(R.id.header_word);
            grammar = (TextView) v.findViewById(R.id.grammar_text);
        }
    }
}
