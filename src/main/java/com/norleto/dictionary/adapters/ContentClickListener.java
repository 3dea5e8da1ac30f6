/*
 * Single click listener shared by three item types. Each constructor fixes kind and stores its
 * arguments in the generic owner and item slots. onClick casts them back and forwards the click,
 * with the view, to a static handler. Kind 0 targets the game list's locked button, kind 1 the
 * video list's play action, and kind 2 section-list video clicks.
 */
package com.norleto.dictionary.adapters;

import android.view.View;

import com.norleto.dictionary.datamodel.FeedVideo;
import com.norleto.dictionary.datamodel.games.GameSummary;
import com.norleto.dictionary.videos.SectionListDataAdapter;

public final class ContentClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;
    public final boolean flag;

    /**
     * Here owner holds the game summary and item the view holder. This is the reverse of the other
     * two constructors, where owner is the adapter.
     */
    public ContentClickListener(boolean z, GameSummary gameSummary, GameAdapter.GameViewHolder gameViewHolder) {
        this.kind = 0;
        this.flag = z;
        this.owner = gameSummary;
        this.item = gameViewHolder;
    }

    public ContentClickListener(YoutubeVideosListAdapter youtubeVideosListAdapter, FeedVideo feedVideo, boolean z) {
        this.kind = 1;
        this.owner = youtubeVideosListAdapter;
        this.item = feedVideo;
        this.flag = z;
    }

    public ContentClickListener(SectionListDataAdapter sectionListDataAdapter, boolean z, FeedVideo feedVideo) {
        this.kind = 2;
        this.owner = sectionListDataAdapter;
        this.flag = z;
        this.item = feedVideo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                GameAdapter.onLockedButtonClick(this.flag, (GameSummary) this.owner, (GameAdapter.GameViewHolder) this.item, view);
                return;
            case 1:
                YoutubeVideosListAdapter.onPlayClick((YoutubeVideosListAdapter) this.owner, (FeedVideo) this.item, this.flag, view);
                return;
            default:
                SectionListDataAdapter.handleVideoClick((SectionListDataAdapter) this.owner, this.flag, (FeedVideo) this.item, view);
                return;
        }
    }
}
