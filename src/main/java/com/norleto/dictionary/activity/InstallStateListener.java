/*
 * Receives Play Core in-app update install state changes and forwards each one to a static
 * handler, together with the main activity and the AppUpdateManager captured at construction.
 * DeferredActionFunction's branch 0 takes one of these listeners as an argument.
 */
package com.norleto.dictionary.activity;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class InstallStateListener implements InstallStateUpdatedListener {
    public final DictionaryMainActivity activity;
    public final AppUpdateManager updateManager;

    public InstallStateListener(DictionaryMainActivity dictionaryMainActivity, AppUpdateManager appUpdateManager) {
        this.activity = dictionaryMainActivity;
        this.updateManager = appUpdateManager;
    }

    public final void onStateUpdate(InstallState installState) {
        DictionaryMainActivity.handleInstallStateUpdate(this.activity, this.updateManager, installState);
    }
}
