// Stand-in for the Unity banner view: no ad is served here; load does nothing.
package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.FrameLayout;

/** An empty banner view. */
public class BannerView extends FrameLayout {
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
    }

    /** Does nothing. */
    public void load() {
    }
}
