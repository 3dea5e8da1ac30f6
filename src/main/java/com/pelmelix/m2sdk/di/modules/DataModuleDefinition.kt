/*
 * Declares the bindings used by DataModule: three singletons and two factories, each built by the
 * matching provider lambda.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.business.BusinessManager
import com.pelmelix.m2sdk.core.setup.SetupManager
import com.pelmelix.m2sdk.data_transmission.DataTransmitter
import com.pelmelix.m2sdk.testing.business.TestingRunner
import com.pelmelix.m2sdk.testing.business.TestingService
import org.koin.core.module.Module

internal class DataModuleDefinition : ((Module) -> Unit) {

    override fun invoke(module: Module) {
        // A single is created on its first lookup and then reused for the life of the Koin
        // application.
        module.single<DataTransmitter>(definition = DataTransmitterProvider.instance)
        module.single<SetupManager>(definition = SetupManagerProvider.instance)
        module.single<BusinessManager>(definition = BusinessManagerProvider.instance)
        // A factory runs its lambda on every lookup, so each caller gets a fresh TestingService;
        // TestingRunner below behaves the same way.
        module.factory<TestingService>(definition = TestingServiceProvider.instance)
        module.factory<TestingRunner>(definition = TestingRunnerProvider.instance)
    }

    companion object {
        val instance = DataModuleDefinition()
    }
}
