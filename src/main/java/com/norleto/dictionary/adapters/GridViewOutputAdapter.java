package com.norleto.dictionary.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The scrabble output board: one slot per letter of the word, a RelativeLayout whose first child
 * is the TextView. Slot i shows the i-th placed letter; an empty slot's TextView is invisible.
 * The placed list is the caller's own list (setData), so the caller edits it through getItems().
 */
public class GridViewOutputAdapter extends BaseAdapter {
    private final Activity mActivity;
    private List<String> slots = new ArrayList<>();
    private List<String> items = new ArrayList<>();
    // 1 win, 0 loss, -1 no result yet.
    private int isGameLose = -1;

    public GridViewOutputAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * The word's letters: one slot each.
     */
    public void setList(List<String> list) {
        slots = list;
    }

    public void setData(List<String> placed) {
        items = placed;
    }

    public List<String> getItems() {
        return items;
    }

    /**
     * Colours the placed letters green after a win, red after a loss, plainly for -1.
     */
    public void setIsGameLose(int result) {
        isGameLose = result;
    }

    @Override
    public int getCount() {
        return slots.size();
    }

    @Override
    public Object getItem(int position) {
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout cell = new RelativeLayout(mActivity);
        cell.setGravity(Gravity.CENTER);
        TextView letter = new TextView(mActivity);
        letter.setGravity(Gravity.CENTER);
        if (position < items.size()) {
            letter.setText(items.get(position));
            letter.setVisibility(View.VISIBLE);
        } else {
            letter.setVisibility(View.INVISIBLE);
        }
        if (isGameLose == 1) {
            letter.setTextColor(Color.GREEN);
        } else if (isGameLose == 0) {
            letter.setTextColor(Color.RED);
        }
        cell.addView(letter);
        return cell;
    }
}
