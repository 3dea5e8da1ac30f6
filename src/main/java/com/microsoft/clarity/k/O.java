/*
 * Adapts a Kotlin Function1 to a Java Predicate, and each test hands the stored function and the
 * value to the static M.a.
 */
package com.microsoft.clarity.k;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class O implements Predicate {
    public final Function1 a;

    /**
     * The L argument is stored under the Function1 type, so L must implement Function1 for this
     * assignment to compile.
     */
    public O(L function) {
        this.a = function;
    }

    @Override
    public final boolean test(Object value) {
        return M.a(this.a, value);
    }
}
