/*
 * Displays a list of strings in a RecyclerView, where each row has a text view, a round marker
 * image and a selection image. Selection is kept as a set of adapter positions in a
 * SparseBooleanArray. Callers change it through toggleSelection and clearSelections and read it
 * back through getSelectedItems. When fragmentName is "SavedWordsFragment", rows also act as
 * alphabetical sections: a map from upper-cased first letter to row position is filled as rows
 * bind, and only the recorded row for each letter shows the round marker. removeData edits the
 * list the caller passed in.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;
import NorleTo.Hindi.Android.Common.HindiCommon;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class wordCategoryAdapter extends RecyclerView.Adapter<wordCategoryAdapter.CategoryListItemViewHolder> {
    private List<String> items;
    /**
     * Keys are adapter positions and only selected positions are stored, because toggleSelection
     * deletes a key on deselect, so size() is the selected count.
     */
    private SparseBooleanArray selectedItems;
    private String fragmentName;

    /**
     * Maps the upper-cased first character of an item to the position of the first row bound with
     * that letter; entries are added during binding and never cleared here.
     */
    private Map<Character,Integer> sectiomMap;

    /**
     * The list is kept by reference, not copied, so removeData changes the caller's list.
     * fragmentName must not be null, because onBindViewHolder calls equals on it for every row.
     */
    public wordCategoryAdapter(List<String> modelData, Context context, String fragmentName) {
        if (null == modelData) {
            throw new IllegalArgumentException("modelData must not be null");
        }
        items = modelData;
        selectedItems = new SparseBooleanArray();
        sectiomMap = new HashMap<>();
        this.fragmentName = fragmentName;
    }

    @NonNull
    @Override
    public CategoryListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.word_category, parent, false);
        return new CategoryListItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryListItemViewHolder holder, final int position) {
        String data = items.get(position);
        // The row's activated state follows its selection, and it is reset on every bind, so
        // recycled views do not keep a stale state.
        holder.itemView.setActivated(selectedItems.get(position, false));
        // On the saved-words screen addSectionRoundText reads charAt(0), so an empty item there
        // throws StringIndexOutOfBoundsException.
        StringBuilder stringBuilder = new StringBuilder(data);


        if(fragmentName.equals("SavedWordsFragment"))
        {
            addSectionRoundText(holder,position,stringBuilder);

        }

        // The text is passed through HindiCommon.ShiftLeftSmallE before display; the builder
        // itself is not modified.
        holder.word.setText(HindiCommon.ShiftLeftSmallE(stringBuilder.toString()));
        // A selected row shows the check image and hides the marker. For example, if row 3 is
        // selected, select_image is VISIBLE and round_text is INVISIBLE, whatever its section
        // state is.
        if(selectedItems.get(position, false))
        {
            holder.select_image.setVisibility(View.VISIBLE);
            holder.round_text.setVisibility(View.INVISIBLE);

        }else{
            holder.select_image.setVisibility(View.INVISIBLE);
            // On the saved-words screen the section marker set above stays.
            if(!fragmentName.equals("SavedWordsFragment"))
                holder.round_text.setVisibility(View.VISIBLE);


        }


    }

    // Shows the round marker only on the first item of each starting letter
    private void addSectionRoundText(CategoryListItemViewHolder holder, final int position, StringBuilder stringBuilder) {

        // The first bind of a letter claims the section. With items "apple", "Ant", "bee" bound in
        // order 0, 1, 2, the map becomes A to 0 and B to 2, so row 1 hides its marker.
        if (!sectiomMap.containsKey(Character.toUpperCase(stringBuilder.charAt(0)))) {
            sectiomMap.put(Character.toUpperCase(stringBuilder.charAt(0)), position);

        }
        // The stored Integer is unboxed and compared with the int position; the key is always
        // present here because of the put above.
        if (sectiomMap.get(Character.toUpperCase(stringBuilder.charAt(0))) == position) {
            holder.round_text.setVisibility(View.VISIBLE);

        } else {
            holder.round_text.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Clear selected items
     */
    public void clearSelections() {
        selectedItems.clear();
        // A full rebind is needed because any number of rows may lose their activated state and
        // check image.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        return items.size();

    }



    /**
     * Check selected items
     */
    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * Get all selected items position
     */
    public List<Integer> getSelectedItems() {
        // keyAt walks the keys in ascending order, so the returned positions are sorted from low
        // to high.
        List<Integer> itemsPos = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            itemsPos.add(selectedItems.keyAt(i));
        }
        return itemsPos;
    }

    /**
     * Remove data
     */
    public void removeData(int position) {
        // Removing from the shared list first and then notifying a single removal lets
        // RecyclerView shift the rows below the removed one instead of rebinding the whole list.
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Toggle item selection state
     */
    public void toggleSelection(int position) {

        // Deselecting removes the key rather than storing false, which keeps selectedItems.size()
        // equal to the number of selected rows.
        if (selectedItems.get(position, false)) {
            selectedItems.put(position, false);
            selectedItems.delete(position);

        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * Looks up the three child views by id once per inflated row, so binding does not search the
     * view tree again.
     */
    public static final class CategoryListItemViewHolder extends RecyclerView.ViewHolder {
        TextView word;
        ImageView round_text;
        ImageView select_image;
        public CategoryListItemViewHolder(@NonNull View itemView) {

            super(itemView);
            word = itemView.findViewById(R.id.list_tv);
            round_text = itemView.findViewById(R.id.round_image);
            select_image=itemView.findViewById(R.id.select_image);

        }
    }
}
