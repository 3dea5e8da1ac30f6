/*
 * Runs deferred work that either resets a view in the main activity or advances the search word
 * quiz, depending on branch. The target is stored as a KeyEvent.Callback, a type that both View
 * and Activity implement, and is cast back to the concrete type when run.
 */
package com.norleto.dictionary.activity;

import android.view.KeyEvent;
import android.view.View;

public final class DeferredKeyRunnable implements Runnable {
    // Selects which callback runs.
    public final int branch;
    public final KeyEvent.Callback target;

    public DeferredKeyRunnable(KeyEvent.Callback callback, int branch) {
        this.branch = branch;
        this.target = callback;
    }

    @Override
    public final void run() {
        switch (this.branch) {
            case 0:
                DictionaryMainActivity.resetView((View) this.target);
                return;
            default:
                SearchWordQuizActivity.advanceQuiz((SearchWordQuizActivity) this.target);
                return;
        }
    }
}
