/*
 * Task listener serving both completion and failure callbacks. Completion is dispatched by kind: 0
 * reports a tab banner ad result to the updates adapter, and any other value passes a remote
 * config fetch result to a news details holder. Failure ignores kind and always goes to the
 * updates adapter's banner failure handler, casting target and holder as for kind 0.
 */
package com.norleto.dictionary.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norleto.dictionary.view.AdMobBannerdsViewHolder;

public final class UpdatesTaskListener implements OnCompleteListener, OnFailureListener {
    public final int kind;
    /**
     * Holds the updates adapter for kind 0 and the remote config instance otherwise. The holder is
     * likewise the banner holder for kind 0 or the news details holder otherwise.
     */
    public final Object target;
    public final RecyclerView.ViewHolder holder;

    public UpdatesTaskListener(Object target, RecyclerView.ViewHolder viewHolder, int kind) {
        this.kind = kind;
        this.target = target;
        this.holder = viewHolder;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        UpdatesListAdapter.handleTabBannerAdFailed((UpdatesListAdapter) this.target, (AdMobBannerdsViewHolder) this.holder, exc);
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                UpdatesListAdapter.handleTabBannerAdLoaded((UpdatesListAdapter) this.target, (AdMobBannerdsViewHolder) this.holder, task);
                return;
            default:
                NewsDetailsAdapter.NewsViewHolder.onRemoteConfigFetched((FirebaseRemoteConfig) this.target, (NewsDetailsAdapter.NewsViewHolder) this.holder, task);
                return;
        }
    }
}
