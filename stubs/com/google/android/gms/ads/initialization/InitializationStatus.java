// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus of the Google Mobile
// Ads SDK (not served here); the callers read nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
