// Stand-in for a full-screen ad load callback: callbacks do nothing by default.
package unnamed;

/** Receives full-screen ad load results. */
public abstract class FullScreenAdLoadCallback {
    /** Called when an ad loads. */
    public void onAdLoaded(FullScreenAd ad) {
    }

    /** Called when an ad fails to load. */
    public void onAdFailedToLoad(AdLoadError error) {
    }
}
