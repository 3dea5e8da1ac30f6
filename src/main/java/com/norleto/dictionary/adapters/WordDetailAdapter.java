/*
 * Shows a list of words in one of two modes. In synonym mode each word has a coloured initial
 * circle and opens a search when tapped. In definition mode the lines are plain, the circle is
 * hidden and taps are ignored. isFromSynonymFragment picks the mode for the whole adapter at
 * construction, and both binding and clicks check it. Circle colours come from a resource int
 * array and cycle by row position.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;
import NorleTo.Hindi.Android.Common.HindiCommon;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.activity.SearchResultActivity;
import com.norleto.dictionary.fragments.DictionarySearchFragment;

import java.util.ArrayList;
import java.util.List;

public class WordDetailAdapter extends RecyclerView.Adapter<WordDetailAdapter.ViewHolder> {


    private LayoutInflater mInflater;
    private Context _context;
    private ArrayList<String> words;
    boolean isFromSynonymFragment;
    private final int[] PHOTO_TEXT_BACKGROUND_COLORS;

    public WordDetailAdapter(Context context, int textViewResourceId, List<String> objects, boolean isFromSynonymFragment) {
        mInflater = LayoutInflater.from(context);
        _context = context;
        this.isFromSynonymFragment=isFromSynonymFragment;
        // Copies the given items into the adapter's own list; a null or empty input leaves the
        // list empty rather than failing.
        words = new ArrayList<String>();
        if (objects != null && objects.size() > 0)
            words.addAll(objects);

        PHOTO_TEXT_BACKGROUND_COLORS = _context.getResources().getIntArray(R.array.contacts_text_background_colors);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        if(this.isFromSynonymFragment == false) {
            holder.roundWord.setVisibility(View.GONE);
            holder.definition_tv.setText(HindiCommon.ShiftLeftSmallE(words.get(position)));

        }else{
            holder.word.setText(HindiCommon.ShiftLeftSmallE(words.get(position)));
            // The circle shows the first character upper-cased, taken from the raw word rather
            // than the shifted text; substring(0,1) throws on an empty word.
            holder.roundWord.setText(words.get(position).substring(0,1).toUpperCase());
        }

        final int backgroundColorPosition = position;
        int backgroundColor= PHOTO_TEXT_BACKGROUND_COLORS[0];
        // Both branches amount to position modulo the array length: with 5 colours, position 3
        // picks index 3 and position 7 picks 7 % 5 = 2.
        if(PHOTO_TEXT_BACKGROUND_COLORS.length<backgroundColorPosition+1)
            backgroundColor= PHOTO_TEXT_BACKGROUND_COLORS[(backgroundColorPosition % PHOTO_TEXT_BACKGROUND_COLORS.length)];
        else
            backgroundColor= PHOTO_TEXT_BACKGROUND_COLORS[(position)];
        // Runs in both modes, so the circle hidden in definition mode is still recoloured.
        setInnerColorOFCircle( holder.roundWord,backgroundColor);
        holder.getContainerListItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Definition rows receive taps but do nothing with them.
                if(isFromSynonymFragment==false) return;
                Intent intent = new Intent(_context, SearchResultActivity.class);
                // Passes the raw word under SEARCH_WORD_KEY, not the ShiftLeftSmallE form shown on
                // screen.
                intent.putExtra(DictionarySearchFragment.SEARCH_WORD_KEY, words.get(position));
                _context.startActivity(intent);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
        View v = LayoutInflater.from(_context)
                .inflate(R.layout.simple_list_item, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container_list_item;
        TextView word;
        TextView definition_tv;
        TextView roundWord;

        public ViewHolder(View v) {
            super(v);
            container_list_item = (RelativeLayout)v.findViewById(R.id.container_list_item);
            word = (TextView) v.findViewById(R.id.list_tv);
            definition_tv = (TextView) v.findViewById(R.id.definition_tv);
            roundWord = (TextView) v.findViewById(R.id.round_first_alpha_wod);

        }

        public RelativeLayout getContainerListItem() {
            return container_list_item;
        }


    }


    /**
     * mutate() keeps the colour change on this view's own drawable; the background must be a
     * GradientDrawable or the cast throws.
     */
    public void setInnerColorOFCircle(View view,int color){
        GradientDrawable bgShape = (GradientDrawable) view.getBackground().mutate();
        bgShape.setColor(color);
    }
}
