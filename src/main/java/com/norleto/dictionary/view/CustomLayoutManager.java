/*
 * LinearLayoutManager subclass that adds no behaviour of its own; both constructors hand their
 * arguments straight to the parent.
 */
package com.norleto.dictionary.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The LinearLayoutManager the app's lists use: vertical by default.
 */
public class CustomLayoutManager extends LinearLayoutManager {

    public CustomLayoutManager(Context context) {
        super(context);
    }

    /**
     * orientation and reverseLayout take LinearLayoutManager's values, e.g. HORIZONTAL and false.
     */
    public CustomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
