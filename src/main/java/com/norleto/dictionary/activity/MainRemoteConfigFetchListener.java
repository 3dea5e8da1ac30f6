/*
 * Completion listener for a Firebase Remote Config task that passes the config instance, the main
 * activity and the finished task to one of two static handlers. Branch 0 goes to the fetch handler
 * and any other value to the result handler, so the same class can be attached to different config
 * tasks. Completion fires on success and on failure alike, so the handlers get the task either way
 * and must check its outcome.
 */
package com.norleto.dictionary.activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class MainRemoteConfigFetchListener implements OnCompleteListener {
    // Selects which DictionaryMainActivity callback receives the task.
    public final int branch;
    public final FirebaseRemoteConfig config;
    public final DictionaryMainActivity activity;

    public MainRemoteConfigFetchListener(FirebaseRemoteConfig firebaseRemoteConfig, DictionaryMainActivity dictionaryMainActivity, int branch) {
        this.branch = branch;
        this.config = firebaseRemoteConfig;
        this.activity = dictionaryMainActivity;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.branch) {
            case 0:
                DictionaryMainActivity.onRemoteConfigFetched(this.config, this.activity, task);
                return;
            default:
                DictionaryMainActivity.handleRemoteConfigResult(this.config, this.activity, task);
                return;
        }
    }
}
