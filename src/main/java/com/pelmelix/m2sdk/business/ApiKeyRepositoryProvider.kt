/*
 * Each call resolves the component's Koin scope and fetches an ApiKeyRepository from it, with no
 * qualifier or parameters.
 */
package com.pelmelix.m2sdk.business

import com.pelmelix.m2sdk.business.repositories.ApiKeyRepository
import org.koin.core.component.KoinComponent

internal class ApiKeyRepositoryProvider(private val koinComponent: KoinComponent) : () -> ApiKeyRepository {
    override fun invoke(): ApiKeyRepository =
        KoinScopeResolver.resolve(koinComponent).get(ApiKeyRepository::class, null, null)
}
