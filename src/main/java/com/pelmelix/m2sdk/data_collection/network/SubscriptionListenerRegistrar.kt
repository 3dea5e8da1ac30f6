/*
 * Registers a SubscriptionsChangedListener on a NetworkClient's SubscriptionManager at most once
 * per client. If a listener is already stored, it returns at once. Otherwise it logs through the
 * suspending logger, creates and stores the listener, and adds it when READ_PHONE_STATE is held or
 * the device runs API 28 or later. The label moves from 0 to 1 only around the log call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package com.pelmelix.m2sdk.data_collection.network

import android.Manifest
import android.content.Context
import android.os.Build
import android.telephony.SubscriptionManager
import com.pelmelix.m2sdk.business.models.PackagePermissionChecker
import com.pelmelix.m2sdk.logger.M2SDKLogger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class SubscriptionListenerRegistrar(
    val orchestrator: NetworkClient,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SubscriptionListenerRegistrar(this.orchestrator, completion as Continuation<Any?>?) as Continuation<Unit>
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return SubscriptionListenerRegistrar(this.orchestrator, completion as Continuation<Any?>?)
            .invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                // An existing listener means registration already happened or was attempted, so
                // nothing is logged or added again.
                if (orchestrator.subscriptionsListener != null) {
                    return Unit
                } else {
                    val companion = M2SDKLogger.Companion
                    label = 1
                    // Calls the suspending logger with this lambda as its continuation
                    val logThreadScope = companion::logThreadScope as (String, String, Continuation<Any?>) -> Any?
                    val logged: Any? = logThreadScope("M2SDK_STARTUP", "NetworkCollectionOrchestrator \n\taddSubscriptionChangeListener() ", this)
                    if (logged === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // Stored before the permission check, so a later run returns early even when this run
        // skips registration for lack of permission.
        orchestrator.subscriptionsListener = SubscriptionsChangedListener(orchestrator)
        var hasPermission: Boolean
        // On API 28 and up the permission is treated as granted without a check. For example,
        // SDK_INT 27 runs the check and SDK_INT 30 does not.
        if (Build.VERSION.SDK_INT < 28) {
            val context: Context = orchestrator.contextLazy.value as Context
            val permissionState: Int = try {
                context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
            } catch (e: RuntimeException) {
                // If the context check throws a RuntimeException, the PackagePermissionChecker
                // helper supplies the permission state instead.
                PackagePermissionChecker.checkPermission(
                    context.packageManager,
                    "getPackageManager(...)",
                    context,
                    Manifest.permission.READ_PHONE_STATE
                )
            }

            // 0 is PackageManager.PERMISSION_GRANTED; a denied check returns -1, which leaves
            // hasPermission false.
            hasPermission = permissionState == 0
        } else {
            hasPermission = true
        }

        if (hasPermission) {
            // A null SubscriptionManager skips registration silently, while the listener stays
            // stored.
            val subscriptionManager: SubscriptionManager? = this.orchestrator.subscriptionManager
            subscriptionManager?.addOnSubscriptionsChangedListener(this.orchestrator.subscriptionsListener as SubscriptionsChangedListener)
        }

        return Unit
    }
}
