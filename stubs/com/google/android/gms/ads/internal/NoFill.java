// Part of the Google Mobile Ads stand-in (play-services-ads 20 and later is not served here): no ad
// ever fills, so each load reports a no-fill LoadAdError, on the main thread as the SDK does.
package com.google.android.gms.ads.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.LoadAdError;

import java.util.function.Consumer;

public final class NoFill {

    private NoFill() {
    }

    public static void post(Consumer<LoadAdError> onAdFailedToLoad) {
        new Handler(Looper.getMainLooper()).post(() -> onAdFailedToLoad.accept(
                new LoadAdError(3, "No fill.", "com.google.android.gms.ads")));
    }
}
