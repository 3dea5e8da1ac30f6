/*
 * Applies the Android context and module list stored in M2KoinSettings to a KoinApplication when
 * invoked.
 */
package com.pelmelix.m2sdk.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

class KoinStartup(val settings: M2KoinSettings) : ((KoinApplication) -> Unit) {
    override fun invoke(koinApp: KoinApplication) {
        // Throws if context is still null, so settings must be filled beforehand.
        val context = settings.context!!

        koinApp.apply {
            //Android context
            androidContext(context)
            // Modules
            modules(settings.modules)
        }
    }
}
