/*
 * Wraps a Bundle so it is handed out at most once. The first getIfNotHandled call returns it, and
 * every later call returns null, even across threads.
 */
package com.norleto.dictionary.common;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

public class Event {
    private final Bundle content;
    private AtomicBoolean hasBeenHandled;

    public Event(Bundle content) {
        this.content = content;
        hasBeenHandled = new AtomicBoolean(false);
    }

     public final Bundle getIfNotHandled() {

        // getAndSet is atomic, so only one caller sees false.
        if (hasBeenHandled.getAndSet(true)) {
            return null;
        } else {
            return content;
        }
    }



}
