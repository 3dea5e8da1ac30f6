/*
 * Koin definition lambda that builds a new TestingRunner whenever called, ignoring the scope and
 * parameters.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.testing.business.TestingRunner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TestingRunnerProvider {
    val instance: Function2<Scope, ParametersHolder, TestingRunner> = { scope, params ->
        TestingRunner()
    }
}
