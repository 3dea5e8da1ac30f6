/*
 * Koin definition lambda that builds a new DataTransmitter whenever called, ignoring the scope and
 * parameters.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_transmission.DataTransmitter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DataTransmitterProvider {
    val instance: Function2<Scope, ParametersHolder, DataTransmitter> = { scope, params ->
        DataTransmitter()
    }
}
