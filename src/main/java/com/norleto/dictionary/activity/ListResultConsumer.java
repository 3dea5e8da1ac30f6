/*
 * Branches 0 to 2 cast each emitted value to List and deliver it to YoutubeVideoActivity's
 * received, updated or refreshed handler, the success counterparts of ErrorConsumer's three
 * branches. Any other branch treats the target as a DispatchFunction and passes the raw value to a
 * search handler without casting it.
 */
package com.norleto.dictionary.activity;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class ListResultConsumer implements Consumer {
    // Selects which callback receives the emitted value.
    public final int branch;
    /**
     * A YoutubeVideoActivity for branches 0 to 2 and a DispatchFunction otherwise; a target of the
     * wrong type fails when the first item arrives.
     */
    public final Object target;

    public ListResultConsumer(Object target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.branch) {
            case 0:
                YoutubeVideoActivity.onVideoListReceived((YoutubeVideoActivity) this.target, (List) obj);
                return;
            case 1:
                YoutubeVideoActivity.onVideoListUpdated((YoutubeVideoActivity) this.target, (List) obj);
                return;
            case 2:
                YoutubeVideoActivity.onVideoListRefreshed((YoutubeVideoActivity) this.target, (List) obj);
                return;
            default:
                SearchMaterialActivity.invokeDispatch((DispatchFunction) this.target, obj);
                return;
        }
    }
}
