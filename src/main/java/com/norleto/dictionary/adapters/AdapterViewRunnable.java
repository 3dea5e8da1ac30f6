/*
 * Runnable that resets a button's scale on a given view, choosing the handler by kind. Kind 0 goes
 * to the conversation adapter and any other value to the lesson adapter.
 */
package com.norleto.dictionary.adapters;

import android.view.View;

public final class AdapterViewRunnable implements Runnable {
    public final int kind;
    public final View view;

    public AdapterViewRunnable(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ConversationAdapter.resetButtonScale(this.view);
                return;
            default:
                LessonAdapter.resetButtonScale(this.view);
                return;
        }
    }
}
