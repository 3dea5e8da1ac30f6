package com.norleto.dictionary.viewmodels;

import com.norleto.dictionary.fragments.FragmentFunction2Adapter;

import io.reactivex.functions.BiFunction;

import kotlin.jvm.functions.Function2;

/**
 * Adapts a Kotlin Function2 to an RxJava BiFunction. The kind value decides which
 * concrete type function is cast to.
 */
public final class FunctionBiAdapter implements BiFunction {

    public final int kind;
    public final Function2 function;

    public FunctionBiAdapter(Function2 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object t, Object u) {
        // Case 0 requires function to be a SwitchingFunction2, and any other value requires a
        // FragmentFunction2Adapter; otherwise the cast throws.
        switch (this.kind) {
            case 0:
                return UpdatesTabViewModel.invokeSwitchingFunction((SwitchingFunction2) this.function, t, u);
            default:
                return UpdatesTabViewModel.invokeFragmentFunction((FragmentFunction2Adapter) this.function, t, u);
        }
    }
}
