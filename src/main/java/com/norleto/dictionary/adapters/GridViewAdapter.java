package com.norleto.dictionary.adapters;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The scrabble input board: one cell per letter tile, a LinearLayout whose first child is the
 * letter's TextView. A tile whose letter has been placed (is in data) is shown invisible, so its
 * cell keeps its place.
 */
public class GridViewAdapter extends BaseAdapter {
    private final Activity mActivity;
    private List<String> items = new ArrayList<>();
    public List<String> data = new ArrayList<>();

    public GridViewAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setList(List<String> list) {
        items = list;
    }

    /**
     * The placed letters; each placed copy of a letter hides one tile of that letter, the first
     * ones first.
     */
    public void setData(List<String> placed) {
        data = new ArrayList<>(placed);
    }

    public List<String> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = new LinearLayout(mActivity);
        cell.setGravity(Gravity.CENTER);
        TextView letter = new TextView(mActivity);
        letter.setGravity(Gravity.CENTER);
        String value = items.get(position);
        letter.setText(value);
        int before = 0;
        for (int i = 0; i < position; i++) {
            if (items.get(i).equals(value)) {
                before++;
            }
        }
        int placed = 0;
        for (String str : data) {
            if (str.equals(value)) {
                placed++;
            }
        }
        letter.setVisibility(placed > before ? View.INVISIBLE : View.VISIBLE);
        cell.addView(letter);
        return cell;
    }
}
