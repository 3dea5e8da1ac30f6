/*
 * Invoking this suspends while it hands the stored signal strength to the owner's collection
 * manager with its subscription id.
 */
package com.pelmelix.m2sdk.data_collection.network

import android.telephony.SignalStrength

class SubscriptionSignalStrengthUpdate(
    private val owner: SubscriptionPhoneStateListener,
    private val strength: SignalStrength
) {
    suspend operator fun invoke() {
            owner.collectionManager.handleSignalStrength(owner.subscriptionId, strength)
    }
}
