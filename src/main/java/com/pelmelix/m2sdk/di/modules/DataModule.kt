/*
 * Builds the Koin module whose declarations come from DataModuleDefinition.
 */
package com.pelmelix.m2sdk.di.modules

import org.koin.core.module.Module
import org.koin.dsl.module

internal object DataModule {

    val module: Module = module(moduleDeclaration = DataModuleDefinition.instance)
}
