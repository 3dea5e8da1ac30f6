/*
 * Kotlin function that turns a Throwable into a result through a news view holder's error handler,
 * passing the stored context and text along. Kind 0 uses the scroll adapter's holder and any other
 * kind the details adapter's holder. invoke requires its argument to be a Throwable.
 */
package com.norleto.dictionary.adapters;

import android.content.Context;

import kotlin.jvm.functions.Function1;

public final class NewsErrorMapper implements Function1 {
    public final int kind;
    public final Context context;
    public final String text;

    public NewsErrorMapper(Context context, String text, int kind) {
        this.kind = kind;
        this.context = context;
        this.text = text;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return NewsDetailScrollAdapter.NewsViewHolder.onWordMapError(this.context, this.text, (Throwable) obj);
            default:
                return NewsDetailsAdapter.NewsViewHolder.onWordDataError(this.context, this.text, (Throwable) obj);
        }
    }
}
