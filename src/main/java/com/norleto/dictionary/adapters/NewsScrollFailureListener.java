/*
 * Failure listener for the scrolling news list's tasks, passing the exception to its captured view
 * holder. Kind 0 reports a failed model download and any other value a failed translation, so the
 * caller's kind must match the task it is attached to.
 */
package com.norleto.dictionary.adapters;

import com.google.android.gms.tasks.OnFailureListener;

public final class NewsScrollFailureListener implements OnFailureListener {
    public final int kind;
    public final NewsDetailScrollAdapter.NewsViewHolder holder;

    public NewsScrollFailureListener(NewsDetailScrollAdapter.NewsViewHolder newsViewHolder, int kind) {
        this.kind = kind;
        this.holder = newsViewHolder;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        switch (this.kind) {
            case 0:
                NewsDetailScrollAdapter.NewsViewHolder.onModelDownloadFailed(this.holder, exc);
                return;
            default:
                NewsDetailScrollAdapter.NewsViewHolder.onTranslateFailed(this.holder, exc);
                return;
        }
    }
}
