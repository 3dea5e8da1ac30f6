/*
 * Picks an override network type label from registration flags and the cell list. It tests in a
 * fixed order: no registration data, then carrier aggregation without EN-DC, then EN-DC with a
 * wide registered LTE cell, then EN-DC alone, and finally NONE.
 */
package com.quabebex.client.datacollectors

import com.quabebex.client.models.CustomCellInfo
import com.quabebex.client.models.NetworkRegistrationData

fun determineNetworkOverride(
    cellInfoData: List<CustomCellInfo>,
    networkRegistrationInfo: NetworkRegistrationData?
): String {
    if (networkRegistrationInfo == null) {
        return "OVERRIDE_NETWORK_TYPE_NONE"
    }
    val isEnDcAvailable = networkRegistrationInfo.dataSpecificInfo?.isEnDcAvailable ?: false

    val isUsingCa = networkRegistrationInfo.dataSpecificInfo?.isUsingCarrierAggregation ?: false

    // Keeps registered LTE cells whose bandwidth is above 23999999 and below Int.MAX_VALUE, so
    // 25000000 passes and 20000000 does not.
    val filteredCellIdentity =
        cellInfoData.filter { it.isRegistered && it is CustomCellInfo.Lte && it.details.bandwidth!! > 23999999 && it.details.bandwidth!! < Int.MAX_VALUE }

    if (isUsingCa && !isEnDcAvailable) {
        return "LTE_CA"
    } else if (isEnDcAvailable && filteredCellIdentity.size > 0) {
        return "NR_ADVANCED"
    } else if (isEnDcAvailable) {
        return "NR_NSA"
    }

    return "NONE"
}
