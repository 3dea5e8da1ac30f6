/*
 * Fills M2KoinSettings with the wrapped context and the module list from ModuleList, then logs the
 * startup step.
 */
package com.pelmelix.m2sdk.di

import android.content.ContextWrapper
import com.pelmelix.m2sdk.logger.M2SDKLogger

class M2KoinConfigurator(val context: ContextWrapper) : ((M2KoinSettings) -> Unit) {
    override fun invoke(settings: M2KoinSettings) {
        settings.context = context
        settings.modules = ModuleList.modules
        M2SDKLogger.logThread("M2SDK_STARTUP", "M2SDKDI \n\tinit()")
    }
}
