// Stand-in for the store's purchase check: no purchase can be made here, so both checks are false.
package unnamed;

import android.content.Context;

/** Purchase checks. */
public final class UnlockChecker {
    private UnlockChecker() {
    }

    /** Always false. */
    public static boolean isPurchased(Context c) {
        return false;
    }

    /** Always false. */
    public static boolean isSubscribed(Context c) {
        return false;
    }
}
