/*
 * Keeps no state beyond branch and passes the dialog and the pressed button index to one of three
 * static handlers, two in the main activity and one in the lesson list. Branches 0 and 1 select
 * the main activity dismiss and cancel handlers, and every other value goes to the lesson handler.
 */
package com.norleto.dictionary.activity;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    // Selects which dialog callback runs.
    public final int branch;

    public DialogButtonListener(int branch) {
        this.branch = branch;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.branch) {
            case 0:
                DictionaryMainActivity.onDismissDialogClick(dialogInterface, i);
                return;
            case 1:
                DictionaryMainActivity.onCancelDialogClick(dialogInterface, i);
                return;
            default:
                LessonListActivity.onLessonDialogClick(dialogInterface, i);
                return;
        }
    }
}
