/*
 * RxJava consumer that routes each emitted value, together with a stored Kotlin function, to a
 * static callback chosen by kind. Kinds 0 to 3 feed word-map results and errors to the two news
 * view holders. Kinds 4 and 5, and the default, feed the updates tab view model.
 */
package com.norleto.dictionary.adapters;

import com.norleto.dictionary.activity.DeferredActionFunction;
import com.norleto.dictionary.activity.ResultMappingFunction;
import com.norleto.dictionary.viewmodels.UpdatesTabViewModel;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class MultiConsumer implements Consumer {
    public final int kind;
    /**
     * Declared as a plain Function1 but cast in accept to a concrete class that depends on kind,
     * for example NewsErrorMapper for kinds 0 and 3. The constructor does not check that kind and
     * function agree, so a mismatch shows up only when a value arrives.
     */
    public final Function1 function;

    public MultiConsumer(int kind, Function1 function1) {
        this.kind = kind;
        this.function = function1;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                NewsDetailScrollAdapter.NewsViewHolder.invokeWordMapErrorCallback((NewsErrorMapper) this.function, obj);
                return;
            case 1:
                NewsDetailScrollAdapter.NewsViewHolder.invokeWordMapCallback((DeferredActionFunction) this.function, obj);
                return;
            case 2:
                NewsDetailsAdapter.NewsViewHolder.onWordMapResult((DeferredActionFunction) this.function, obj);
                return;
            case 3:
                NewsDetailsAdapter.NewsViewHolder.invokeWordMapError((NewsErrorMapper) this.function, obj);
                return;
            case 4:
                UpdatesTabViewModel.acceptLocalVideoError((com.google.firebase.sessions.c) this.function, obj);
                return;
            case 5:
                UpdatesTabViewModel.acceptSaveResult((com.google.firebase.sessions.a) this.function, obj);
                return;
            default:
                UpdatesTabViewModel.acceptLocalVideos((ResultMappingFunction) this.function, obj);
                return;
        }
    }
}
