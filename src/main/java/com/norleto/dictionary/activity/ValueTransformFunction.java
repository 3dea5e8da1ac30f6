/*
 * Keeps no state beyond branch and forwards a single value to a translator download, configure or
 * search validation handler, returning its result. Branch 0 expects Void, 1 a Boolean and any
 * other value a String. CallbackDispatcher casts its held function to this class for test and for
 * branch 0.
 */
package com.norleto.dictionary.activity;

import kotlin.jvm.functions.Function1;

public final class ValueTransformFunction implements Function1 {
    // Selects which callback receives the value.
    public final int branch;

    public ValueTransformFunction(int branch) {
        this.branch = branch;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.branch) {
            case 0:
                return TranslatorDownloadCallbacks.onTranslatorDownloaded((Void) obj);
            case 1:
                return ConfigureActivity.onConfigureTaskResult((Boolean) obj);
            default:
                return SearchMaterialActivity.isQueryValid((String) obj);
        }
    }
}
