/*
 * Builds the Koin module whose declarations come from SdkModuleDefinition.
 */
package com.pelmelix.m2sdk.di.modules

import org.koin.core.module.Module
import org.koin.dsl.module

internal object SdkModule {

    val module: Module = module(moduleDeclaration = SdkModuleDefinition.instance)
}
