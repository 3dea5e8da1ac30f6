/*
 * Extracts data-specific cellular registration details by parsing the text form of each
 * NetworkRegistrationInfo in the current service state. collectNetworkRegistrationInfo walks the
 * registration list and uses getStringBetweenStrings to cut out the DataSpecificRegistrationInfo
 * block and the nrState value. It turns the block into a key/value map with
 * parseDataSpecificString and builds NetworkRegistrationData from the first entry whose map is not
 * empty. It returns null when READ_PHONE_STATE is missing, when there is no service state or list,
 * or when no entry yields a usable block.
 */
package com.quabebex.client.datacollectors

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import android.util.Log
import androidx.core.content.ContextCompat
import com.quabebex.client.models.DataSpecificRegistrationInfo
import com.quabebex.client.models.NetworkRegistrationData

fun collectNetworkRegistrationInfo(context: Context): NetworkRegistrationData? {
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
        return null
    }

    val serviceState = telephonyManager.serviceState
    val networkRegList = serviceState?.networkRegistrationInfoList ?: return null

    for (regInfo in networkRegList) {
        val regInfoString = regInfo.toString()
        // Two layouts are tried in turn, "DataSpecificRegistrationInfo { " first and then
        // "DataSpecificRegistrationInfo :{ ", and either way the text up to the first following
        // closing brace is taken.
        var dataSpecificInfoString = getStringBetweenStrings(
            regInfoString,
            "DataSpecificRegistrationInfo { ",
            "}"
        )
        if (dataSpecificInfoString == null) {
            dataSpecificInfoString =
                getStringBetweenStrings(regInfoString, "DataSpecificRegistrationInfo :{ ", "}")
        }
        // Reads from "nrState=" to the next space, so "nrState=NONE x=1" gives "NONE"; a missing
        // marker or no following space gives "UNKNOWN".
        val nrStateString = getStringBetweenStrings(regInfoString, "nrState=", " ") ?: "UNKNOWN"

        if (dataSpecificInfoString != null) {
            try {
                val dataSpecificMap = parseDataSpecificString(dataSpecificInfoString)
                // An empty map means the block had no key=value tokens, and the loop moves on to
                // the next entry; keys missing from a non-empty map fall back to 0 or false below.
                if (dataSpecificMap.isNotEmpty()) {
                    // Found data-specific info for this regInfo, so convert to model and return
                    return NetworkRegistrationData(
                        domain = regInfo.domain.toString(),
                        transportType = regInfo.transportType.toString(),
                        accessNetworkTechnology = regInfo.accessNetworkTechnology.toString(),
                        availableServices = regInfo.availableServices.map { it.toString() },
                        dataSpecificInfo =
                            DataSpecificRegistrationInfo(
                                maxDataCalls = dataSpecificMap["maxDataCalls"]?.toIntOrNull() ?: 0,
                                isDcNrRestricted =
                                    dataSpecificMap["isDcNrRestricted"]?.toBoolean() ?: false,
                                isNrAvailable =
                                    dataSpecificMap["isNrAvailable"]?.toBoolean() ?: false,
                                isEnDcAvailable =
                                    dataSpecificMap["isEnDcAvailable"]?.toBoolean() ?: false,
                                lteVopsSupport = dataSpecificMap["lteVopsSupport"]?.toIntOrNull()
                                        ?: 0,
                                emcBearerSupport = dataSpecificMap["emcBearerSupport"]?.toIntOrNull()
                                        ?: 0,
                                // Parse the final field, isUsingCarrierAggregation
                                isUsingCarrierAggregation =
                                    dataSpecificMap["isUsingCarrierAggregation"]?.toBoolean()
                                        ?: false
                            ),
                        nrState = nrStateString
                    )
                }
            } catch (e: Exception) {
                // A parse error only logs a warning, and the loop goes on with the next entry.
                Log.w("TgSdkMeasurementManager", "Error parsing DataSpecificInfo: ${e.message}")
            }
        }
    }

    return null
}

// Helper to get a substring between two known strings
private fun getStringBetweenStrings(fullString: String, start: String, end: String): String? {
    // indexOf yields -1 when start is absent, so startIndex becomes start.length - 1; with a
    // 10-character start that is 9, which the check below rejects.
    val startIndex = fullString.indexOf(start) + start.length
    val endIndex = if (end == " ") {
        fullString.indexOf(' ', startIndex)
    } else {
        // The end is searched from startIndex, so an occurrence before the start marker is
        // ignored.
        fullString.indexOf(end, startIndex)
    }
    return if (startIndex >= start.length && endIndex != -1) {
        fullString.substring(startIndex, endIndex).trim()
    } else {
        null
    }
}

// Parses space-separated key=value pairs, skipping tokens that are not exactly one pair
private fun parseDataSpecificString(dataString: String): Map<String, String> {
    // Joins " = " into "=" first, so "maxDataCalls = 16 isNrAvailable=true" yields
    // {maxDataCalls=16, isNrAvailable=true}. Tokens with no '=' or with several are dropped, and a
    // repeated key keeps its last value.
    return dataString.replace(" = ", "=")
        .split(" ")
        .mapNotNull { part -> part.split("=").takeIf { it.size == 2 } }
        .associate { it[0] to it[1] }
}
