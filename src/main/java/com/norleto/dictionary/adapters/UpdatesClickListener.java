/*
 * Click listener for the updates list's fixed entry points, forwarding each tap with its view to a
 * static handler on the captured adapter. Kind selects the target: 0 learning store, 1 my
 * dictionary, 2 premium, 3 trial premium, 4 book tile, and any other value the premium tile.
 */
package com.norleto.dictionary.adapters;

import android.view.View;

public final class UpdatesClickListener implements View.OnClickListener {
    public final int kind;
    public final UpdatesListAdapter adapter;

    public UpdatesClickListener(UpdatesListAdapter updatesListAdapter, int kind) {
        this.kind = kind;
        this.adapter = updatesListAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                UpdatesListAdapter.onLearningStoreClick(this.adapter, view);
                return;
            case 1:
                UpdatesListAdapter.onMyDictionaryClick(this.adapter, view);
                return;
            case 2:
                UpdatesListAdapter.onPremiumClick(this.adapter, view);
                return;
            case 3:
                UpdatesListAdapter.onTrialPremiumClick(this.adapter, view);
                return;
            case 4:
                UpdatesListAdapter.onBookTileClick(this.adapter, view);
                return;
            default:
                UpdatesListAdapter.onPremiumTileClick(this.adapter, view);
                return;
        }
    }
}
