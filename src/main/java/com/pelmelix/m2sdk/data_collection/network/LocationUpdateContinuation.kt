/*
 * Holds the suspended state of NetworkDataCollector.processLocationUpdate. When resumed, it
 * records the result and calls that function again, passing itself, so the function can continue
 * from the saved label and fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package com.pelmelix.m2sdk.data_collection.network

import com.pelmelix.m2sdk.business.models.M2Location
import com.pelmelix.m2sdk.data_collection.mnsi_builder_strategies.MnsiBuilder
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class LocationUpdateContinuation(
    outer: NetworkDataCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    val outer: NetworkDataCollector

    /**
     * These slots carry the resumed function's receiver, builder, pair and counters across a
     * suspension, so it can read them back after resuming.
     */
    var orchestrator: NetworkDataCollector? = null
    var builder: MnsiBuilder? = null
    var pair: Pair<*, *>? = null
    var serializable: Serializable? = null
    var firstCounter: Ref.IntRef? = null
    var secondCounter: Ref.IntRef? = null
    var flag = false
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit and keeps the state number in the low bits. For example, label 2
        // becomes Int.MIN_VALUE + 2, which is -2147483646.
        this.label = this.label or Int.MIN_VALUE
        // Re-enters the suspending function with this object as its continuation
        return (outer::processLocationUpdate as (MnsiBuilder?, M2Location?, Continuation<Any?>) -> Any?)(null, null, this)
    }

    init {
        this.outer = outer
    }
}
