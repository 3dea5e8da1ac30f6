/*
 * Sets up a NetworkClient's telephony collection in a fixed order. First comes a suspending
 * startup log, then the telephony managers and phone state listeners built by the factory, then
 * setupDataCollection, and finally a single repeating background job. MainDispatchStarter runs it
 * on Dispatchers.Main. State 0 makes the suspending log call and state 1 resumes after it. Both
 * states fall through to the same synchronous setup.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package com.pelmelix.m2sdk.data_collection.network

import android.content.Context
import com.pelmelix.m2sdk.coroutines.AppCoroutineScopes
import com.pelmelix.m2sdk.data_collection.factory.TelephonyComponentFactory
import com.pelmelix.m2sdk.logger.M2SDKLogger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NetworkInitializer(
    val orchestrator: NetworkClient,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return NetworkInitializer(this.orchestrator, completion as Continuation<Any?>?) as Continuation<Unit>
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return NetworkInitializer(this.orchestrator, completion as Continuation<Any?>?)
            .invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.label) {
            0 -> {
                result.getOrThrow()
                val companion = M2SDKLogger.Companion
                // Set before the call, so a resume after suspension lands in branch 1 instead of
                // logging again.
                this.label = 1
                // Calls the suspending logger with this lambda as its continuation
                val logThreadScope = companion::logThreadScope as (String, String, Continuation<Any?>) -> Any?
                val logged: Any? = logThreadScope("M2SDK_STARTUP", "NetworkCollectionOrchestrator \n\tinitialize()", this)
                if (logged === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        val companion = M2SDKLogger.Companion
        companion.logThread("M2SDK_STARTUP", "NetworkCollectionOrchestrator \n\tsetupTelephonyManagers()")
        this.orchestrator.telephonyManagers =
            (this.orchestrator.telephonyFactoryLazy.value as TelephonyComponentFactory).createTelephonyManagers()
        companion.logThread("M2SDK_STARTUP", "NetworkCollectionOrchestrator \n\tsetupPhoneStateListeners()")
        // Both lists come from the same lazily resolved factory, and both are assigned before
        // setupDataCollection is called.
        this.orchestrator.phoneStateListeners =
            (this.orchestrator.telephonyFactoryLazy.value as TelephonyComponentFactory).createPhoneStateListeners()
        this.orchestrator.setupDataCollection()
        // Launches only when no job is stored, so running the initializer twice keeps the first
        // repeating job instead of starting a second.
        if (this.orchestrator.repeatingJob == null) {
            val context: Context = this.orchestrator.contextLazy.value as Context
            companion.logThread("M2SDK_STARTUP", "NetworkCollectionOrchestrator \n\tstartRepeatingJob()")
            // The job runs in AppCoroutineScopes.backgroundScope rather than on the main
            // dispatcher. It receives the context resolved above and 5000L as constructor
            // arguments.
            this.orchestrator.repeatingJob = AppCoroutineScopes.backgroundScope.launch(
                block = RepeatingJobAction(this.orchestrator, 5000L, context, null) as suspend CoroutineScope.() -> Unit
            )
        }
        return Unit
    }
}
