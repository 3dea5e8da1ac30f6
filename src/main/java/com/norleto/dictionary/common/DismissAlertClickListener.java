/*
 * Dialog click listener that closes the AlertDialog given at construction, whatever was clicked,
 * ignoring the dialog passed to onClick.
 */
package com.norleto.dictionary.common;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissAlertClickListener implements DialogInterface.OnClickListener {
    final AlertDialog alertDialog;

    public DismissAlertClickListener(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        alertDialog.dismiss();
    }
}
