/*
 * Saved state for NetworkDataCollector.resumeLocationPairs, whose location, iterator and current
 * pair are kept in fields across a suspension. On resume it keeps the result in value and calls
 * that function again with a null location and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package com.pelmelix.m2sdk.data_collection.network

import com.pelmelix.m2sdk.business.models.M2Location
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PairLocationContinuation(
    outer: NetworkDataCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    val outer: NetworkDataCollector

    var orchestrator: NetworkDataCollector? = null
    var location: M2Location? = null
    /**
     * The iterator is stored rather than recreated, so a resumed loop goes on with the next
     * element instead of starting over.
     */
    var iterator: Iterator<*>? = null
    var pair: Pair<*, *>? = null
    var value: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(value: Result<Any?>): Any? {
        this.value = value
        this.label = this.label or Int.MIN_VALUE
        // Re-enters the suspending function with this object as its continuation
        return (outer::resumeLocationPairs as (M2Location?, Continuation<Any?>) -> Any?)(null, this)
    }

    init {
        this.outer = outer
    }
}
