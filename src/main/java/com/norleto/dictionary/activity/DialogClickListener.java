/*
 * Forwards a dialog button click to one of two static activity handlers, chosen by the mode set at
 * construction. The four object fields are stored with broad types and cast only when clicked, so
 * what they hold depends on mode: for mode 0 owner is a PremiumActivity and input an EditText,
 * while for any other mode owner and label are CheckBoxes and input is a SearchResultActivity.
 */
package com.norleto.dictionary.activity;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

// Shared dialog button listener: mode 0 serves PremiumActivity, any other mode SearchResultActivity.
public final class DialogClickListener implements View.OnClickListener {

    public final TextView label;
    public final Dialog dialog;
    public final KeyEvent.Callback input;
    public final KeyEvent.Callback owner;

    public final int mode;

    public DialogClickListener(KeyEvent.Callback owner, KeyEvent.Callback input, TextView label, Dialog dialog, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.input = input;
        this.label = label;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // If the arguments given at construction do not match the types this mode expects, the
        // casts throw ClassCastException at click time, not when the listener is built.
        switch (mode){
            case 0:
                PremiumActivity.applyCouponFromDialog((PremiumActivity) owner, (EditText) input, label, dialog, view);
                break;
            default:
                SearchResultActivity.onSendFeedbackClicked((CheckBox) owner, (SearchResultActivity)input, (CheckBox) label, dialog, view);
        }

    }
}
