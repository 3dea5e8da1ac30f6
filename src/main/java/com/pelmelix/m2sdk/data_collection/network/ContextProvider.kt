/*
 * A zero-argument function object that returns the Android Context held in the Koin container of
 * the component it was given, looking it up again on every invocation.
 */
package com.pelmelix.m2sdk.data_collection.network

import android.content.Context
import com.pelmelix.m2sdk.business.getKoin
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent

class ContextProvider(koinComponent: KoinComponent) : Lambda<Context>(0), () -> Context {
    val koinComponent: KoinComponent

    init {
        this.koinComponent = koinComponent
    }

    override fun invoke(): Context {
        return getKoin(this.koinComponent).get(Context::class, null, null)
    }
}
