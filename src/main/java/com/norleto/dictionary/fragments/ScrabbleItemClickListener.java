/*
 * Adapter item click listener that passes the parent, clicked view, position and row id unchanged
 * to a handler chosen by mode.
 */
package com.norleto.dictionary.fragments;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.razorpay.OpinionatedSoln;

// Item click listener whose target, chosen by mode, is the stored object.
public final class ScrabbleItemClickListener
        implements android.widget.AdapterView.OnItemClickListener {
    public final int mode;
    public final Object target;

    public ScrabbleItemClickListener(Object object, int mode) {
        this.mode = mode;
        this.target = object;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (this.mode) {
            // Mode 0 needs a ScrabbleGameFragment target and any other mode an Activity; a
            // mismatched target throws ClassCastException on the first click.
            case 0 -> ScrabbleGameFragment.onItemClicked((ScrabbleGameFragment) target, parent, view, position, id);
            default -> OpinionatedSoln.a((Activity) target, parent, view, position, id);
        }
    }
}
