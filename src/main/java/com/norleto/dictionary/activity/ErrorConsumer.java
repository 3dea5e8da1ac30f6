/*
 * Casts each RxJava error to Throwable and sends it to one of three YoutubeVideoActivity handlers
 * for the receive, update and refresh streams. Branches 0 and 1 pick receive and update, and any
 * other value picks refresh, mirroring ListResultConsumer's first three branches.
 */
package com.norleto.dictionary.activity;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    // Selects which error handler receives the throwable.
    public final int branch;

    public ErrorConsumer(int branch) {
        this.branch = branch;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.branch) {
            case 0:
                YoutubeVideoActivity.handleVideoListReceiveError((Throwable) obj);
                return;
            case 1:
                YoutubeVideoActivity.handleVideoListUpdateError((Throwable) obj);
                return;
            default:
                YoutubeVideoActivity.handleVideoListRefreshError((Throwable) obj);
                return;
        }
    }
}
