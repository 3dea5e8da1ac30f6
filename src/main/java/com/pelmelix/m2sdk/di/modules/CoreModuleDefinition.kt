/*
 * Registers SdkCore, RemoteConfigManager and SdkConfig as Koin singletons, each built by the
 * lambda of its provider object.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.core.SdkConfig
import com.pelmelix.m2sdk.core.SdkCore
import com.pelmelix.m2sdk.configuration.remote_config.RemoteConfigManager
import org.koin.core.module.Module

internal class CoreModuleDefinition : ((Module) -> Unit) {

    override fun invoke(module: Module) {
        module.single<SdkCore>(definition = SdkCoreProvider.instance)
        module.single<RemoteConfigManager>(definition = RemoteConfigProvider.instance)
        module.single<SdkConfig>(definition = SdkConfigProvider.instance)
    }

    companion object {
        /**
         * Shared instance passed as the declaration to module() in CoreModule.
         */
        val instance = CoreModuleDefinition()
    }
}
