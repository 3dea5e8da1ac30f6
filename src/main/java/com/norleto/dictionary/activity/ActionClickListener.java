/*
 * Routes a view click to one of ten static handlers spread across activities, adapters, a
 * fragment, the rater and the payment flow, with the handler fixed at construction by an integer.
 * The three Object slots carry whatever each handler needs and are cast to that handler's
 * parameter types only when the click arrives, so a slot of the wrong type fails with a
 * ClassCastException at click time rather than at construction. The clicked view is always passed
 * last.
 */
package com.norleto.dictionary.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norleto.dictionary.AdapterInterface.OnLocaleSelectionListener;
import com.norleto.dictionary.adapters.ModuleAdapter;
import com.norleto.dictionary.adapters.NewsDetailsAdapter;
import com.norleto.dictionary.adapters.ScenarioAdapter;
import com.norleto.dictionary.datamodel.Scenario;
import com.norleto.dictionary.datamodel.UpdatesDataResult;
import com.norleto.dictionary.fragments.LearnEnglishCourseFragment;
import com.norleto.dictionary.marketing.AppRater;
import com.norleto.dictionary.razorPay.RazorPayPayment;

public final class ActionClickListener implements View.OnClickListener {
    // Selects which click handler runs.
    public final int branch;
    /**
     * Passed as the first argument of every handler, and its expected type depends on branch: a
     * GameResultActivity for branch 0 or a Context for branch 8, for example.
     */
    public final Object owner;
    public final Object first;
    public final Object second;

    /**
     * Argument order differs from field order because branch is third, so new
     * ActionClickListener(a, b, 0, c) routes to the game result handler with owner a, first b and
     * second c.
     */
    public ActionClickListener(Object owner, Object first, int branch, Object second) {
        this.branch = branch;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.branch) {
            case 0:
                GameResultActivity.onResultActionClick((GameResultActivity) this.owner, (String) this.first, (String) this.second, view);
                return;
            case 1:
                ModuleGameActivity.onListenMeaningClick((ModuleGameActivity) this.owner, (String) this.first, (Button) this.second, view);
                return;
            case 2:
                ModuleQuizActivity.onScenarioScreenButtonClick((ModuleQuizActivity) this.owner, (String) this.first, (Button) this.second, view);
                return;
            case 3:
                YoutubeVideoActivity.onNewsFeedClick((YoutubeVideoActivity) this.owner, (String) this.first, (String) this.second, view);
                return;
            case 4:
                // Here owner must be the adapters Module item, not the ModuleAdapter; the adapter
                // travels in second.
                ModuleAdapter.onModuleItemClick((com.norleto.dictionary.adapters.Module) this.owner, (ModuleAdapter.ModuleViewHolder) this.first, (ModuleAdapter) this.second, view);
                return;
            case 5:
                NewsDetailsAdapter.onNewsItemClick((NewsDetailsAdapter) this.owner, (UpdatesDataResult) this.first, (NewsDetailsAdapter.NewsViewHolder) this.second, view);
                return;
            case 6:
                ScenarioAdapter.onScenarioClick((ScenarioAdapter) this.owner, (Scenario) this.first, (ScenarioAdapter.ScenarioViewHolder) this.second, view);
                return;
            case 7:
                LearnEnglishCourseFragment.onChangeGoalClicked((LearnEnglishCourseFragment) this.owner, (View) this.first, (View) this.second, view);
                return;
            case 8:
                AppRater.onLanguageSelected((Context) this.owner, (Dialog) this.first, (OnLocaleSelectionListener) this.second, view);
                return;
            // Any branch outside 0 to 8, negative values included, lands on the coupon handler, so
            // an unexpected number still runs that action.
            default:
                RazorPayPayment.applyAvailableCoupon((RazorPayPayment) this.owner, (EditText) this.first, (Dialog) this.second, view);
                return;
        }
    }
}
