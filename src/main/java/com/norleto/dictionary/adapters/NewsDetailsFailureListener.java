/*
 * Task failure listener that hands the exception and its captured news view holder to one of three
 * handlers on the news details holder. Kind 0 is for translation, 1 for ad loading, and any other
 * value for model download. Each instance serves one task kind, fixed when it is built.
 */
package com.norleto.dictionary.adapters;

import com.google.android.gms.tasks.OnFailureListener;

public final class NewsDetailsFailureListener implements OnFailureListener {
    public final int kind;
    public final NewsDetailsAdapter.NewsViewHolder holder;

    public NewsDetailsFailureListener(NewsDetailsAdapter.NewsViewHolder newsViewHolder, int kind) {
        this.kind = kind;
        this.holder = newsViewHolder;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        switch (this.kind) {
            case 0:
                NewsDetailsAdapter.NewsViewHolder.onTranslateFailure(this.holder, exc);
                return;
            case 1:
                NewsDetailsAdapter.NewsViewHolder.onAdsLoadFailure(this.holder, exc);
                return;
            default:
                NewsDetailsAdapter.NewsViewHolder.onModelDownloadFailure(this.holder, exc);
                return;
        }
    }
}
