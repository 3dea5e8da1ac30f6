/*
 * Invoking this suspends while it hands the stored cell location to the owner's collection manager
 * with its subscription id.
 */
package com.pelmelix.m2sdk.data_collection.network

import android.telephony.CellLocation

class SubscriptionCellLocationUpdate(
    private val owner: SubscriptionPhoneStateListener,
    private val location: CellLocation
) {
    suspend operator fun invoke() {
            owner.collectionManager.handleCellLocation(owner.subscriptionId, location)
    }
}
