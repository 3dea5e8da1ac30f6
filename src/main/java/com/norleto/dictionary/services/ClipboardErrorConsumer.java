/*
 * Adapts an RxJava error callback to SmartMeaningFindService.ClipboardListener.logError by casting
 * the received object to Throwable.
 */
package com.norleto.dictionary.services;

import io.reactivex.functions.Consumer;

public final class ClipboardErrorConsumer implements Consumer {
    @Override
    public final void accept(Object throwable) {
        SmartMeaningFindService.ClipboardListener.logError((Throwable)throwable);
    }
}
