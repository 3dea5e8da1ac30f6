/*
 * Click listener that carries three untyped objects and an index, and casts them in onClick
 * according to kind. Kind 0 starts the flashcard pager's payment flow, 1 handles a news item
 * click, and any other value starts the quiz-card pager's payment flow.
 */
package com.norleto.dictionary.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.norleto.dictionary.datamodel.UpdatesDataResult;

import java.util.List;

public final class DialogItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object source;
    public final Object payload;
    public final int index;

    /**
     * Arguments come in the order owner, source, index, payload, with kind last. The types each
     * slot must hold depend on kind, and a mismatch surfaces only as a ClassCastException at click
     * time.
     */
    public DialogItemClickListener(Object obj, Object obj2, int i, Object obj3, int i2) {
        this.kind = i2;
        this.owner = obj;
        this.source = obj2;
        this.index = i;
        this.payload = obj3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FlashCPagerAdapter.openPaymentFlow((FlashCPagerAdapter) this.owner, (Context) this.source, this.index, (Dialog) this.payload, view);
                return;
            case 1:
                NewsAdapter.NewsViewHolder.handleNewsClick((NewsAdapter.NewsViewHolder) this.owner, (UpdatesDataResult) this.source, this.index, (List) this.payload, view);
                return;
            default:
                QuizCardPagerAdapter.openPaymentFlow((QuizCardPagerAdapter) this.owner, (Context) this.source, this.index, (Dialog) this.payload, view);
                return;
        }
    }
}
