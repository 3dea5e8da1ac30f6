// Stand-in for com.google.ads.AdRequest of the legacy AdMob SDK (6.x jar, not served here): a
// request that carries nothing, since no ad ever fills.
package com.google.ads;

public class AdRequest {
}
