/*
 * A zero-argument function object that returns the TelephonyComponentFactory from Koin. It keeps
 * no instance itself, so each invoke does a new lookup through the stored KoinComponent, with no
 * qualifier and no parameters.
 */
package com.pelmelix.m2sdk.data_collection.network

import com.pelmelix.m2sdk.business.getKoin
import com.pelmelix.m2sdk.data_collection.factory.TelephonyComponentFactory
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent

class FactoryProvider(koinComponent: KoinComponent) : Lambda<TelephonyComponentFactory>(0), () -> TelephonyComponentFactory {
    val koinComponent: KoinComponent

    init {
        this.koinComponent = koinComponent
    }

    override fun invoke(): TelephonyComponentFactory {
        return getKoin(this.koinComponent).get(TelephonyComponentFactory::class, null, null)
    }
}
