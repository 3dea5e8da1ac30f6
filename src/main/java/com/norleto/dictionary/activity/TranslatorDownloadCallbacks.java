/*
 * Handles the outcome of a model download. Success either forwards a result to a caller-supplied
 * function or logs that the English-Hindi model is ready. Failure logs a warning with the
 * exception.
 */
package com.norleto.dictionary.activity;

import android.util.Log;

import kotlin.Unit;

/**
 * Callbacks of the English-Hindi translation model download started by the main screen.
 */
public final class TranslatorDownloadCallbacks {

    /**
     * Logs under the main screen's tag, so these lines appear with that screen's output.
     */
    private static final String TAG = "DictionaryMainActivity";

    public static void onDownloadSuccess(ValueTransformFunction function, Object result) {
        function.invoke(result);
    }

    /**
     * Returns `Unit.INSTANCE` so it can serve where Kotlin expects a function returning Unit.
     */
    public static Unit onTranslatorDownloaded(Void unused) {
        Log.d(TAG, "English-Hindi translation model ready");
        return Unit.INSTANCE;
    }

    public static void onDownloadFailure(Exception e) {
        Log.w(TAG, "English-Hindi translation model not downloaded", e);
    }
}
