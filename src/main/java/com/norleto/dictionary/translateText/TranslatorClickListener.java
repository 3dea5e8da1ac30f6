/*
 * Sends a click to one of two static speech handlers in TranslatorMainActivity. The handler is
 * chosen by the fixed type given at construction, and the stored activity is passed along with the
 * clicked view.
 */
package com.norleto.dictionary.translateText;

import android.view.View;

public final class TranslatorClickListener implements View.OnClickListener {
    // 0 speaks the source text, any other value the destination text
    public final int type;
    public final TranslatorMainActivity activity;

    public TranslatorClickListener(TranslatorMainActivity translatorMainActivity, int type) {
        this.type = type;
        this.activity = translatorMainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                TranslatorMainActivity.speakSourceOnClick(this.activity, view);
                return;
            // Any type other than 0, such as 1 or -1, ends up here and speaks the destination
            // text.
            default:
                TranslatorMainActivity.speakDestinationOnClick(this.activity, view);
                return;
        }
    }
}
