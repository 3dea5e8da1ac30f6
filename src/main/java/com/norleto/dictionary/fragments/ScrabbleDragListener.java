/*
 * Stateless drag listener whose return value, from onDragEvent, tells Android whether the view
 * handled the drag event.
 */
package com.norleto.dictionary.fragments;

import android.view.DragEvent;
import android.view.View;

public final class ScrabbleDragListener implements View.OnDragListener {

    @Override
    public final boolean onDrag(View view, DragEvent dragEvent) {
        return ScrabbleGameFragment.onDragEvent(view, dragEvent);
    }
}
