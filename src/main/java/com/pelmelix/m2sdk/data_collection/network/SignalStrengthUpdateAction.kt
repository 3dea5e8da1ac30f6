/*
 * A suspend lambda that passes one SignalStrength reading, along with its handler's subscription
 * id, to the suspending handleSignalStrength of the SubscriptionSignalHandler's collector. It
 * captures the owner and the reading when it is built, and create and invoke copy both into a new
 * instance for each start. Label 0 makes the call; label 1 only checks the resumed result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package com.pelmelix.m2sdk.data_collection.network

import android.telephony.SignalStrength
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class SignalStrengthUpdateAction(
    val owner: SubscriptionSignalHandler,
    val strength: SignalStrength,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SignalStrengthUpdateAction(this.owner, this.strength, completion as Continuation<Any?>?) as Continuation<Unit>
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return SignalStrengthUpdateAction(this.owner, this.strength, completion as Continuation<Any?>?)
            .invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                // The collector and id are read when the coroutine starts, not when the reading
                // was captured, so a change in between uses the newer values.
                val collector = this.owner.collector
                val subscriptionId = this.owner.subscriptionId
                label = 1
                // Calls the suspending function with this lambda as its continuation
                val handleSignalStrength =
                    collector::handleSignalStrength as (Int, SignalStrength, Continuation<Any?>) -> Any?
                if (handleSignalStrength(subscriptionId, this.strength, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
