// Stand-in for ML Kit translate's component registrar (com.google.mlkit:translate is not served
// here). Named in the manifest's MlKitComponentDiscoveryService (the library's manifest would add
// it), it registers the translation models with ML Kit's RemoteModelManager, so that
// RemoteModelManager.getDownloadedModels/download(TranslateRemoteModel) answer.
package com.google.mlkit.nl.translate;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.mlkit.common.model.RemoteModelManager;

import java.util.Collections;
import java.util.List;

public class NaturalLanguageTranslateRegistrar implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        TranslateModelManager manager = new TranslateModelManager();
        return Collections.<Component<?>>singletonList(
                Component.intoSetBuilder(RemoteModelManager.RemoteModelManagerRegistration.class)
                        .factory(container -> new RemoteModelManager.RemoteModelManagerRegistration(
                                TranslateRemoteModel.class, () -> manager))
                        .build());
    }
}
