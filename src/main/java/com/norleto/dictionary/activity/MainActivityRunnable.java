/*
 * When posted, runs either a delayed startup step or a delayed refresh step on the main activity
 * it captured. Branch 0 selects startup, and every other value selects refresh.
 */
package com.norleto.dictionary.activity;

public final class MainActivityRunnable implements Runnable {
    // Selects which task runs.
    public final int branch;
    public final DictionaryMainActivity activity;

    public MainActivityRunnable(DictionaryMainActivity dictionaryMainActivity, int branch) {
        this.branch = branch;
        this.activity = dictionaryMainActivity;
    }

    @Override
    public final void run() {
        switch (this.branch) {
            case 0:
                DictionaryMainActivity.runDelayedStartup(this.activity);
                return;
            default:
                DictionaryMainActivity.runDelayedRefresh(this.activity);
                return;
        }
    }
}
