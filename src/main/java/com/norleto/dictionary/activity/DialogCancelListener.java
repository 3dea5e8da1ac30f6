/*
 * Forwards a cancel of the dialog it is attached to into a static DictionaryMainActivity handler;
 * it keeps no state, so one instance can serve several dialogs.
 */
package com.norleto.dictionary.activity;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DictionaryMainActivity.onDialogCancelled(dialogInterface);
    }
}
