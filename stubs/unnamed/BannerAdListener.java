// Stand-in for a banner ad listener: callbacks do nothing by default.
package unnamed;

/** Receives banner ad events. */
public abstract class BannerAdListener {
    /** Called when an ad fails to load. */
    public void onAdFailedToLoad(AdLoadError error) {
    }
}
