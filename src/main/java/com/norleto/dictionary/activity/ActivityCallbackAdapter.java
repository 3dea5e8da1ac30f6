/*
 * Implements four callback interfaces from Play Services tasks, ViewPager and RxJava, and forwards
 * each call to a static handler in an activity class. Only onFailure and onComplete consult
 * branch; transformPage and apply forward to one fixed handler whatever the branch.
 */
package com.norleto.dictionary.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import io.reactivex.functions.Function;

public final class ActivityCallbackAdapter implements OnFailureListener, ViewPager.PageTransformer, OnCompleteListener, Function {
    // Selects which callback runs.
    public final int branch;

    public ActivityCallbackAdapter(int branch) {
        this.branch = branch;
    }

    @Override
    public final void transformPage(View view, float f) {
        DictionaryMainActivity.transformMainPage(view, f);
    }

    @Override
    public final void onFailure(Exception exc) {
        // Branch 0 goes to the translator download failure handler, and every other value, 3 to 5
        // included, goes to the configure handler.
        switch (this.branch) {
            case 0:
                TranslatorDownloadCallbacks.onDownloadFailure(exc);
                return;
            default:
                ConfigureActivity.onConfigureTaskFailure(exc);
                return;
        }
    }

    @Override
    public final void onComplete(Task task) {
        // Values 0 to 2 fall to the default search handler here, so an instance built with branch
        // 0 sends failures to the translator handler but completions to search.
        switch (this.branch) {
            case 3:
                DictionaryMainActivity.onMainTaskComplete(task);
                return;
            case 4:
                PaymentFlowActivity.onPaymentTaskComplete(task);
                return;
            case 5:
                PremiumActivity.onPremiumTaskComplete(task);
                return;
            default:
                SearchMaterialActivity.onSearchTaskComplete(task);
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        return SearchMaterialActivity.onSearchError((Throwable) obj);
    }
}
