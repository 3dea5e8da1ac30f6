/*
 * Koin definition lambda that resolves SDKDatabase from the scope and returns its
 * noNetworkSignalDao; parameters are ignored.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.database.SDKDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NoNetworkSignalDaoProvider {
    val instance = { scope: Scope, params: ParametersHolder ->
        scope.get<SDKDatabase>().noNetworkSignalDao()
    }
}
