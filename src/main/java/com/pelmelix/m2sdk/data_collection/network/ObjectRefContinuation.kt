/*
 * Saved state for NetworkDataCollector.collectRefValue. On resume it stores the result, sets the
 * sign bit of the label and calls collectRefValue again with itself as the only argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package com.pelmelix.m2sdk.data_collection.network

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class ObjectRefContinuation(
    outer: NetworkDataCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    val outer: NetworkDataCollector

    var orchestrator: NetworkDataCollector? = null
    /**
     * Holds the Ref.ObjectRef so the value it wraps outlives a suspension of the resumed function.
     */
    var ref: Ref.ObjectRef<Any?>? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        // Re-enters the suspending function with this object as its continuation
        return (outer::collectRefValue as (Continuation<Any?>) -> Any?)(this)
    }

    init {
        this.outer = outer
    }
}
