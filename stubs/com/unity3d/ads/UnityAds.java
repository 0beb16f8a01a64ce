// Stand-in for the Unity Ads entry point: no ad is ever ready; every call does nothing.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

/** Unity Ads calls. */
public final class UnityAds {
    private UnityAds() {
    }

    /** Error kinds. */
    public enum UnityAdsError { NOT_INITIALIZED, INTERNAL_ERROR }

    /** How an ad finished. */
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    /** Placement states. */
    public enum PlacementState { READY, NOT_AVAILABLE, WAITING, NO_FILL }

    /** Does nothing. */
    public static void initialize(Context context, String gameId, boolean testMode) {
    }

    /** Does nothing. */
    public static void setListener(IUnityAdsListener listener) {
    }

    /** Does nothing. */
    public static void load(String placementId) {
    }

    /** Always false. */
    public static boolean isReady(String placementId) {
        return false;
    }

    /** Does nothing. */
    public static void show(Activity activity, String placementId) {
    }
}
