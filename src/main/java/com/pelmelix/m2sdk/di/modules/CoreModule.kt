/*
 * Builds the Koin module whose declarations come from CoreModuleDefinition.
 */
package com.pelmelix.m2sdk.di.modules

import org.koin.core.module.Module
import org.koin.dsl.module

internal object CoreModule {

    val module: Module = module(moduleDeclaration = CoreModuleDefinition.instance)
}
