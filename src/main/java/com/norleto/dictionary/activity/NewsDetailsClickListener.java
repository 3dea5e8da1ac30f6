/*
 * Sends a click to a static handler of NewsDetailsScrollActivity, passing the stored activity and
 * the clicked view. Mode 0 calls onNewsChangerClick, and every other mode value, negative ones
 * included, calls onBackPressClick.
 */
package com.norleto.dictionary.activity;

import android.view.View;

// Routes a click to one of two NewsDetailsScrollActivity handlers, chosen by mode.
public final class NewsDetailsClickListener implements View.OnClickListener {

    public final int mode;
    public final NewsDetailsScrollActivity activity;

    public NewsDetailsClickListener(NewsDetailsScrollActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode){
            case 0:
                NewsDetailsScrollActivity.onNewsChangerClick(activity, view);
                break;
            default:
                NewsDetailsScrollActivity.onBackPressClick(activity, view);
        }


    }

}
