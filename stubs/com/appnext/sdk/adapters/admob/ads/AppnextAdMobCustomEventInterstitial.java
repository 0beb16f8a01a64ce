// Stand-in for the Appnext AdMob interstitial adapter: only its class is used, as a key.
package com.appnext.sdk.adapters.admob.ads;

/** Empty marker class. */
public class AppnextAdMobCustomEventInterstitial {
}
