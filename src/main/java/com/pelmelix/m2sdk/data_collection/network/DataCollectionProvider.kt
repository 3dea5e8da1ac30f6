/*
 * A zero-argument function object that returns the WifiDataUsageTracker registered in Koin. It
 * keeps no instance of its own, so each invoke asks the stored component's container afresh.
 */
package com.pelmelix.m2sdk.data_collection.network

import com.pelmelix.m2sdk.business.getKoin
import com.pelmelix.m2sdk.data_collection.WifiDataUsageTracker
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent

class DataCollectionProvider(koinComponent: KoinComponent) : Lambda<WifiDataUsageTracker>(0), () -> WifiDataUsageTracker {
    val koinComponent: KoinComponent

    init {
        this.koinComponent = koinComponent
    }

    override fun invoke(): WifiDataUsageTracker {
        return getKoin(this.koinComponent).get(WifiDataUsageTracker::class, null, null)
    }
}
