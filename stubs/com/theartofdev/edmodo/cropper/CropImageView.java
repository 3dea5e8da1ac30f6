// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android-Image-Cropper, not served
// here): a small working view that shows the bitmap with a crop window over it (at first the
// bitmap less 10% on each side, as the library starts), lets the user drag the window or one of
// its edges, and crops the bitmap to the window.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    private static final float MIN_SIZE = 8f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    /** The crop window in bitmap pixels. */
    private final RectF window = new RectF();
    /** Which edges follow the finger: left, top, right, bottom; all four moves the window. */
    private final boolean[] dragged = new boolean[4];
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            float dx = bitmap.getWidth() * 0.1f;
            float dy = bitmap.getHeight() * 0.1f;
            window.set(dx, dy, bitmap.getWidth() - dx, bitmap.getHeight() - dy);
        } else {
            window.setEmpty();
        }
        super.setImageBitmap(bitmap);
    }

    /** The part of the bitmap inside the crop window, or null with no bitmap. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        int left = Math.max(0, Math.round(window.left));
        int top = Math.max(0, Math.round(window.top));
        int right = Math.min(bitmap.getWidth(), Math.round(window.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(window.bottom));
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            RectF shown = new RectF(window);
            getImageMatrix().mapRect(shown);
            shown.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(shown, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        float x = point[0];
        float y = point[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float slop = Math.max(window.width(), window.height()) * 0.1f;
                dragged[0] = Math.abs(x - window.left) < slop;
                dragged[1] = Math.abs(y - window.top) < slop;
                dragged[2] = Math.abs(x - window.right) < slop;
                dragged[3] = Math.abs(y - window.bottom) < slop;
                if (!dragged[0] && !dragged[1] && !dragged[2] && !dragged[3]) {
                    boolean inside = window.contains(x, y);
                    for (int i = 0; i < 4; i++) {
                        dragged[i] = inside;
                    }
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                moveWindow(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /** Moves the dragged edges, keeping the window inside the bitmap and not smaller than MIN_SIZE. */
    private void moveWindow(float dx, float dy) {
        boolean whole = dragged[0] && dragged[1] && dragged[2] && dragged[3];
        if (whole) {
            dx = Math.max(-window.left, Math.min(dx, bitmap.getWidth() - window.right));
            dy = Math.max(-window.top, Math.min(dy, bitmap.getHeight() - window.bottom));
            window.offset(dx, dy);
            return;
        }
        if (dragged[0]) {
            window.left = Math.max(0, Math.min(window.left + dx, window.right - MIN_SIZE));
        }
        if (dragged[1]) {
            window.top = Math.max(0, Math.min(window.top + dy, window.bottom - MIN_SIZE));
        }
        if (dragged[2]) {
            window.right = Math.min(bitmap.getWidth(), Math.max(window.right + dx, window.left + MIN_SIZE));
        }
        if (dragged[3]) {
            window.bottom = Math.min(bitmap.getHeight(), Math.max(window.bottom + dy, window.top + MIN_SIZE));
        }
    }
}
