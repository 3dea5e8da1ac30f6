// Stand-in for com.google.android.gms.ads.LoadAdError of the Google Mobile Ads SDK (20 and later,
// not served here): the error every ad load ends with here (no fill).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
