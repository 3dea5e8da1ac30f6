/*
 * Dialog click listener with an empty onClick, so a click runs no code of its own.
 */
package com.norleto.dictionary.common;

import android.content.DialogInterface;

class NoActionClickListener implements DialogInterface.OnClickListener {
    public NoActionClickListener() {
    }

    public void onClick(DialogInterface dialog, int which) {

    }
}
