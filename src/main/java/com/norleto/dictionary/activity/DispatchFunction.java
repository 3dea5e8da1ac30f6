/*
 * Routes one callback value to a static handler chosen by type. Type 0 sends a String to the
 * search screen's single-text handler, and type 1 sends a String array to its multi-text handler.
 * Any other value sends dynamic link data to the configure screen's handler.
 */
package com.norleto.dictionary.activity;

import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import kotlin.jvm.functions.Function1;

/**
 * Dispatches callback results to the handlers of the owning activity.
 */
public final class DispatchFunction implements Function1 {
    public final int type;
    public final CommonBaseActivity activity;

    public DispatchFunction(CommonBaseActivity commonBaseActivity, int type) {
        this.type = type;
        this.activity = commonBaseActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The casts mean the activity and the argument must match the chosen type, or invoke
        // throws ClassCastException.
        switch (this.type) {
            case 0:
                return SearchMaterialActivity.handleText((SearchMaterialActivity) this.activity, (String) obj);
            case 1:
                return SearchMaterialActivity.handleTexts((SearchMaterialActivity) this.activity, (String[]) obj);
            default:
                return ConfigureActivity.handleDynamicLinkResult((ConfigureActivity) this.activity, (PendingDynamicLinkData) obj);
        }
    }
}
