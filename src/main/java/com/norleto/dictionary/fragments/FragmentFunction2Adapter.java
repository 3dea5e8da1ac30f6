/*
 * Kotlin Function2 that forwards its two arguments, with the stored owner, to one of three static
 * functions chosen by a mode fixed at construction, and returns that function's result. The
 * targets are a scenario click on the course fragment, combineUpdates on the updates view model,
 * and a collector helper taking an int and a context element.
 */
package com.norleto.dictionary.fragments;

import com.norleto.dictionary.datamodel.Scenario;
import com.norleto.dictionary.datamodel.UpdatesDataResult;
import com.norleto.dictionary.viewmodels.UpdatesTabViewModel;

import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.flow.internal.SafeCollector_commonKt;

// Two-argument callback whose target, chosen by mode, is the stored owner.
public final class FragmentFunction2Adapter implements Function2 {
    public final Object owner;
    public final int mode;

    public FragmentFunction2Adapter(Object object, int mode) {
        this.mode = mode;
        this.owner = object;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return switch (this.mode) {
            case 0 -> {
                Scenario scenario = (Scenario) p1;
                // Unboxing a null second argument throws NullPointerException before the click
                // handler is reached.
                int intValue = (Integer) p2;
                yield LearnEnglishCourseFragment.onScenarioClicked((LearnEnglishCourseFragment) owner, scenario, intValue);
            }
            case 1 -> UpdatesTabViewModel.combineUpdates((UpdatesTabViewModel) owner, (UpdatesDataResult) p1, (List) p2);
            // The first argument is unboxed here too, so it must be a non-null Integer.
            default -> SafeCollector_commonKt.a((SafeCollector) owner, ((Integer) p1).intValue(), (CoroutineContext.Element) p2);
        };
    }
}
