// Stand-in for the Appnext AdMob banner adapter: only its class is used, as a key.
package com.appnext.sdk.adapters.admob.banners;

/** Empty marker class. */
public class AppnextAdMobBannerAdapter {
}
