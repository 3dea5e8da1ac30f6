/*
 * Wraps a Kotlin Function1 and forwards Play Services success results, RxJava map calls and RxJava
 * filter tests to static handlers that receive the function together with the value. The wrapped
 * function's runtime class must match what the chosen path casts it to: ValueTransformFunction for
 * test and branch 0, DispatchFunction for apply and branch 1, DeferredActionFunction for branch 2.
 */
package com.norleto.dictionary.activity;

import com.google.android.gms.tasks.OnSuccessListener;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;

public final class CallbackDispatcher implements OnSuccessListener, Function, Predicate {
    // Selects which success callback runs.
    public final int branch;
    public final Function1 function;

    public CallbackDispatcher(int branch, Function1 function) {
        this.branch = branch;
        this.function = function;
    }

    /**
     * Ignores branch, so an instance used as a Predicate must hold a ValueTransformFunction or the
     * cast fails on the first test.
     */
    @Override
    public final boolean test(Object obj) {
        return SearchMaterialActivity.testQuery((ValueTransformFunction) this.function, obj);
    }

    @Override
    public final Object apply(Object obj) {
        return SearchMaterialActivity.applyDispatch((DispatchFunction) this.function, obj);
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.branch) {
            case 0:
                TranslatorDownloadCallbacks.onDownloadSuccess((ValueTransformFunction) this.function, obj);
                return;
            case 1:
                ConfigureActivity.onConfigureTaskSuccess((DispatchFunction) this.function, obj);
                return;
            case 2:
                DictionaryMainActivity.onUpdateInfoSuccess((DeferredActionFunction) this.function, obj);
                return;
            // This default path is the only one that passes the function without a cast, so any
            // Function1 works for branches above 2.
            default:
                DictionaryMainActivity.onUpdateCheckSuccess(this.function, obj);
                return;
        }
    }
}
