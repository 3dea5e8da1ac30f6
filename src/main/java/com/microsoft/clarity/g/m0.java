/*
 * Adapts a Kotlin Function1 to java.util.function.Function by passing the stored function and each
 * input to the static S.a and returning its result.
 */
package com.microsoft.clarity.g;

import java.util.function.Function;

import kotlin.jvm.functions.Function1;

public final class m0 implements Function {
    public final Function1 a;

    public m0(Function1 function) {
        this.a = function;
    }

    @Override
    public final Object apply(Object input) {
        return S.a(this.a, input);
    }
}
