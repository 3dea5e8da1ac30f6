/*
 * Fetches the device location through the Google Play services fused location client and delivers
 * it through caller-supplied callbacks rather than a return value. Both public methods follow the
 * same path. They check ACCESS_FINE_LOCATION and report a SecurityException at once if it is
 * missing. Otherwise they start an asynchronous task whose listeners pass a non-null Location to
 * the success callback and turn a null result or a task failure into an Exception for the failure
 * callback. Only the permission failure is reported before the method returns; other outcomes
 * arrive later from a task listener.
 */
package com.quabebex.client.datacollectors

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.util.Log
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource

class LocationCollector(private val context: Context) {
    /**
     * Created once per collector and shared by both methods, so every request goes through the
     * same client bound to the given context.
     */
    private val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    /**
     * Asks for a fresh fix at high-accuracy priority rather than reusing a cached one;
     * getLastKnownLocation is the cached variant.
     */
    fun getCurrentLocation(
        successCallback: (Location) -> Unit,
        failureCallback: (Exception) -> Unit
    ) {
        // A new token source is made per call and nothing here cancels it, so the request is never
        // aborted from this side.
        val cancellationTokenSource = CancellationTokenSource()
        // Checked before touching the client so that a missing permission is reported through the
        // failure callback.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            val exception = SecurityException("Permission ACCESS_FINE_LOCATION is not granted")
            Log.e("TgSdkMeasurementManager", "getCurrentLocation: Permission not granted.", exception)
            failureCallback(exception)
            // Returning here keeps the location request from running without the permission.
            return
        }
        fusedLocationClient.getCurrentLocation(
            Priority.PRIORITY_HIGH_ACCURACY,
            cancellationTokenSource.token
        )
            .addOnSuccessListener { location: Location? ->
                if (location != null) {
                    successCallback(location)
                } else {
                    // The task can succeed with null when no fix is available, so that case is
                    // reported as a failure too.
                    val exception = Exception("Received null location - device may have location services disabled.")
                    Log.e("TgSdkMeasurementManager", "getCurrentLocation: Location is null - check system location services are enabled.", exception)
                    failureCallback(exception)
                }
            }
            .addOnFailureListener { exception: Exception ->
                Log.e("TgSdkMeasurementManager", "getCurrentLocation: Failed to fetch location.", exception)
                // Wraps the original error as the cause and repeats its message, so callers see
                // both the context and the underlying reason.
                failureCallback(Exception("Failed to fetch current location: ${exception.message}", exception))
            }
    }

    /**
     * Gets the last known location from the device.
     *
     * The location may be null, in which case the failure callback is invoked.
     *
     * @param successCallback Callback invoked with the location if successful
     * @param failureCallback Callback invoked if an error occurs or location is null
     */
    fun getLastKnownLocation(
        successCallback: (Location) -> Unit,
        failureCallback: (Exception) -> Unit
    ) {
        // Check if permission is granted
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            val exception = SecurityException("Permission ACCESS_FINE_LOCATION is not granted")
            Log.e("TgSdkMeasurementManager", "getLastKnownLocation: Permission not granted.", exception)
            failureCallback(exception)
            return
        }

        // Gives the cached location without requesting a new fix, so the result may be old or
        // absent.
        fusedLocationClient.lastLocation
            .addOnSuccessListener { location: Location? ->
                if (location != null) {
                    successCallback(location)
                } else {
                    val exception = Exception(
                        "No last known location available. Device may have location services disabled " +
                        "or has never recorded location."
                    )
                    Log.e(
                        "TgSdkMeasurementManager",
                        "getLastKnownLocation: No last known location - device may have location services disabled or has never recorded location.",
                        exception
                    )
                    failureCallback(exception)
                }
            }
            .addOnFailureListener { exception: Exception ->
                Log.e(
                    "TgSdkMeasurementManager",
                    "getLastKnownLocation: Failed to fetch last known location.",
                    exception
                )
                failureCallback(
                    Exception(
                        "Failed to fetch last known location: ${exception.message}",
                        exception
                    )
                )
            }
    }
}
