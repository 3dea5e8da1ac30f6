/*
 * Koin definition lambda that builds a new BusinessManager whenever called, ignoring the scope and
 * parameters.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.business.BusinessManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BusinessManagerProvider {
    val instance: Function2<Scope, ParametersHolder, BusinessManager> = { scope, params ->
        BusinessManager()
    }
}
