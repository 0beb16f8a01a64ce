// Stand-in for the Google Mobile Ads banner view: no ad is served here; every load ends in onAdFailedToLoad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import unnamed.AdViewBase;

/** A banner view usable from XML layouts. */
public class AdView extends AdViewBase {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
