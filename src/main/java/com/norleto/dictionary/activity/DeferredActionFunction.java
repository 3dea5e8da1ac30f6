/*
 * Holds up to three captured arguments and, when invoked with a result value, hands them all to
 * one of five static callbacks: an app update handler in the main activity and translation steps
 * in two news view holders. The incoming value's type differs per branch, AppUpdateInfo for 0,
 * Void for 1 and 3, and String for 2 and the default, and it is cast without a check.
 */
package com.norleto.dictionary.activity;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.mlkit.nl.translate.Translator;
import com.norleto.dictionary.adapters.NewsDetailScrollAdapter;
import com.norleto.dictionary.adapters.NewsDetailsAdapter;

import kotlin.jvm.functions.Function1;

public final class DeferredActionFunction implements Function1 {
    // Selects which callback receives the value.
    public final int branch;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * Constructor order is arg1, arg2, branch, arg3, so the branch number sits in the third
     * position.
     */
    public DeferredActionFunction(Object arg1, Object arg2, int branch, Object arg3) {
        this.branch = branch;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.branch) {
            case 0:
                return DictionaryMainActivity.onAppUpdateAvailable((DictionaryMainActivity) this.arg1, (AppUpdateManager) this.arg2, (InstallStateListener) this.arg3, (AppUpdateInfo) obj);
            // Branches 1 and 2 target the NewsDetailScrollAdapter holder and branches 3 and
            // default the NewsDetailsAdapter holder, with matching layouts: Translator, string and
            // holder for the model download step, or holder, string and Context for translated
            // text.
            case 1:
                return NewsDetailScrollAdapter.NewsViewHolder.onTranslationModelDownloaded((Translator) this.arg1, (String) this.arg2, (NewsDetailScrollAdapter.NewsViewHolder) this.arg3, (Void) obj);
            case 2:
                return NewsDetailScrollAdapter.NewsViewHolder.onTextTranslated((NewsDetailScrollAdapter.NewsViewHolder) this.arg1, (String) this.arg2, (Context) this.arg3, (String) obj);
            case 3:
                return com.norleto.dictionary.adapters.NewsDetailsAdapter.NewsViewHolder.onTranslationModelDownloaded((Translator) this.arg1, (String) this.arg2, (NewsDetailsAdapter.NewsViewHolder) this.arg3, (Void) obj);
            // Every value above 3 or below 0 reaches this text callback.
            default:
                return com.norleto.dictionary.adapters.NewsDetailsAdapter.NewsViewHolder.onTextTranslated((NewsDetailsAdapter.NewsViewHolder) this.arg1, (String) this.arg2, (Context) this.arg3, (String) obj);
        }
    }
}
