/*
 * Keeps the working state of BusinessManager.process across suspensions: its fields persist
 * between runs, and each resumption re-enters process with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.pelmelix.m2sdk.business

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex

// Holds the suspended state of BusinessManager.process between resumptions
internal class MutexSuspendContinuation(
    private val owner: BusinessManager,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var manager: BusinessManager? = null
    var mutex: Mutex? = null
    var wasLocked: Ref.BooleanRef? = null
    var locked: Boolean = false
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit marks the label but keeps its lower bits, so label 1 becomes
        // Int.MIN_VALUE + 1.
        this.label = this.label or Int.MIN_VALUE
        return this.owner.process(this as Continuation<Any?>)
    }
}
