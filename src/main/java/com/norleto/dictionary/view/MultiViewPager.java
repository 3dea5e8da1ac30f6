/*
 * Reads optional maxWidth and maxHeight from the layout attributes at construction and, on every
 * measure pass, narrows the incoming width and height specs to those caps before ViewPager
 * measures.
 */
package com.norleto.dictionary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose size can be capped by android:maxWidth and android:maxHeight in the layout
 * (the attributes of the MultiViewPager styleable).
 */
public class MultiViewPager extends ViewPager {

    private static final int[] ATTRS = {android.R.attr.maxWidth, android.R.attr.maxHeight};

    /**
     * -1 means no cap; only the attribute constructor sets real values.
     */
    private int mMaxWidth = -1;
    private int mMaxHeight = -1;

    public MultiViewPager(Context context) {
        super(context);
    }

    public MultiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        mMaxWidth = a.getDimensionPixelSize(0, -1);
        mMaxHeight = a.getDimensionPixelSize(1, -1);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(cap(widthMeasureSpec, mMaxWidth), cap(heightMeasureSpec, mMaxHeight));
    }

    private static int cap(int measureSpec, int max) {
        if (max < 0) {
            return measureSpec;
        }
        int size = MeasureSpec.getSize(measureSpec);
        // Example with a 300px cap: EXACTLY 500 becomes AT_MOST 300, EXACTLY 200 is passed on
        // unchanged, and UNSPECIFIED becomes AT_MOST 300.
        if (MeasureSpec.getMode(measureSpec) == MeasureSpec.UNSPECIFIED || size > max) {
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        return measureSpec;
    }
}
