/*
 * Implements a Kotlin two-argument function whose behavior is fixed by an int chosen at
 * construction. Kind 0 passes a Throwable and an Integer to UpdatesTabViewModel.zipErrorWithCount.
 * Kinds 1 to 4, and every other value, pass a value and a CoroutineContext.Element to coroutine
 * library helpers.
 */
package com.norleto.dictionary.viewmodels;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.flow.internal.SafeCollector;

// Dispatches to one of several two-argument functions chosen by kind.
public final class SwitchingFunction2 implements Function2 {
    public final int kind;

    public SwitchingFunction2(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each case casts both arguments to the types its target expects, so wrong argument types
        // for a kind throw ClassCastException. Any kind outside 0 to 4 takes the default branch.
        switch (this.kind) {
            case 0:
                return UpdatesTabViewModel.zipErrorWithCount((Throwable) obj, (Integer) obj2);
            case 1:
                return CombinedContext.a((String) obj, (CoroutineContext.Element) obj2);
            case 2:
                return CoroutineContext.DefaultImpls.a((CoroutineContext) obj, (CoroutineContext.Element) obj2);
            case 3:
                return CoroutineContextKt.c((Boolean) obj, (CoroutineContext.Element) obj2);
            case 4:
                return CoroutineContextKt.b((CoroutineContext) obj, (CoroutineContext.Element) obj2);
            default:
                return SafeCollector.a((Integer) obj, (CoroutineContext.Element) obj2);
        }
    }
}
