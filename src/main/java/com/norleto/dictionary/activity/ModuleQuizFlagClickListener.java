package com.norleto.dictionary.activity;

import android.view.View;

/**
 * Holds a boolean fixed when the listener is built and hands it to the click handler on every
 * click.
 */
public final class ModuleQuizFlagClickListener implements View.OnClickListener {
    public final boolean flag;
    public final ModuleQuizActivity activity;

    public ModuleQuizFlagClickListener(ModuleQuizActivity activity, boolean flag) {
        this.flag = flag;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ModuleQuizActivity.onNextClick(flag, activity, view);
    }
}
