// Stand-in for a full-screen ad show callback: callbacks do nothing by default.
package unnamed;

/** Receives full-screen ad show events. */
public abstract class FullScreenCallback {
    /** Called when the ad is dismissed. */
    public void onAdDismissed() {
    }

    /** Called when the ad fails to show. */
    public void onAdFailedToShow(AdLoadError error) {
    }

    /** Called when the ad is shown. */
    public void onAdShowed() {
    }
}
