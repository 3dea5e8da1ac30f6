package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The community feed's choice of questions (all, mine, ...) in its spinner, shown with the
 * category rows the question list's spinner uses.
 */
public class CategorySpinnerAdapter extends ArrayAdapter<String> {

    public CategorySpinnerAdapter(Activity activity, ArrayList<String> categories) {
        super(activity, R.layout.spinner_item_section_for_actionbar, R.id.question_category_id, categories);
        setDropDownViewResource(R.layout.spinner_item_for_actionbar_lollipop);
    }
}
