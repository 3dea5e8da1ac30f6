// Stand-in for ML Kit translate's model manager (com.google.mlkit:translate is not served here).
// No model files exist: a download completes at once and the model then counts as downloaded for
// this run (as the Translator stand-in's downloadModelIfNeeded does); nothing is fetched.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.sdkinternal.model.RemoteModelManagerInterface;

import java.util.HashSet;
import java.util.Set;

final class TranslateModelManager implements RemoteModelManagerInterface<TranslateRemoteModel> {

    private final Set<String> downloaded = new HashSet<>();

    @Override
    public synchronized Task<Void> download(TranslateRemoteModel model, DownloadConditions conditions) {
        downloaded.add(model.getLanguage());
        return Tasks.forResult(null);
    }

    @Override
    public synchronized Task<Void> deleteDownloadedModel(TranslateRemoteModel model) {
        downloaded.remove(model.getLanguage());
        return Tasks.forResult(null);
    }

    @Override
    public synchronized Task<Boolean> isModelDownloaded(TranslateRemoteModel model) {
        return Tasks.forResult(downloaded.contains(model.getLanguage()));
    }

    @Override
    public synchronized Task<Set<TranslateRemoteModel>> getDownloadedModels() {
        Set<TranslateRemoteModel> models = new HashSet<>();
        for (String language : downloaded) models.add(new TranslateRemoteModel.Builder(language).build());
        return Tasks.forResult(models);
    }
}
