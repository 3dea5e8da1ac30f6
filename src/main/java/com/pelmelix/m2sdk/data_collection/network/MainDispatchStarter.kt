/*
 * A two-argument suspend lambda that moves startup onto the main thread. It runs
 * NetworkInitializer for the same NetworkClient under withContext(Dispatchers.Main) and completes
 * with Unit once that block finishes. Its label is 0 before the call and 1 while it waits for the
 * result. Any other label means it was resumed before it was started, and it throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package com.pelmelix.m2sdk.data_collection.network

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainDispatchStarter(val orchestrator: NetworkClient, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Builds a fresh instance for the new completion, so one starter can be launched more than
        // once without the runs sharing a label.
        return MainDispatchStarter(this.orchestrator, completion as Continuation<Any?>?) as Continuation<Unit>
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return MainDispatchStarter(this.orchestrator, completion as Continuation<Any?>?)
            .invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                // Rethrows if the coroutine was started with a failure, before anything is
                // dispatched to Main.
                result.getOrThrow()
                val client = this.orchestrator
                label = 1
                // Calls withContext with this lambda as its continuation
                val switchContext: suspend (CoroutineContext, suspend CoroutineScope.() -> Unit) -> Unit = ::withContext
                val outcome = (switchContext as (CoroutineContext, Any?, Continuation<Any?>) -> Any?)(
                    Dispatchers.Main,
                    NetworkInitializer(client, null),
                    this
                )
                // When withContext suspends, the marker is passed up to the caller, and this
                // method is entered again later at label 1.
                if (outcome === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
