/*
 * Click listener with two untyped slots whose meaning depends on kind. For kinds 0 and 1 they are
 * a context and the premium dialog, and a tap opens the premium screen from the flashcard or
 * quiz-card pager. Otherwise they are the video list adapter and a video, and a tap shares that
 * video.
 */
package com.norleto.dictionary.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.norleto.dictionary.datamodel.FeedVideo;

public final class MultiTargetClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;

    public MultiTargetClickListener(Object obj, Object obj2, int i) {
        this.kind = i;
        this.owner = obj;
        this.item = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FlashCPagerAdapter.openPremiumActivity((Context) this.owner, (Dialog) this.item, view);
                return;
            case 1:
                QuizCardPagerAdapter.openPremiumPage((Context) this.owner, (Dialog) this.item, view);
                return;
            default:
                YoutubeVideosListAdapter.onShareClick((YoutubeVideosListAdapter) this.owner, (FeedVideo) this.item, view);
                return;
        }
    }
}
