// Stand-in for a full-screen ad: no ad is served here; every load ends in onAdFailedToLoad.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A full-screen ad. */
public abstract class FullScreenAd {
    /** Loads an ad: always reports a failure later. */
    public static void load(Context context, String adUnitId, AdRequestData request,
            FullScreenAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onAdFailedToLoad(new AdLoadError("No ad to show.")));
    }

    /** Shows the ad. */
    public abstract void show(Activity activity);

    /** Sets the show callback. */
    public abstract void setFullScreenCallback(FullScreenCallback callback);
}
