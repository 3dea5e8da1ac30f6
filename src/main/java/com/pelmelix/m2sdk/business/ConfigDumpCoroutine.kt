/*
 * Waits for the SdkConfiguration singleton to leave its "null" status, creating it if absent, then
 * logs it as pretty-printed JSON.
 */
package com.pelmelix.m2sdk.business

import com.google.gson.GsonBuilder
import com.pelmelix.m2sdk.configuration.SdkConfiguration
import com.pelmelix.m2sdk.logger.M2SDKLogger
import kotlinx.coroutines.delay

suspend fun dumpConfig() {
    var count = 0

    // Wait up to four seconds while the configuration still reports "null"
    while (true) {
        if (SdkConfiguration.instance == null) {
            SdkConfiguration.instance = SdkConfiguration()
        }
        // The check comes before the delay, so count runs from 0 to 4 and at most four one-second
        // waits occur.
        if (SdkConfiguration.instance!!.status.value != "null" || count >= 4) {
            break
        }
        delay(1000)
        count++
    }

    if (SdkConfiguration.instance == null) {
        SdkConfiguration.instance = SdkConfiguration()
    }
    M2SDKLogger.i(
        "IngestionManager",
        "Printing SDK's config()",
        GsonBuilder().setPrettyPrinting().create().toJson(SdkConfiguration.instance!!)
    )
}
