package com.norleto.dictionary.WordSearch.wordsearch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws one straight line over the letter grid, from a start to an end point given with
 * setPoints; nothing until then.
 */
public class LineView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mHasPoints;
    private float mStartX, mStartY, mEndX, mEndY;

    public LineView(Context context) {
        super(context);
        mPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 4);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setPoints(float startX, float startY, float endX, float endY) {
        mStartX = startX;
        mStartY = startY;
        mEndX = endX;
        mEndY = endY;
        mHasPoints = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mHasPoints) {
            canvas.drawLine(mStartX, mStartY, mEndX, mEndY, mPaint);
        }
    }
}
