// Stand-in for com.google.mlkit.nl.translate.Translator (ML Kit translate, not served here). There
// is no on-device translation model here: the model "download" completes, and every translation
// fails with an MlKitException saying so, so the callers' error path runs.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;

public class Translator {

    private final TranslatorOptions options;

    Translator(TranslatorOptions options) {
        this.options = options;
    }

    public Task<Void> downloadModelIfNeeded() {
        return Tasks.forResult(null);
    }

    public Task<Void> downloadModelIfNeeded(DownloadConditions conditions) {
        return downloadModelIfNeeded();
    }

    public Task<String> translate(String input) {
        return Tasks.forException(new MlKitException("No on-device translation model for "
                + options.getSourceLanguage() + " to " + options.getTargetLanguage() + " is here",
                MlKitException.UNAVAILABLE));
    }

    public void close() {
    }
}
