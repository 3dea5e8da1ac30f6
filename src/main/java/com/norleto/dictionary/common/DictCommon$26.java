package com.norleto.dictionary.common;

import android.content.DialogInterface;

class DictCommon$26 implements DialogInterface.OnClickListener {
    public DictCommon$26() {
    }

    /**
     * No action; the click does nothing beyond the dialog's default behaviour.
     */
    public void onClick(DialogInterface dialog, int which) {

    }
}
