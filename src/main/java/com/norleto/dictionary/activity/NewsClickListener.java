/*
 * Routes clicks to one of two static NewsActivity handlers, chosen by an action id fixed at
 * construction. Id 0 goes to the back-button handler, and every other value goes to the handler
 * named for onBindViewHolder.
 */
package com.norleto.dictionary.activity;

import android.view.View;

public final class NewsClickListener implements View.OnClickListener {
    public final int actionId;
    public final NewsActivity activity;

    public NewsClickListener(NewsActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                NewsActivity.configureBackButton$lambda$4(activity, view);
                break;
            default:
                NewsActivity.onBindViewHolder$lambda$1(activity, view);
                break;
        }
    }
}
