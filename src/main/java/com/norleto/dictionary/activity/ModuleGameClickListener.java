/*
 * Sends taps on the module game screen to one of five static ModuleGameActivity handlers, check
 * answer, skip, next, listen and speak, in branch order 0 to 4. Each handler receives the captured
 * activity and the tapped view. Any value above 3 or below 0 reaches the speak handler, so only 0
 * to 3 are matched exactly.
 */
package com.norleto.dictionary.activity;

import android.view.View;

public final class ModuleGameClickListener implements View.OnClickListener {
    // Selects which click handler runs.
    public final int branch;
    public final ModuleGameActivity activity;

    public ModuleGameClickListener(ModuleGameActivity moduleGameActivity, int branch) {
        this.branch = branch;
        this.activity = moduleGameActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.branch) {
            case 0:
                ModuleGameActivity.onCheckAnswerClick(this.activity, view);
                return;
            case 1:
                ModuleGameActivity.onSkipClick(this.activity, view);
                return;
            case 2:
                ModuleGameActivity.onNextClick(this.activity, view);
                return;
            case 3:
                ModuleGameActivity.onListenClick(this.activity, view);
                return;
            default:
                ModuleGameActivity.onSpeakClick(this.activity, view);
                return;
        }
    }
}
