/*
 * Koin definition lambda that builds a ThroughputConfigUtil from five dependencies resolved in the
 * calling scope, ignoring parameters.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.Context
import com.pelmelix.m2sdk.business.repositories.MNSIRepository
import com.pelmelix.m2sdk.business.repositories.NDTRepository
import com.pelmelix.m2sdk.data_collection.location.LocationProvider
import com.pelmelix.m2sdk.speed_test.SpeedTestNDTApiClient
import com.pelmelix.m2sdk.speed_test.legacy.ThroughputConfigUtil
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ThroughputConfigProvider {
    val instance: Function2<Scope, ParametersHolder, ThroughputConfigUtil> = { scope, params ->
        ThroughputConfigUtil(
            scope.get<NDTRepository>(),
            scope.get<MNSIRepository>(),
            scope.get<SpeedTestNDTApiClient>(),
            scope.get<LocationProvider>(),
            scope.get<Context>(),
        )
    }
}
