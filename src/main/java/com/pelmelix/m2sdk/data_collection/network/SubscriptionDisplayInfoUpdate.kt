/*
 * Invoking this hands the stored display info to the owner's collection manager with its
 * subscription id; unlike its siblings, it does not suspend.
 */
package com.pelmelix.m2sdk.data_collection.network

import android.telephony.TelephonyDisplayInfo

class SubscriptionDisplayInfoUpdate(
    private val owner: SubscriptionPhoneStateListener,
    private val displayInfo: TelephonyDisplayInfo
) {
    operator fun invoke() {
            owner.collectionManager.handleDisplayInfo(owner.subscriptionId, displayInfo)
    }
}
