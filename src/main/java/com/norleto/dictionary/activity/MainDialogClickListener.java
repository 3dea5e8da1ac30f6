/*
 * Handles button presses in main activity dialogs by forwarding the captured activity, the dialog
 * and the button index to one of four static handlers. Branches 0, 1 and 2 select confirm, decline
 * and later, and any other value goes to the app update dialog handler. Unlike
 * DialogButtonListener it carries the activity, so the handlers receive it directly.
 */
package com.norleto.dictionary.activity;

import android.content.DialogInterface;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    // Selects which dialog callback runs.
    public final int branch;
    public final DictionaryMainActivity activity;

    public MainDialogClickListener(DictionaryMainActivity dictionaryMainActivity, int branch) {
        this.branch = branch;
        this.activity = dictionaryMainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.branch) {
            case 0:
                DictionaryMainActivity.onDialogConfirmClick(this.activity, dialogInterface, i);
                return;
            case 1:
                DictionaryMainActivity.onDialogDeclineClick(this.activity, dialogInterface, i);
                return;
            case 2:
                DictionaryMainActivity.onDialogLaterClick(this.activity, dialogInterface, i);
                return;
            default:
                DictionaryMainActivity.onAppUpdateDialogClick(this.activity, dialogInterface, i);
                return;
        }
    }
}
