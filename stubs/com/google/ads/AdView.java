// Stand-in for com.google.ads.AdView of the legacy AdMob SDK (6.x jar, not served here): a banner
// view that never fills, so it stays empty.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad fills: the view keeps no content. */
    public void loadAd(AdRequest adRequest) {
    }
}
