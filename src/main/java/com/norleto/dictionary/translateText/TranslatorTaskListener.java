/*
 * Passes a Task<Boolean> to two static TranslatorMainActivity handlers. Completion, whether it
 * succeeded or not, goes to handleRemoteConfigFetch with the task, and failure goes to
 * clearInterstitialOnError with its exception. If this listener is registered for both, a failed
 * task reaches both handlers.
 */
package com.norleto.dictionary.translateText;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

public final class TranslatorTaskListener implements OnCompleteListener<Boolean>, OnFailureListener {
    public final TranslatorMainActivity activity;

    public TranslatorTaskListener(TranslatorMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        TranslatorMainActivity.handleRemoteConfigFetch(activity, task);
    }

    @Override
    public void onFailure(Exception exception) {
        TranslatorMainActivity.clearInterstitialOnError(activity, exception);
    }
}
