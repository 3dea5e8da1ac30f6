/*
 * Each call resolves the component's Koin scope and fetches a DeviceRepository from it, with no
 * qualifier or parameters.
 */
package com.pelmelix.m2sdk.business

import com.pelmelix.m2sdk.business.repositories.DeviceRepository
import org.koin.core.component.KoinComponent

internal class DeviceRepositoryProvider(private val koinComponent: KoinComponent) : () -> DeviceRepository {
    override fun invoke(): DeviceRepository =
        KoinScopeResolver.resolve(koinComponent).get(DeviceRepository::class, null, null)
}
