/*
 * Click listener that opens a news article from the scrolling news list by passing its view holder
 * and the captured update result to a static handler. Kind 0 is used for taps on the card itself
 * and any other kind for the see-more control. Both handlers receive the clicked view.
 */
package com.norleto.dictionary.adapters;

import android.view.View;

import com.norleto.dictionary.datamodel.UpdatesDataResult;

public final class NewsScrollClickListener implements View.OnClickListener {
    public final int kind;
    public final NewsDetailScrollAdapter.NewsViewHolder holder;
    public final UpdatesDataResult result;

    public NewsScrollClickListener(NewsDetailScrollAdapter.NewsViewHolder newsViewHolder, UpdatesDataResult updatesDataResult, int kind) {
        this.kind = kind;
        this.holder = newsViewHolder;
        this.result = updatesDataResult;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                NewsDetailScrollAdapter.NewsViewHolder.openArticleFromCard(this.holder, this.result, view);
                return;
            default:
                NewsDetailScrollAdapter.NewsViewHolder.openArticleFromSeeMore(this.holder, this.result, view);
                return;
        }
    }
}
