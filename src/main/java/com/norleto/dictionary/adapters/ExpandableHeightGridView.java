/*
 * A GridView that, once setExpanded(true) has been called, measures itself with its height capped
 * at 500 pixels and writes the measured height into its own layout params. Otherwise it measures
 * like a plain GridView.
 */
package com.norleto.dictionary.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView {

    boolean expanded = false;

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isExpanded()) {
            // Measure with a height of at most 500 and keep the measured height as the layout height.
            int expandSpec = MeasureSpec.makeMeasureSpec(500,
                    MeasureSpec.AT_MOST);

            super.onMeasure(widthMeasureSpec, expandSpec);

            // This branch needs layout params to be set, i.e. the view must already have been
            // added to a parent.
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * The flag is read only in onMeasure, so the change takes effect from the next measure pass.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
