/*
 * Polls one subscription's cell info every 2 seconds on a Handler and forwards telephony callbacks
 * for that subscription to a NetworkDataCollector, each tagged with subscriptionId. schedulePoll
 * starts the loop and cancelPoll stops it, with pendingTask marking whether a poll is scheduled.
 * Each poll checks fine-location permission, then gives the full cell list to updateCellInfos and
 * only the usable cells to handleCellInfo. The location, service state and signal strength
 * callbacks drop null values and forward the rest through launchIO.
 */
package com.pelmelix.m2sdk.data_collection.network

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.telephony.CellInfo
import android.telephony.CellLocation
import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import com.pelmelix.m2sdk.coroutines.launchIO
import com.pelmelix.m2sdk.logger.M2SDKLogger
import com.pelmelix.m2sdk.utils.CellInfoUtils

class NetworkPhoneStateListener(
    val networkCollectionManager: NetworkDataCollector,
    val subscriptionId: Int,
    val context: Context,
) : PhoneStateListener(), CellUpdateListener {

    private val logger = M2SDKLogger.getLogger("MNSI")
    /**
     * Created with no Looper argument, so it binds to the constructing thread's Looper, and every
     * poll runs on that thread.
     */
    private val handler = Handler()

    /**
     * Non-null while polling is scheduled; the runnable reposts itself only while this still holds
     * it.
     */
    var pendingTask: Runnable? = null

    @SuppressLint("MissingPermission")
    fun schedulePoll() {
        // A second call while a poll is scheduled does nothing, so only one loop runs.
        if (pendingTask != null) return

        // Polls the cell info of this subscription and re-posts itself every 2 seconds while scheduled
        pendingTask = Runnable {
            val telephonyManager = (context.getSystemService(
                Context.TELEPHONY_SERVICE
            ) as TelephonyManager).createForSubscriptionId(subscriptionId)

            // If the calling-or-self check throws a RuntimeException, the package manager is asked
            // about this package instead.
            val permission = try {
                context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            } catch (e: RuntimeException) {
                context.packageManager.checkPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    context.packageName
                )
            }
            if (permission == PackageManager.PERMISSION_GRANTED) {
                // A null result is treated as an empty list; the collector gets every cell, but
                // handleCellInfo gets only those CellInfoUtils accepts.
                val cellInfos = telephonyManager.allCellInfo ?: ArrayList<CellInfo>()
                networkCollectionManager.updateCellInfos(subscriptionId, cellInfos)
                val usableList: MutableList<CellInfo> = ArrayList()
                for (info in cellInfos) {
                    if (CellInfoUtils.isUsable(info, telephonyManager)) {
                        usableList.add(info)
                    }
                }
                handleCellInfo(usableList)
            }

            // Once cancelPoll has nulled pendingTask, the chain ends here instead of reposting.
            pendingTask?.let { handler.postDelayed(it, 2000) }
        }
        // The first poll is posted with no delay.
        handler.post(pendingTask!!)
    }

    override fun handleCellInfo(infos: MutableList<CellInfo>) {
        logger.d("MNSI_BUILDER", "PhoneStateListenerMin24 onCellInfoChanged Subscriber ${subscriptionId}")
        launchIO {
            networkCollectionManager.handleCellInfos(subscriptionId, infos)
        }
    }

    fun cancelPoll() {
        pendingTask?.let { handler.removeCallbacks(it) }
        // Nulling lets schedulePoll start again and stops a poll that is already running from
        // reposting.
        pendingTask = null
    }

    override fun onCellLocationChanged(location: CellLocation?) {
        logger.d("MNSI_BUILDER", "PhoneStateListenerMin24 onCellLocationChanged Subscriber ${subscriptionId}")
        super.onCellLocationChanged(location)
        // Null callbacks are not forwarded.
        if(location != null) {
            launchIO {
                networkCollectionManager.handleCellLocation(subscriptionId, location)
            }
        }
    }

    override fun onServiceStateChanged(serviceState: ServiceState?) {
        logger.d("MNSI_BUILDER", "PhoneStateListenerMin24 onServiceStateChanged Subscriber ${subscriptionId}")
        super.onServiceStateChanged(serviceState)
        if(serviceState != null) {
            launchIO {
                networkCollectionManager.handleServiceState(subscriptionId, serviceState)
            }
        }
    }

    override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
        logger.d("MNSI_BUILDER", "PhoneStateListenerMin24 onSignalStrengthsChanged Subscriber ${subscriptionId}")
        super.onSignalStrengthsChanged(signalStrength)
        if(signalStrength != null) {
            launchIO {
                networkCollectionManager.handleSignalStrength(subscriptionId, signalStrength)
            }
        }
    }
}
