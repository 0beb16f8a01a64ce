// Stand-in for a banner ad view: no ad is served here; every load ends in onAdFailedToLoad.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner view that never shows an ad. */
public class AdViewBase extends FrameLayout {
    private BannerAdListener listener;
    private final Runnable failTask = () -> {
        BannerAdListener l = listener;
        if (l != null) {
            l.onAdFailedToLoad(new AdLoadError("No ad to show."));
        }
    };

    public AdViewBase(Context context) {
        super(context);
    }

    public AdViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the listener. */
    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad: always reports a failure later. */
    public void loadAd(AdRequestData request) {
        post(failTask);
    }

    /** Does nothing. */
    public void pause() {
    }

    /** Does nothing. */
    public void resume() {
    }

    /** Cancels pending callbacks and drops the listener. */
    public void destroy() {
        removeCallbacks(failTask);
        listener = null;
    }
}
