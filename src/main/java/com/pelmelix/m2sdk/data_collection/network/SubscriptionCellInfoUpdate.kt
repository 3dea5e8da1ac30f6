/*
 * Invoking this suspends while it hands the stored cell list to the owner's collection manager
 * with its subscription id.
 */
package com.pelmelix.m2sdk.data_collection.network

import android.telephony.CellInfo

class SubscriptionCellInfoUpdate(
    private val owner: SubscriptionPhoneStateListener,
    private val cellInfos: List<CellInfo>
) {
    suspend operator fun invoke() {
            owner.collectionManager.handleCellInfos(owner.subscriptionId, cellInfos)
    }
}
