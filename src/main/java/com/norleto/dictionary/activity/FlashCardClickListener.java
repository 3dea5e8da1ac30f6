/*
 * Sends taps on the flash card screen's controls to FlashCardActivity's static previous, next or
 * flip handler, passing the activity captured at construction and the tapped view. Branch 0 is
 * previous, 1 is next, and every other value flips.
 */
package com.norleto.dictionary.activity;

import android.view.View;

public final class FlashCardClickListener implements View.OnClickListener {
    // Selects which click handler runs.
    public final int branch;
    public final FlashCardActivity activity;

    public FlashCardClickListener(FlashCardActivity flashCardActivity, int branch) {
        this.branch = branch;
        this.activity = flashCardActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.branch) {
            case 0:
                FlashCardActivity.onPreviousClick(this.activity, view);
                return;
            case 1:
                FlashCardActivity.onNextClick(this.activity, view);
                return;
            default:
                FlashCardActivity.onFlipClick(this.activity, view);
                return;
        }
    }
}
