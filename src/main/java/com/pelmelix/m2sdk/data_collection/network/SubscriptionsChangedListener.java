/*
 * Reacts to SIM subscription changes by rebuilding the owner's collector map of per-subscription
 * builders from the current subscription list. It then refreshes the owner and launches a
 * main-dispatch task in the default coroutine scope.
 */
package com.pelmelix.m2sdk.data_collection.network;

import android.telephony.SubscriptionManager;

import com.pelmelix.m2sdk.business.models.SubInfo;
import com.pelmelix.m2sdk.coroutines.AppCoroutineScopes;
import com.pelmelix.m2sdk.data_collection.mnsi_builder_strategies.MnsiBuilder;
import com.pelmelix.m2sdk.data_collection.mnsi_builder_strategies.MnsiBuilderFactory;
import com.pelmelix.m2sdk.data_collection.network.cell_info.SubscriptionInfoReader;

import java.util.List;

public final class SubscriptionsChangedListener
        extends SubscriptionManager.OnSubscriptionsChangedListener {
    public final NetworkClient owner;

    public SubscriptionsChangedListener(
            NetworkClient owner
    ) {
        this.owner = owner;
    }

    @Override
    public final void onSubscriptionsChanged() {
        // Changes that arrive before the owner is ready are ignored, not queued for later.
        if (!NetworkClient.isReady(owner)) {
            return;
        }
        NetworkDataCollector collector =
                owner.state.getValue();
        // Clearing first drops builders for subscriptions that no longer exist.
        collector.mnsiBuilders.clear();
        List<SubInfo> subs =
                SubscriptionInfoReader.readSubscriptions(collector.context);
        for (SubInfo sub : subs) {
            MnsiBuilder mnsiBuilder =
                    MnsiBuilderFactory.create(collector.context, sub.getId(), sub.getSimSlot());
            // Entries are keyed by the builder's own key, so two subscriptions producing the same
            // key leave only the last one.
            collector.mnsiBuilders.put(mnsiBuilder.getKey(), mnsiBuilder);
        }
        // The refresh runs after the map is rebuilt, so it sees the new builders.
        owner.refresh();
        AppCoroutineScopes.launchInDefaultScope(
                new MainDispatchStarter(owner, null)
        );
    }

}
