/*
 * Runnable that resets a button's option scale through ModuleGameActivity when kind is 0, or
 * through ModuleQuizActivity for any other kind.
 */
package com.norleto.dictionary.activity;

import android.widget.Button;

public final class ButtonRunnable implements java.lang.Runnable {

    public final int kind;
    public final Button button;

    public ButtonRunnable(int kind, Button button) {
        this.kind = kind;
        this.button = button;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ModuleGameActivity.resetOptionScale(button);
                break;
            default:
                ModuleQuizActivity.resetOptionScale(button);
                break;
        }
    }
}
