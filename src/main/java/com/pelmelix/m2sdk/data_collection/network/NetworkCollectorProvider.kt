package com.pelmelix.m2sdk.data_collection.network

import com.pelmelix.m2sdk.business.getKoin
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent

/**
 * Resolves NetworkDataCollector from Koin on each invoke, unqualified. Koin throws if no
 * definition is registered.
 */
class NetworkCollectorProvider(koinComponent: KoinComponent) : Lambda<NetworkDataCollector>(0), () -> NetworkDataCollector {
    val koinComponent: KoinComponent

    init {
        this.koinComponent = koinComponent
    }

    override fun invoke(): NetworkDataCollector {
        return getKoin(this.koinComponent).get(NetworkDataCollector::class, null, null)
    }
}
