/*
 * Invoking this suspends while it hands the stored service state to the owner's collection manager
 * with its subscription id.
 */
package com.pelmelix.m2sdk.data_collection.network

import android.telephony.ServiceState

class SubscriptionServiceStateUpdate(
    private val owner: SubscriptionPhoneStateListener,
    private val state: ServiceState
) {
    suspend operator fun invoke() {
            owner.collectionManager.handleServiceState(owner.subscriptionId, state)
    }
}
