/*
 * Adapts a list of strings into RecyclerView rows, each showing the word with its first letter
 * capitalized beside a colored round badge holding the word's first character. A
 * SparseBooleanArray of positions tracks multi-selection. toggleSelection and clearSelections
 * change it and request rebinds, and onBindViewHolder reads it to mark the row activated and to
 * swap the badge for a selection image. When the fragment name is "SavedWordsFragment", the badge
 * shows only on the first bound row of each letter, as recorded in sectiomMap. removeData changes
 * the same list object the constructor received.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;
import NorleTo.Hindi.Android.Common.HindiCommon;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norleto.dictionary.common.DictCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerViewDemoAdapter extends RecyclerView.Adapter<RecyclerViewDemoAdapter.ListItemViewHolder> {

    private List<String> items;
    private SparseBooleanArray selectedItems;
    /**
     * Maps an uppercased first letter to the first position bound with that letter; entries are
     * only ever added, so the map reflects bind order.
     */
    private Map<Character, Integer> sectiomMap;
    private String fragmentName;
    /**
     * Read once from the resource array; onBindViewHolder picks a color per position from it.
     */
    private final int[] PHOTO_TEXT_BACKGROUND_COLORS;

    public RecyclerViewDemoAdapter(List<String> items, Context context, String fragmentName) {

        if (items == null) {
            throw new IllegalArgumentException("modelData must not be null");
        }

        this.items = items;
        selectedItems = new SparseBooleanArray();
        sectiomMap = new HashMap<>();
        this.fragmentName = fragmentName;
        PHOTO_TEXT_BACKGROUND_COLORS = context.getResources().getIntArray(R.array.contacts_text_background_colors);
    }

    public static final class ListItemViewHolder extends RecyclerView.ViewHolder {


        TextView word;
        TextView round_text;
        ImageView select_image;

        public ListItemViewHolder(View itemView) {
            super(itemView);

            word = (TextView) itemView.findViewById(R.id.list_tv);
            round_text = (TextView) itemView.findViewById(R.id.round_first_alpha_wod);
            select_image = (ImageView) itemView.findViewById(R.id.select_image);
        }
    }

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list_item, parent, false);
        return new ListItemViewHolder(view);
    }

    /**
     * Records the position for a letter the first time any row with that letter is bound, then
     * shows the badge only on that row. For example, binding "Apple" at 0 and then "Ant" at 1
     * stores A->0, so row 0 shows its badge and row 1 hides it.
     */
    private void addSectionRoundText(ListItemViewHolder holder, int position, StringBuilder item) {
        if (!sectiomMap.containsKey(Character.toUpperCase(item.charAt(0)))) {
            sectiomMap.put(Character.toUpperCase(item.charAt(0)), position);
        }

        // The stored Integer is unboxed for the comparison; the key was just inserted above, so
        // get never returns null here.
        if (sectiomMap.get(Character.toUpperCase(item.charAt(0))) == position) {
            holder.round_text.setVisibility(View.VISIBLE);
        } else
            holder.round_text.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onBindViewHolder(ListItemViewHolder holder, int position) {

        String item = items.get(position);

        // Sets the activated state so that a state-dependent row background can reflect the
        // selection.
        holder.itemView.setActivated(selectedItems.get(position, false));

        // Lowercases the whole word and then uppercases only the first character, e.g. "hELLO"
        // becomes "Hello"; the length check skips empty items.
        StringBuilder stringBuilder = new StringBuilder(item.toLowerCase());
        try {
            if (stringBuilder.length() > 0)
                stringBuilder.setCharAt(0, Character.toUpperCase(stringBuilder.charAt(0)));
        } catch (StringIndexOutOfBoundsException e) {
        }

        // fragmentName must not be null, because equals is called on it here and again below.
        if (this.fragmentName
                .equals("SavedWordsFragment")) {
            addSectionRoundText(holder, position, stringBuilder);
        }

        holder.word.setText(HindiCommon.ShiftLeftSmallE(stringBuilder.toString()));
        DictCommon.setHindiFont(holder.round_text.getContext(), holder.round_text);
        // Badge text comes from the original item, not the lowercased copy; for an empty item it
        // is not set, so a recycled holder keeps its old badge text.
        if (stringBuilder.length() > 0)
            holder.round_text.setText(item.substring(0, 1).toUpperCase());

        // Selection takes priority: a selected row shows the image and hides the badge. An
        // unselected row in other fragments always shows the badge, while in SavedWordsFragment
        // the visibility chosen by addSectionRoundText stays.
        if (!selectedItems.get(position, false)) {
            holder.select_image.setVisibility(View.INVISIBLE);
            if (!this.fragmentName.equals("SavedWordsFragment"))
                holder.round_text.setVisibility(View.VISIBLE);
        } else {
            holder.select_image.setVisibility(View.VISIBLE);
            holder.round_text.setVisibility(View.INVISIBLE);
        }

        int background;

        int firstColor = PHOTO_TEXT_BACKGROUND_COLORS[0];
        // Positions past the end wrap around, e.g. with 5 colors position 7 uses index 2; earlier
        // positions index directly.
        if (PHOTO_TEXT_BACKGROUND_COLORS.length < position + 1) {
            background = PHOTO_TEXT_BACKGROUND_COLORS[position % PHOTO_TEXT_BACKGROUND_COLORS.length];

        } else {
            background = PHOTO_TEXT_BACKGROUND_COLORS[position];
        }

        setInnerColorOFCircle(holder.round_text, background);

    }

    /**
     * mutate() gives this view its own drawable state, so recoloring one badge does not recolor
     * others that share the background; the background must be a GradientDrawable or the cast
     * throws.
     */
    public void setInnerColorOFCircle(View roundView, int color){
        GradientDrawable bd = (GradientDrawable) roundView.getBackground().mutate();
        bd.setColor(color);
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    public void toggleSelection(int pos) {
        // Deselecting deletes the key, so size() and keyAt() in the methods below see only
        // selected positions.
        if (selectedItems.get(pos, false)) {
            selectedItems.put(pos, false);
            selectedItems.delete(pos);
        } else {
            selectedItems.put(pos, true);
        }
        notifyItemChanged(pos);
    }


    public void clearSelections() {
        selectedItems.clear();
        // Rebinds every row, since any of them may have shown the selection image.
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * Returns selected positions in ascending order, because SparseBooleanArray keeps its keys
     * sorted.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    /**
     * Removes the entry from the list held by the adapter and notifies only that position, so the
     * later rows shift up.
     */
    public void removeData(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }
}
