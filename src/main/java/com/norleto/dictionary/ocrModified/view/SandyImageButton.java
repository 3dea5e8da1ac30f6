/*
 * Builds its two children in code, so it needs no layout file, and is made clickable so a tap
 * anywhere in it counts. setDrawable sets the label and icon; setColor resolves both colour ids
 * and gives text and icon the same foreground.
 */
package com.norleto.dictionary.ocrModified.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Tab button of the OCR screen: an icon above its label, coloured by {@link #setColor}.
 */
public class SandyImageButton extends LinearLayout {

    private final ImageView imageView;
    private final TextView textView;

    public SandyImageButton(Context context) {
        this(context, null);
    }

    public SandyImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(imageView);
        addView(textView);
    }

    /**
     * A drawableId of 0 keeps the current icon while the label still changes.
     */
    public void setDrawable(String text, int drawableId) {
        textView.setText(text);
        if (drawableId != 0) {
            imageView.setImageResource(drawableId);
        }
    }

    /**
     * Both arguments are colour resource ids, not colour values; SRC_IN paints the icon's opaque
     * pixels in the foreground colour and keeps its shape.
     */
    public void setColor(int backgroundColorId, int foregroundColorId) {
        int foreground = ContextCompat.getColor(getContext(), foregroundColorId);
        setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColorId));
        textView.setTextColor(foreground);
        imageView.setColorFilter(foreground, PorterDuff.Mode.SRC_IN);
    }
}
