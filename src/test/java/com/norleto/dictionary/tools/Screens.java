package com.norleto.dictionary.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.norleto.dictionary.StartApp;

import java.util.function.BooleanSupplier;

/** What the tool and reading tests do on a screen: wait for the back end, tap a shown text. */
final class Screens {

    private Screens() {
    }

    /** Runs the main thread until the condition holds (the local server answers within seconds). */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(100);
        }
        return false;
    }

    static boolean shows(Activity activity, String text) {
        return StartApp.visibleTexts(activity).stream().anyMatch(shown -> shown.contains(text));
    }
}
