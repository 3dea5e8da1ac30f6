/*
 * Stateless dialog listener that passes the dialog and button index straight to the fragment's
 * static dismissDialog.
 */
package com.norleto.dictionary.fragments;

import android.content.DialogInterface;

public final class PreviousWordDismissListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        PreviousWordListFragment.dismissDialog(dialogInterface, n);
    }
}
