/*
 * Forwards each click to ModuleQuizActivity.onNextClick, together with the activity, the clicked
 * view and the last flag that was fixed at construction.
 */
package com.norleto.dictionary.activity;

import android.view.View;

public final class ModuleQuizNextClickListener implements View.OnClickListener {
    public final boolean last;
    public final ModuleQuizActivity activity;

    public ModuleQuizNextClickListener(ModuleQuizActivity activity, boolean last) {
        this.last = last;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ModuleQuizActivity.onNextClick(last, activity, view);
    }
}
